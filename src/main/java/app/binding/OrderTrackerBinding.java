/*
 * Binds an order tracker layout rooted at a RelativeLayout: three tracker states, each made of a
 * circle, a state layout, a title and a label, plus a check box, an image, a frame and an included
 * header. inflate builds the tree and passes it to bind, which resolves every child once and
 * stores it in a final field. Lookup order differs from field order, and that order decides which
 * ID is named when the layout lacks a child. A missing child ends bind with a NullPointerException
 * naming that ID, and no partial binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.OrderTrackerStateCircle;
import com.welrovan.jimmyjohns.ui.views.OrderTrackerStateLayout;
import com.welrovan.jimmyjohns.ui.views.OrderTrackerStateTitle;

public final class OrderTrackerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrderTrackerStateCircle firstCircle;

  @NonNull
  public final OrderTrackerStateLayout firstLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final OrderTrackerStateTitle firstTitle;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final OrderTrackerStateCircle secondCircle;

  @NonNull
  public final OrderTrackerStateLayout secondLayout;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final OrderTrackerStateTitle secondTitle;

  @NonNull
  public final OrderTrackerStateCircle thirdCircle;

  @NonNull
  public final OrderTrackerStateLayout thirdLayout;

  /**
   * Nested binding for the included header, built from the included view, so header children are
   * reached through it.
   */
  @NonNull
  public final HeaderBinding included;

  @NonNull
  public final OrderTrackerStateTitle thirdTitle;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  /**
   * Parameter order follows the field layout, not the lookup order in bind, so a new view must be
   * added to the constructor and to the call in bind at matching positions.
   */
  private OrderTrackerBinding(@NonNull RelativeLayout rootView,
      @NonNull OrderTrackerStateCircle firstCircle, @NonNull OrderTrackerStateLayout firstLayout,
      @NonNull TextView firstLabel, @NonNull OrderTrackerStateTitle firstTitle,
      @NonNull AppCompatCheckBox checkBox, @NonNull OrderTrackerStateCircle secondCircle,
      @NonNull OrderTrackerStateLayout secondLayout, @NonNull TextView secondLabel,
      @NonNull OrderTrackerStateTitle secondTitle, @NonNull OrderTrackerStateCircle thirdCircle,
      @NonNull OrderTrackerStateLayout thirdLayout, @NonNull HeaderBinding included,
      @NonNull OrderTrackerStateTitle thirdTitle, @NonNull TextView thirdLabel,
      @NonNull ImageView image, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.firstCircle = firstCircle;
    this.firstLayout = firstLayout;
    this.firstLabel = firstLabel;
    this.firstTitle = firstTitle;
    this.checkBox = checkBox;
    this.secondCircle = secondCircle;
    this.secondLayout = secondLayout;
    this.secondLabel = secondLabel;
    this.secondTitle = secondTitle;
    this.thirdCircle = thirdCircle;
    this.thirdLayout = thirdLayout;
    this.included = included;
    this.thirdTitle = thirdTitle;
    this.thirdLabel = thirdLabel;
    this.image = image;
    this.frame = frame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither passes a parent nor attaches, so the root gets no parent-derived
   * layout params.
   */
  @NonNull
  public static OrderTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because the root is added with addView. The
   * root is always inflated detached first.
   */
  @NonNull
  public static OrderTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.orderTracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTrackerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break leaves the block with id set to the last lookup attempted, which the code after
    // the block turns into the error message.
    missingId: {
      id = ResourceIds.orderTrackerFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.orderTrackerCheckBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The included header is checked and bound before the state views, so a layout lacking both
      // the header and firstStateCircle reports the header.
      id = ResourceIds.orderTrackerHeader;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind gets a real view.
      HeaderBinding binding_included = HeaderBinding.bind(included);

      id = ResourceIds.firstStateCircle;
      OrderTrackerStateCircle firstCircle = ViewBindings.findChildViewById(rootView, id);
      if (firstCircle == null) {
        break missingId;
      }

      id = ResourceIds.firstStateLayout;
      OrderTrackerStateLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstStateLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds.firstStateTitle;
      OrderTrackerStateTitle firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = ResourceIds.secondStateCircle;
      OrderTrackerStateCircle secondCircle = ViewBindings.findChildViewById(rootView, id);
      if (secondCircle == null) {
        break missingId;
      }

      id = ResourceIds.secondStateLayout;
      OrderTrackerStateLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondStateTitle;
      OrderTrackerStateTitle secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = ResourceIds.thirdStateCircle;
      OrderTrackerStateCircle thirdCircle = ViewBindings.findChildViewById(rootView, id);
      if (thirdCircle == null) {
        break missingId;
      }

      id = ResourceIds.thirdStateLayout;
      OrderTrackerStateLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // The second state's label is looked up after the third state's circle and layout, so if
      // both secondStateLabel and thirdStateCircle are absent, thirdStateCircle is the one
      // reported.
      id = ResourceIds.secondStateLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds.thirdStateTitle;
      OrderTrackerStateTitle thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = ResourceIds.thirdStateLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new OrderTrackerBinding((RelativeLayout) rootView, firstCircle, firstLayout,
          firstLabel, firstTitle, checkBox, secondCircle, secondLayout, secondLabel, secondTitle,
          thirdCircle, thirdLayout, binding_included, thirdTitle, thirdLabel, image, frame);
    }
    // Maps the failing numeric ID back to its resource name so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
