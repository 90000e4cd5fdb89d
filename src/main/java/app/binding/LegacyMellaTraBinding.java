/*
 * Binds the LayoutIds.fragment_legacy_rewards_home tree: a RelativeLayout root holding text views,
 * buttons, a scroll view, a ProgressDial and four included sub-layouts. bind resolves sixteen
 * children in a fixed order. Each of the four included views is passed straight to the matching
 * nested binding's bind, so a missing id inside an include also aborts this bind. The constructor
 * only stores what bind produced, and every public field is final, so a binding never changes once
 * built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.fragments.LegacyMellaTra.ProgressDial;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class LegacyMellaTraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the included view found under branded_header, not the view
   * itself.
   */
  @NonNull
  public final PagerTabsBinding brandedHeader;

  @NonNull
  public final ImageOnlyBinding profileImage;

  /**
   * Looked up under ResourceIds.bottom_content_container; the field and the id have different
   * names, so trace this view in the layout by the id.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ProgressBarBinding footerRow;

  @NonNull
  public final StarButton welcomeSlug;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final TextView noteView;

  /**
   * Filled from the view with id top_content_container, wrapped as a StarRatingBinding.
   */
  @NonNull
  public final StarRatingBinding messagesBadge;

  @NonNull
  public final ProgressDial progressBar;

  @NonNull
  public final TextView pointsView;

  @NonNull
  public final TextView welcomeLabel;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final LinearLayout startButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView welcomeDescription;

  /**
   * Private, so instances come only from bind, which passes non-null arguments only.
   */
  private LegacyMellaTraBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerTabsBinding brandedHeader, @NonNull ImageOnlyBinding profileImage,
      @NonNull RelativeLayout headerLayout, @NonNull ProgressBarBinding footerRow,
      @NonNull StarButton welcomeSlug, @NonNull ConstraintLayout layout,
      @NonNull TextView balanceView, @NonNull TextView noteView,
      @NonNull StarRatingBinding messagesBadge, @NonNull ProgressDial progressBar,
      @NonNull TextView pointsView, @NonNull TextView welcomeLabel,
      @NonNull LinearLayout progressBarLayout, @NonNull LinearLayout startButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView welcomeDescription) {
    this.rootView = rootView;
    this.brandedHeader = brandedHeader;
    this.profileImage = profileImage;
    this.headerLayout = headerLayout;
    this.footerRow = footerRow;
    this.welcomeSlug = welcomeSlug;
    this.layout = layout;
    this.balanceView = balanceView;
    this.noteView = noteView;
    this.messagesBadge = messagesBadge;
    this.progressBar = progressBar;
    this.pointsView = pointsView;
    this.welcomeLabel = welcomeLabel;
    this.progressBarLayout = progressBarLayout;
    this.startButton = startButton;
    this.scrollView = scrollView;
    this.welcomeDescription = welcomeDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyMellaTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and the view is attached only on request. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_legacy_rewards_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyMellaTraBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id goes into the exception below.
    int id;
    missingId: {
      id = ResourceIds.branded_header;
      View brandedHeader = ViewBindings.findChildViewById(rootView, id);
      if (brandedHeader == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. An id missing inside the included layout is
      // therefore reported ahead of any later id missing here; for example, a gap in the
      // branded_header include wins over a missing profile_image.
      PagerTabsBinding binding_brandedHeader = PagerTabsBinding.bind(brandedHeader);

      id = ResourceIds.profile_image;
      View profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      ImageOnlyBinding binding_profileImage = ImageOnlyBinding.bind(profileImage);

      id = ResourceIds.bottom_content_container;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.footer_row;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      ProgressBarBinding binding_footerRow = ProgressBarBinding.bind(footerRow);

      id = ResourceIds.welcome_slug;
      StarButton welcomeSlug = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSlug == null) {
        break missingId;
      }

      id = ResourceIds.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.balance_view;
      TextView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = ResourceIds.note_view;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      // This id feeds messagesBadge through StarRatingBinding, the same pairing PanelBinding uses
      // for topContentContainer.
      id = ResourceIds.top_content_container;
      View messagesBadge = ViewBindings.findChildViewById(rootView, id);
      if (messagesBadge == null) {
        break missingId;
      }
      StarRatingBinding binding_messagesBadge = StarRatingBinding.bind(messagesBadge);

      // Each lookup is typed only by its assignment. A view of another class under progress_bar
      // fails with ClassCastException here rather than with the missing-view exception.
      id = ResourceIds.progress_bar;
      ProgressDial progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.points_view;
      TextView pointsView = ViewBindings.findChildViewById(rootView, id);
      if (pointsView == null) {
        break missingId;
      }

      id = ResourceIds.welcome_label;
      TextView welcomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLabel == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = ResourceIds.start_button;
      LinearLayout startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.welcome_description;
      TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescription == null) {
        break missingId;
      }

      // At this point all sixteen children and four nested bindings are resolved. The constructor
      // receives them in field order, with the root cast to RelativeLayout.
      return new LegacyMellaTraBinding((RelativeLayout) rootView, binding_brandedHeader,
          binding_profileImage, headerLayout, binding_footerRow, welcomeSlug, layout, balanceView,
          noteView, binding_messagesBadge, progressBar, pointsView, welcomeLabel,
          progressBarLayout, startButton, scrollView, welcomeDescription);
    }
    // Reached only through a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
