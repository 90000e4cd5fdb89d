/*
 * Gives typed access to the settings_form layout under a RelativeLayout root. The layout holds a
 * switch with its container and label, a star button, two VerifiedEditText fields, a hint, a logo,
 * and an included header exposed through HeaderBinding. inflate creates the tree and passes it to
 * bind. bind looks up each ID in the order below and builds the holder only when all nine are
 * present. A missing ID aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class SettingsFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Comes from toggle_container, so it is a separate RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView label;

  @NonNull
  public final StarButton favoriteButton;

  /**
   * emailField and phoneField share the VerifiedEditText type, so only the IDs in bind tell them
   * apart. Swapping email_field and phone_field there would still compile and cross the two
   * fields.
   */
  @NonNull
  public final VerifiedEditText emailField;

  @NonNull
  public final TextView hint;

  @NonNull
  public final VerifiedEditText phoneField;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final HeaderBinding header;

  private SettingsFormBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull SwitchCompat toggle, @NonNull TextView label,
      @NonNull StarButton favoriteButton, @NonNull VerifiedEditText emailField,
      @NonNull TextView hint, @NonNull VerifiedEditText phoneField, @NonNull ImageView logo,
      @NonNull HeaderBinding header) {
    this.rootView = rootView;
    this.container = container;
    this.toggle = toggle;
    this.label = label;
    this.favoriteButton = favoriteButton;
    this.emailField = emailField;
    this.hint = hint;
    this.phoneField = phoneField;
    this.logo = logo;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params but is attached only when attachToParent is true. A
    // null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.settings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the ID just tried. With both hint and logo
    // missing, hint comes first, so it alone is reported.
    missingId: {
      id = R.id.toggle_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      StarButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.email_field;
      VerifiedEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.phone_field;
      VerifiedEditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.form_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included header is converted to HeaderBinding as soon as it is found. As the last
      // lookup, it is only reached after the other eight IDs succeed.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // Argument order must match the private constructor. header is passed as a binding, and the
      // cast requires a RelativeLayout root.
      return new SettingsFormBinding((RelativeLayout) rootView, container, toggle, label,
          favoriteButton, emailField, hint, phoneField, logo, binding_header);
    }
    // Converts the ID left in id into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
