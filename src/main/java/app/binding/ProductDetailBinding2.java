/*
 * Binds the product_detail layout. Unlike the others in this package, it is inflated directly into
 * a caller-supplied parent rather than returned as a detached root. bind() then searches that
 * parent for eight required views in order, stores the parent itself as the root, and binds the
 * included item through IncludeItemBinding. The first ID not found ends binding with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.StarButton;

import app.R;

public final class ProductDetailBinding2 implements ViewBinding {
   /**
    * Typed as plain View because the root is whatever parent was passed to inflate(), or the view
    * given to bind().
    */
   @NonNull private final View rootView;

   @NonNull public final RelativeLayout addItemButton;

   @NonNull public final IncludeItemBinding includeItem;

   @NonNull public final ImageView itemPhoto;

   @NonNull public final TextView itemText;

   @NonNull public final TextView itemTitle;

   @NonNull public final Button qsButtonOffer;

   @NonNull public final StarButton qsHeaderStub;

   @NonNull public final TextView txtBadge;

   private ProductDetailBinding2(@NonNull View rootView, @NonNull RelativeLayout addItemButton,
      @NonNull IncludeItemBinding includeItem, @NonNull ImageView itemPhoto,
      @NonNull TextView itemText, @NonNull TextView itemTitle, @NonNull Button qsButtonOffer,
      @NonNull StarButton qsHeaderStub, @NonNull TextView txtBadge) {
      this.rootView = rootView;
      this.addItemButton = addItemButton;
      this.includeItem = includeItem;
      this.itemPhoto = itemPhoto;
      this.itemText = itemText;
      this.itemTitle = itemTitle;
      this.qsButtonOffer = qsButtonOffer;
      this.qsHeaderStub = qsHeaderStub;
      this.txtBadge = txtBadge;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static ProductDetailBinding2 inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
      // @NonNull is not enforced at run time. This check gives a null parent a
      // NullPointerException with the message "parent" before inflation starts.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // The layout is inflated straight into the parent, which then serves as the root.
      inflater.inflate(R.layout.product_detail, parent);
      // Because bind() receives parent, lookups run over all of parent's children, including any
      // that were there before this inflation.
      return bind(parent);
    }

   @NonNull
   public static ProductDetailBinding2 bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.add_item_button;
        RelativeLayout addItemButton = ViewBindings.findChildViewById(rootView, id);
        if (addItemButton == null) {
          break missingId;
        }

        id = R.id.include_item;
        View includeItem = ViewBindings.findChildViewById(rootView, id);
        if (includeItem == null) {
          break missingId;
        }
        // IncludeItemBinding.bind runs on the found view before item_photo and the later IDs are
        // checked. Anything it throws passes through uncaught.
        IncludeItemBinding includeItemBinding = IncludeItemBinding.bind(includeItem);

        id = R.id.item_photo;
        ImageView itemPhoto = ViewBindings.findChildViewById(rootView, id);
        if (itemPhoto == null) {
          break missingId;
        }

        id = R.id.item_text;
        TextView itemText = ViewBindings.findChildViewById(rootView, id);
        if (itemText == null) {
          break missingId;
        }

        id = R.id.item_title;
        TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
        if (itemTitle == null) {
          break missingId;
        }

        id = R.id.qs_button_offer;
        Button qsButtonOffer = ViewBindings.findChildViewById(rootView, id);
        if (qsButtonOffer == null) {
          break missingId;
        }

        id = R.id.qs_header_stub;
        StarButton qsHeaderStub = ViewBindings.findChildViewById(rootView, id);
        if (qsHeaderStub == null) {
          break missingId;
        }

        // txt_badge is the last ID checked. If it alone is absent, the seven earlier views are
        // found and the error names txt_badge.
        id = R.id.txt_badge;
        TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
        if (txtBadge == null) {
          break missingId;
        }

        // rootView is not cast here, so a root of any View type is accepted.
        return new ProductDetailBinding2(rootView, addItemButton, includeItemBinding, itemPhoto,
            itemText, itemTitle, qsButtonOffer, qsHeaderStub, txtBadge);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
