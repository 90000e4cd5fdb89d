/*
 * Holds typed references to the carousel, its label and its divider in the carousel_indicator2
 * layout, under a ConstraintLayout root. inflate builds the view tree and hands it to bind. bind
 * looks up each child by ID and either constructs the holder or throws, naming the first ID it
 * could not find. Callers then use the public fields and getRoot.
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

import app.R;

import com.welrovan.jimmyjohns.ui.views.ScrollDotIndicatorCarouselView;

public final class CarouselIndicatorBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollDotIndicatorCarouselView carousel;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  private CarouselIndicatorBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ScrollDotIndicatorCarouselView carousel, @NonNull TextView label,
      @NonNull View divider) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.label = label;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselIndicatorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root's layout params come from parent while attachment is
    // left to the attachToParent flag. When that flag is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.carousel_indicator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselIndicatorBinding2 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried. The
    // exception below therefore names the first missing child in lookup order. For example, a
    // missing carousel_label gives a message ending in a name of the form
    // package:id/carousel_label.
    missingId: {
      id = R.id.carousel;
      ScrollDotIndicatorCarouselView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.carousel_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.carousel_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CarouselIndicatorBinding2((ConstraintLayout) rootView, carousel, label, divider);
    }
    // getResourceName turns the numeric ID left in id into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
