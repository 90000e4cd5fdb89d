/*
 * Binds the More screen: fifteen TextViews found by id plus a nested header binding for the
 * loading indicator. inflate builds the layout and hands it to bind. bind checks every id, then
 * the loading header, before building the binding, so a finished MoreBinding never has a missing
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jimmyjohns.R;

/**
 * Binds R.layout.more, the More tab: one row per destination, the theme and version texts and the
 * included loading header.
 */
public final class MoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TextView accountButton;
  @NonNull
  public final TextView profileButton;
  @NonNull
  public final TextView preferencesButton;
  @NonNull
  public final TextView settingsButton;
  @NonNull
  public final TextView nutritionButton;
  @NonNull
  public final TextView allergenButton;
  @NonNull
  public final TextView websiteButton;
  @NonNull
  public final TextView themeButton;
  @NonNull
  public final TextView helpButton;
  @NonNull
  public final TextView aboutButton;
  @NonNull
  public final TextView termsButton;
  @NonNull
  public final TextView privacyButton;
  @NonNull
  public final TextView licensesButton;
  @NonNull
  public final TextView themeValue;
  @NonNull
  public final TextView versionText;
  @NonNull
  public final HeaderBinding loadingLayout;

  /**
   * rows is read by fixed index, so it must hold at least fifteen views in the order of bind's id
   * array.
   */
  private MoreBinding(@NonNull ScrollView rootView, @NonNull TextView[] rows, @NonNull HeaderBinding loadingLayout) {
    this.rootView = rootView;
    this.accountButton = rows[0];
    this.profileButton = rows[1];
    this.preferencesButton = rows[2];
    this.settingsButton = rows[3];
    this.nutritionButton = rows[4];
    this.allergenButton = rows[5];
    this.websiteButton = rows[6];
    this.themeButton = rows[7];
    this.helpButton = rows[8];
    this.aboutButton = rows[9];
    this.termsButton = rows[10];
    this.privacyButton = rows[11];
    this.licensesButton = rows[12];
    this.themeValue = rows[13];
    this.versionText = rows[14];
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; attaching happens below when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first of the ids below that the layout lacks. */
  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    // Position in this array decides which field a view lands in: ids[i] fills rows[i], which the
    // constructor assigns by that same index.
    int[] ids = {R.id.more_account, R.id.more_privacy_choices, R.id.more_preferences, R.id.more_settings,
        R.id.more_nutrition, R.id.more_allergens, R.id.more_website, R.id.more_theme, R.id.more_help,
        R.id.more_about, R.id.more_terms, R.id.more_privacy, R.id.more_licenses, R.id.more_theme_value,
        R.id.more_version};
    TextView[] rows = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Found views are stored as TextView, so an id that names another view type fails here with
      // ClassCastException.
      rows[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (rows[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The loading root is checked here, then HeaderBinding.bind checks for the progress bar inside
    // it, so either missing view throws.
    View loading = ViewBindings.findChildViewById(rootView, R.id.more_loading);
    if (loading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.more_loading)));
    }
    // The root must be a ScrollView or the cast throws.
    return new MoreBinding((ScrollView) rootView, rows, HeaderBinding.bind(loading));
  }
}
