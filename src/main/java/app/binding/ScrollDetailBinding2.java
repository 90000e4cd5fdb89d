/*
 * Binds a detail layout rooted at a RelativeLayout: images, a badge, an icon, a star button,
 * title, subtitle, caption and footer texts, a details container, a content ConstraintLayout, a
 * ScrollView, a frame and an included header. inflate builds the tree and passes it to bind, which
 * resolves every child once and stores it in a final field. Lookup order in bind differs from
 * field order and decides which ID is named when the layout lacks a child. A missing child ends
 * bind with a NullPointerException naming that ID instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class ScrollDetailBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding for the included header, built from the included view so its children are
   * reached through it.
   */
  @NonNull
  public final HeaderBinding included;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final StarButton starButton;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ScrollView scroll;

  /**
   * The parameter order matches the field order, not the lookup order in bind, so a new view must
   * be added at matching positions in both places.
   */
  private ScrollDetailBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView badge,
      @NonNull ImageView image, @NonNull HeaderBinding included,
      @NonNull ConstraintLayout content, @NonNull TextView title, @NonNull LinearLayout details,
      @NonNull TextView caption, @NonNull TextView subtitle, @NonNull ImageView icon,
      @NonNull StarButton starButton, @NonNull ImageView secondImage, @NonNull FrameLayout frame,
      @NonNull TextView footer, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.badge = badge;
    this.image = image;
    this.included = included;
    this.content = content;
    this.title = title;
    this.details = details;
    this.caption = caption;
    this.subtitle = subtitle;
    this.icon = icon;
    this.starButton = starButton;
    this.secondImage = secondImage;
    this.frame = frame;
    this.footer = footer;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attachment, so the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView, so parent must not be null.
   * Inflation itself always happens detached.
   */
  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.scrollDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The main image is checked first and the caption last. For example, a layout lacking both
    // image and caption reports image.
    missingId: {
      id = ResourceIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Looked up directly on the root just like the first image, so the two image fields are
      // separate views with distinct IDs.
      id = ResourceIds.scrollDetailSecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailStarButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailDetails;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The header is resolved partway through the sequence, after icon and before scroll, so its
      // absence is reported only if every earlier lookup succeeded.
      id = ResourceIds.scrollDetailHeader;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Runs only after the null check, so HeaderBinding.bind never gets null from here.
      HeaderBinding binding_included = HeaderBinding.bind(included);

      id = ResourceIds.scrollDetailScroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.scrollDetailCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException
      // instead of a missing-view error.
      return new ScrollDetailBinding2((RelativeLayout) rootView, badge, image, binding_included,
          content, title, details, caption, subtitle, icon, starButton, secondImage, frame, footer,
          scroll);
    }
    // Converts the failed numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
