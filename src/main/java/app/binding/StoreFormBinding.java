/*
 * Gives typed access to a RelativeLayout-rooted view tree with nine required children: a
 * StarButton, three TextViews, a FrameLayout, a VerifiedEditText, an inner RelativeLayout, an
 * ImageView and a header sub-layout wrapped by HeaderBinding. inflate builds the tree detached
 * from parent, optionally appends it, and hands the new root to bind. bind checks each ID in turn
 * and throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

public final class StoreFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final StarButton favoriteButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final VerifiedEditText emailEditText;

  @NonNull
  public final RelativeLayout formContainer;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds a nested binding created from the view under the header ID, not the view itself.
   * WebViewBinding wraps its header the same way.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final TextView footerText;

  private StoreFormBinding(@NonNull RelativeLayout rootLayout, @NonNull StarButton favoriteButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull FrameLayout frameContainer, @NonNull VerifiedEditText emailEditText,
      @NonNull RelativeLayout formContainer, @NonNull ImageView iconImage,
      @NonNull HeaderBinding headerBinding, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.favoriteButton = favoriteButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.frameContainer = frameContainer;
    this.emailEditText = emailEditText;
    this.formContainer = formContainer;
    this.iconImage = iconImage;
    this.headerBinding = headerBinding;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StoreFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is this layout's own root, which bind
    // later casts to RelativeLayout. parent, if given, still supplies the layout params.
    View root = inflater.inflate(ColorIds.store_form, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFormBinding bind(@NonNull View rootView) {
    // Each step reassigns this before its lookup, so after a break it names the view that was not
    // found.
    int id;
    // A null result at any step breaks out of this labeled block. Success returns from inside, so
    // the code after the block only ever reports a missing view.
    missingId: {
      id = ResourceIds.favorite_button;
      StarButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = ResourceIds.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.form_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // RewardsBinding looks up the same frame_container ID for its own FrameLayout field.
      id = ResourceIds.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ResourceIds.email_edit_text;
      VerifiedEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = ResourceIds.form_container;
      RelativeLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ResourceIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The header view is checked for presence and then handed to HeaderBinding.bind, which
      // resolves the header's own children. The resulting binding is what gets stored.
      id = ResourceIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(headerView);

      id = ResourceIds.form_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups have passed, so a root of the wrong type
      // surfaces as a ClassCastException here rather than as a missing-view message.
      return new StoreFormBinding((RelativeLayout) rootView, favoriteButton, titleText, subtitleText,
          frameContainer, emailEditText, formContainer, iconImage, headerBinding, footerText);
    }
    // Example: if favoriteButton, both title TextViews and frameContainer resolve but
    // email_edit_text does not, id is left at ResourceIds.email_edit_text and the message names
    // that ID. The header sub-layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
