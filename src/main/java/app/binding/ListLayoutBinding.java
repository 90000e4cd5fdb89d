/*
 * Binds the offers_list layout, a RelativeLayout holding a header include, its container, a list
 * view and a progress include. bind resolves the four ids in order and wraps each include in its
 * own binding, StarRatingBinding or ProgressBarBinding, as soon as it is found. inflate builds the
 * layout unattached and feeds its root to bind. Any id not found ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class ListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed binding over the listHeader include, not the raw view.
   */
  @NonNull
  public final StarRatingBinding listHeader;

  @NonNull
  public final LinearLayout listHeaderContainer;

  @NonNull
  public final ListView lvOffers;

  /**
   * Wraps the include found under R.id.progressBar.
   */
  @NonNull
  public final ProgressBarBinding offersProgressbar;

  private ListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull StarRatingBinding listHeader,
      @NonNull LinearLayout listHeaderContainer, @NonNull ListView lvOffers,
      @NonNull ProgressBarBinding offersProgressbar) {
    this.rootView = rootView;
    this.listHeader = listHeader;
    this.listHeaderContainer = listHeaderContainer;
    this.lvOffers = lvOffers;
    this.offersProgressbar = offersProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.offers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listHeader;
      View listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }
      // Binding the header before later lookups means anything StarRatingBinding.bind throws comes
      // before a missing listHeaderContainer or lv_offers is reported.
      StarRatingBinding bindlistHeader = StarRatingBinding.bind(listHeader);

      id = R.id.listHeaderContainer;
      LinearLayout listHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderContainer == null) {
        break missingId;
      }

      id = R.id.lv_offers;
      ListView lvOffers = ViewBindings.findChildViewById(rootView, id);
      if (lvOffers == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View offersProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (offersProgressbar == null) {
        break missingId;
      }
      ProgressBarBinding bindofferProgressbar = ProgressBarBinding.bind(offersProgressbar);

      // The RelativeLayout cast runs last, after every id is found.
      return new ListLayoutBinding((RelativeLayout) rootView, bindlistHeader, listHeaderContainer,
          lvOffers, bindofferProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
