/*
 * Binds the promo-card layout. Its RelativeLayout root holds an included header, wrapped by
 * ImageTextBinding2, plus four direct views for the chevron, tag, image and text. inflate builds
 * the tree from ColorIds.promoCard, attaches it if asked, and calls bind. A missing child stops
 * bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class PromoCardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageTextBinding2 header;

  public final ImageView nextChevron;

  public final TextView promoTag;

  public final ImageView promoImage;

  public final TextView promoTextValue;

  private PromoCardBinding(RelativeLayout rootView, ImageTextBinding2 header,
      ImageView nextChevron, TextView promoTag,
      ImageView promoImage, TextView promoTextValue) {
    this.rootView = rootView;
    this.header = header;
    this.nextChevron = nextChevron;
    this.promoTag = promoTag;
    this.promoImage = promoImage;
    this.promoTextValue = promoTextValue;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The header is looked up first, so if ImageTextBinding2.bind throws, none of the four later
   * views are checked.
   */
  public static PromoCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ImageTextBinding2 binding_header = ImageTextBinding2.bind(header);

      id = ResourceIds.nextChevron;
      ImageView nextChevron = ViewBindings.findChildViewById(rootView, id);
      if (nextChevron == null) {
        break missingId;
      }

      id = ResourceIds.promoTag;
      TextView promoTag = ViewBindings.findChildViewById(rootView, id);
      if (promoTag == null) {
        break missingId;
      }

      id = ResourceIds.promoImage;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = ResourceIds.promoTextValue;
      TextView promoTextValue = ViewBindings.findChildViewById(rootView, id);
      if (promoTextValue == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the inflated root to be a
      // RelativeLayout.
      return new PromoCardBinding((RelativeLayout) rootView, binding_header, nextChevron, promoTag,
          promoImage, promoTextValue);
    }
    // The labeled block is exited early only by break, so id here is the id of the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PromoCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent without being attached; it is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ColorIds.promoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
