/*
 * Binds a layout that is inflated straight into a caller-supplied container and exposes thirteen
 * required child views: two StarButtons, two LinearLayouts, a FrameLayout, a
 * RewardsAvailabilityView, a StoreDrivingDistanceView and six TextViews. inflate puts the layout's
 * views inside the parent and then calls bind on that same parent, so the binding's root is the
 * parent itself rather than a view created from the layout. bind looks up every ID in a fixed
 * order and stops at the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.RewardsAvailabilityView;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.StoreDrivingDistanceView;

public final class RewardsBinding implements ViewBinding {
  /**
   * Typed as a plain View because, when built through inflate, this is the caller's container and
   * not a view this layout created. Its concrete class is not known here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StarButton firstButton;

  @NonNull
  public final StarButton secondButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RewardsAvailabilityView availabilityView;

  @NonNull
  public final StoreDrivingDistanceView drivingDistanceView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView noteText;

  private RewardsBinding(@NonNull View rootView, @NonNull StarButton firstButton,
      @NonNull StarButton secondButton, @NonNull LinearLayout firstLayout,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout secondLayout,
      @NonNull RewardsAvailabilityView availabilityView,
      @NonNull StoreDrivingDistanceView drivingDistanceView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView hoursText,
      @NonNull TextView priceText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLayout = firstLayout;
    this.frameContainer = frameContainer;
    this.secondLayout = secondLayout;
    this.availabilityView = availabilityView;
    this.drivingDistanceView = drivingDistanceView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.hoursText = hoursText;
    this.priceText = priceText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This check fails early with a NullPointerException naming "parent". The inflate call below
    // must attach to parent, and bind must then search parent, so neither step can work without
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to parent and returns
    // parent, so the new views end up inside it. bind(parent) then finds them by ID under the
    // container.
    inflater.inflate(ColorIds.rewards, parent);
    return bind(parent);
  }

  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    // Each step reassigns this before its lookup, so after a break it still holds the ID of the
    // view that was not found.
    int id;
    // Every null result breaks out of this labeled block. The success path returns from inside the
    // block, so reaching the code after it always means a required view was missing.
    missingId: {
      id = ResourceIds.first_button;
      StarButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.second_button;
      StarButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The menu_layout ID is bound to firstLayout here. StoreDetailBinding looks up the same
      // constant for its menuLayout field.
      id = ResourceIds.menu_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.availability_view;
      RewardsAvailabilityView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = ResourceIds.driving_distance_view;
      StoreDrivingDistanceView drivingDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (drivingDistanceView == null) {
        break missingId;
      }

      id = ResourceIds.rewards_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.rewards_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.rewards_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.hours_text;
      TextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = ResourceIds.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      return new RewardsBinding(rootView, firstButton, secondButton, firstLayout, frameContainer,
          secondLayout, availabilityView, drivingDistanceView, titleText, subtitleText, detailText,
          hoursText, priceText, noteText);
    }
    // Example: if firstButton is found but secondButton is null, id still holds
    // ResourceIds.second_button when the break fires. The message therefore ends with that ID's
    // full resource name, resolved through the root view's Resources, and not with first_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
