/*
 * Binds the category_item layout, a ConstraintLayout root with an image and a title. inflate
 * creates the layout unattached and attaches it to parent only on request. It then passes the root
 * to bind, which finds catg_img and catg_title or throws a NullPointerException naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class ImageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a child; bind fills it from the same cast as rootView, so getRoot and
   * this field are one object.
   */
  @NonNull
  public final ConstraintLayout categoryItem;

  @NonNull
  public final ImageView catgImg;

  @NonNull
  public final TextView catgTitle;

  private ImageTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoryItem, @NonNull ImageView catgImg,
      @NonNull TextView catgTitle) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
    this.catgImg = catgImg;
    this.catgTitle = catgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.catg_img;
      ImageView catgImg = ViewBindings.findChildViewById(rootView, id);
      if (catgImg == null) {
        break missingId;
      }

      id = R.id.catg_title;
      TextView catgTitle = ViewBindings.findChildViewById(rootView, id);
      if (catgTitle == null) {
        break missingId;
      }

      // Set by cast, not by id lookup, so it is never reported as missing.
      ConstraintLayout categoryItem = (ConstraintLayout) rootView;

      return new ImageTitleBinding((ConstraintLayout) rootView, categoryItem, catgImg, catgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
