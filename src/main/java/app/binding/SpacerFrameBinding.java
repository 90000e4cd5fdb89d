/*
 * Binds the spacer frame layout, rooted at a FrameLayout, to ten looked-up children plus the root
 * itself, which is exposed again as frame. inflate(inflater) forwards to the three-argument
 * inflate with no parent, which creates the tree and calls bind. bind searches for each child in a
 * fixed order and wraps the nested header with HeaderBinding.bind. It throws a
 * NullPointerException naming the first child that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class SpacerFrameBinding implements ViewBinding {
  /**
   * This is the same object as frame once bound; both are set from the one root in bind.
   */
  private final FrameLayout rootView;

  public final Space spacerFrameSpace;

  public final ImageView spacerFrameIcon;

  public final View spacerFrameOverlay;

  public final ImageView spacerFrameImage;

  /**
   * Not looked up by id; it holds the root FrameLayout, so it can never be missing.
   */
  public final FrameLayout frame;

  public final TextView spacerFrameTitle;

  /**
   * Nested binding built from the child with id header.
   */
  public final HeaderBinding header;

  public final TextView spacerFrameMessage;

  public final StarButton spacerFrameButton;

  public final TextView spacerFrameCaption;

  public final ImageView spacerFrameBadge;

  private SpacerFrameBinding(FrameLayout rootView, Space spacerFrameSpace, ImageView spacerFrameIcon,
      View spacerFrameOverlay, ImageView spacerFrameImage, FrameLayout frame, TextView spacerFrameTitle,
      HeaderBinding header, TextView spacerFrameMessage, StarButton spacerFrameButton,
      TextView spacerFrameCaption, ImageView spacerFrameBadge) {
    this.rootView = rootView;
    this.spacerFrameSpace = spacerFrameSpace;
    this.spacerFrameIcon = spacerFrameIcon;
    this.spacerFrameOverlay = spacerFrameOverlay;
    this.spacerFrameImage = spacerFrameImage;
    this.frame = frame;
    this.spacerFrameTitle = spacerFrameTitle;
    this.header = header;
    this.spacerFrameMessage = spacerFrameMessage;
    this.spacerFrameButton = spacerFrameButton;
    this.spacerFrameCaption = spacerFrameCaption;
    this.spacerFrameBadge = spacerFrameBadge;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and is never attached, since
   * attachToParent is false.
   */
  public static SpacerFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpacerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ColorIds.spacerFrame, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpacerFrameBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the child that failed; for example, a missing spacerFrameOverlay after
    // the space and icon were found reports ResourceIds.spacerFrameOverlay.
    missingId: {
      id = ResourceIds.spacerFrameSpace;
      Space spacerFrameSpace = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameSpace == null) {
        break missingId;
      }

      id = ResourceIds.spacerFrameIcon;
      ImageView spacerFrameIcon = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameIcon == null) {
        break missingId;
      }

      id = ResourceIds.spacerFrameOverlay;
      View spacerFrameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameOverlay == null) {
        break missingId;
      }

      id = ResourceIds.spacerFrameImage;
      ImageView spacerFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameImage == null) {
        break missingId;
      }

      // The root frame is also exposed as its own field.
      FrameLayout frame = (FrameLayout) rootView;

      id = ResourceIds.spacerFrameTitle;
      TextView spacerFrameTitle = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameTitle == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs only after headerView passed its null check; if a later child is missing, this
      // binding is dropped and the exception is thrown.
      HeaderBinding header = HeaderBinding.bind(headerView);

      id = ResourceIds.spacerFrameMessage;
      TextView spacerFrameMessage = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameMessage == null) {
        break missingId;
      }

      id = ResourceIds.spacerFrameButton;
      StarButton spacerFrameButton = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameButton == null) {
        break missingId;
      }

      id = ResourceIds.spacerFrameCaption;
      TextView spacerFrameCaption = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameCaption == null) {
        break missingId;
      }

      id = ResourceIds.spacerFrameBadge;
      ImageView spacerFrameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spacerFrameBadge == null) {
        break missingId;
      }

      // This cast and the earlier one for frame both throw a ClassCastException on a root that is
      // not a FrameLayout. The earlier cast fails first, before the title is looked up, so a
      // missing title is then never reported.
      return new SpacerFrameBinding((FrameLayout) rootView, spacerFrameSpace, spacerFrameIcon,
          spacerFrameOverlay, spacerFrameImage, frame, spacerFrameTitle, header, spacerFrameMessage,
          spacerFrameButton, spacerFrameCaption, spacerFrameBadge);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
