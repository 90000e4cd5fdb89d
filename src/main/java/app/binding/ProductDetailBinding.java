/*
 * Binds the activity_productdetails layout: a RelativeLayout with three StarButton buttons, their
 * row, a spacer, a rating list and two includes. inflate builds the layout unattached and passes
 * the root to bind. bind walks nine ids in a fixed order and wraps the listHeader include in
 * StarRatingBinding and the progressBar include in ProgressBarBinding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StarButton btnDone;

  @NonNull
  public final StarButton btnRetry;

  @NonNull
  public final StarButton btnRetryreview;

  @NonNull
  public final LinearLayout btnsLayout;

  /**
   * Plain View found under R.id.gap; only its presence is required.
   */
  @NonNull
  public final View gap1156;

  @NonNull
  public final StarRatingBinding listHeader;

  /**
   * Filled from R.id.listHeaderContainer, not from an id named after the field.
   */
  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final ProgressBarBinding ratingProgress;

  @NonNull
  public final RecyclerView rvProductratings;

  private ProductDetailBinding(@NonNull RelativeLayout rootView, @NonNull StarButton btnDone,
      @NonNull StarButton btnRetry, @NonNull StarButton btnRetryreview,
      @NonNull LinearLayout btnsLayout, @NonNull View gap1156,
      @NonNull StarRatingBinding listHeader, @NonNull LinearLayout ratingLayout,
      @NonNull ProgressBarBinding ratingProgress, @NonNull RecyclerView rvProductratings) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnRetry = btnRetry;
    this.btnRetryreview = btnRetryreview;
    this.btnsLayout = btnsLayout;
    this.gap1156 = gap1156;
    this.listHeader = listHeader;
    this.ratingLayout = ratingLayout;
    this.ratingProgress = ratingProgress;
    this.rvProductratings = rvProductratings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_productdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDone;
      // Each lookup infers its type from the local, so a view under btnDone that is not a
      // StarButton throws ClassCastException instead of being reported missing.
      StarButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      StarButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnRetryreview;
      StarButton btnRetryreview = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryreview == null) {
        break missingId;
      }

      id = R.id.btns_layout;
      LinearLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayout == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap1156 = ViewBindings.findChildViewById(rootView, id);
      if (gap1156 == null) {
        break missingId;
      }

      id = R.id.listHeader;
      View listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, before listHeaderContainer, progressBar and
      // rv_items are checked, so anything StarRatingBinding.bind throws comes first.
      StarRatingBinding bindlistHeader = StarRatingBinding.bind(listHeader);

      id = R.id.listHeaderContainer;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View ratingProgress = ViewBindings.findChildViewById(rootView, id);
      if (ratingProgress == null) {
        break missingId;
      }
      // Same order rule for the progress include: ProgressBarBinding.bind runs before rv_items is
      // looked up.
      ProgressBarBinding bindratingProgress = ProgressBarBinding.bind(ratingProgress);

      // The ratings list comes from rv_items; the field name does not follow the id.
      id = R.id.rv_items;
      RecyclerView rvProductratings = ViewBindings.findChildViewById(rootView, id);
      if (rvProductratings == null) {
        break missingId;
      }

      return new ProductDetailBinding((RelativeLayout) rootView, btnDone, btnRetry, btnRetryreview,
          btnsLayout, gap1156, bindlistHeader, ratingLayout, bindratingProgress, rvProductratings);
    }
    // For example, a layout lacking both gap and rv_items is reported as missing gap, the earlier
    // of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
