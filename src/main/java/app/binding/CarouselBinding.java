/*
 * Binds a carousel layout whose ConstraintLayout root holds a title, a divider and a
 * ScrollDotIndicatorCarouselView. inflate builds the root without attaching it, adds it to the
 * parent only when asked, and then calls bind, which checks the title, divider and carousel in
 * that order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.ScrollDotIndicatorCarouselView;

public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ScrollDotIndicatorCarouselView carouselView;

  private CarouselBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull View dividerView, @NonNull ScrollDotIndicatorCarouselView carouselView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.carouselView = carouselView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // When several views are missing, only the first in this order is reported, because each check
    // breaks out before id is reassigned.
    missingId: {
      id = ResourceIds.carouselTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.carouselDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.carousel;
      ScrollDotIndicatorCarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails here
      // with ClassCastException rather than with the missing-view error.
      return new CarouselBinding((ConstraintLayout) rootView, titleView, dividerView, carouselView);
    }
    // Builds the message from the resource name of the ID that failed; for example, it names the
    // ID in ResourceIds.carousel when only the carousel view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
