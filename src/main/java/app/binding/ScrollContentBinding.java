/*
 * Binds the scroll content layout, rooted at a ScrollView, to eight required children. One of
 * those children is a nested header, wrapped by HeaderBinding.bind. inflate creates the tree and
 * passes the root to bind. bind looks up the children in a fixed order and builds the nested
 * header binding as soon as its view is found. It then returns an immutable holder or throws a
 * NullPointerException naming the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class ScrollContentBinding implements ViewBinding {
  /**
   * Typed as ScrollView; bind casts the root, so a root of another type fails there.
   */
  private final ScrollView rootView;

  public final LinearLayout scrollContentContainer;

  public final LinearLayout scrollContentItems;

  public final ImageView scrollContentImage;

  public final LinearLayout scrollContentSection;

  /**
   * This is a binding object rather than a view; the header's own views are reached through it.
   */
  public final HeaderBinding scrollContentHeader;

  public final TextView scrollContentText;

  public final StarButton scrollContentButton;

  /**
   * This is a plain View, so a view of any type can carry the divider id.
   */
  public final View scrollContentDivider;

  private ScrollContentBinding(ScrollView rootView, LinearLayout scrollContentContainer,
      LinearLayout scrollContentItems, ImageView scrollContentImage, LinearLayout scrollContentSection,
      HeaderBinding scrollContentHeader, TextView scrollContentText, StarButton scrollContentButton,
      View scrollContentDivider) {
    this.rootView = rootView;
    this.scrollContentContainer = scrollContentContainer;
    this.scrollContentItems = scrollContentItems;
    this.scrollContentImage = scrollContentImage;
    this.scrollContentSection = scrollContentSection;
    this.scrollContentHeader = scrollContentHeader;
    this.scrollContentText = scrollContentText;
    this.scrollContentButton = scrollContentButton;
    this.scrollContentDivider = scrollContentDivider;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Unless attachToParent is true, parent serves only as the inflation context; when it is true,
   * parent must be non-null.
   */
  public static ScrollContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ColorIds.scrollContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollContentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the id that failed; for example, a missing scrollContentText after the
    // header was found reports ResourceIds.scrollContentText.
    missingId: {
      id = ResourceIds.scrollContentContainer;
      LinearLayout scrollContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentItems;
      LinearLayout scrollContentItems = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentItems == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentImage;
      ImageView scrollContentImage = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentImage == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentSection;
      LinearLayout scrollContentSection = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentSection == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentHeader;
      View scrollContentHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentHeaderView == null) {
        break missingId;
      }
      // The header binding is built before the remaining lookups; if a later child is missing,
      // this binding is dropped and the exception is thrown.
      HeaderBinding scrollContentHeader = HeaderBinding.bind(scrollContentHeaderView);

      id = ResourceIds.scrollContentText;
      TextView scrollContentText = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentText == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentButton;
      StarButton scrollContentButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentDivider;
      View scrollContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentDivider == null) {
        break missingId;
      }

      // The cast to ScrollView throws a ClassCastException for any other root type.
      return new ScrollContentBinding((ScrollView) rootView, scrollContentContainer, scrollContentItems,
          scrollContentImage, scrollContentSection, scrollContentHeader, scrollContentText,
          scrollContentButton, scrollContentDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
