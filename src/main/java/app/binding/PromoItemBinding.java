/*
 * Binds the item_rewardsbrandmix layout: a ConstraintLayout root with an image, two text views and
 * a LinearLayout row. inflate inflates it unattached and calls bind. bind checks the four ids in
 * order and returns them with the root, or throws a NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class PromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the ids with underscores removed, except the two texts, named as the holders
   * read them: promoSubtitle is R.id.iCard18338_13b, promoTitle is R.id.iCard18338_13c18338_13_8.
   */
  @NonNull
  public final ImageView girlHeadphonePic594533610;

  @NonNull
  public final TextView promoSubtitle;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final LinearLayout newsletterRowUser189513;

  private PromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView girlHeadphonePic594533610, @NonNull TextView promoSubtitle,
      @NonNull TextView promoTitle, @NonNull LinearLayout newsletterRowUser189513) {
    this.rootView = rootView;
    this.girlHeadphonePic594533610 = girlHeadphonePic594533610;
    this.promoSubtitle = promoSubtitle;
    this.promoTitle = promoTitle;
    this.newsletterRowUser189513 = newsletterRowUser189513;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes false so the inflated root, not parent, is returned and bound; attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_rewardsbrandmix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in field order, so if the image is missing its id is reported even when
      // the texts are also absent.
      id = R.id.girl_headphone_pic5945336_10;
      ImageView girlHeadphonePic594533610 = ViewBindings.findChildViewById(rootView, id);
      if (girlHeadphonePic594533610 == null) {
        break missingId;
      }

      id = R.id.iCard18338_13b;
      // The text views are matched by id, not by position: swapping the two ids would swap
      // subtitle and title with no error, as both are TextView.
      TextView promoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promoSubtitle == null) {
        break missingId;
      }

      id = R.id.iCard18338_13c18338_13_8;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.newsletterRowUser189_513;
      LinearLayout newsletterRowUser189513 = ViewBindings.findChildViewById(rootView, id);
      if (newsletterRowUser189513 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four views are found; a root of another type
      // throws ClassCastException.
      return new PromoItemBinding((ConstraintLayout) rootView, girlHeadphonePic594533610,
          promoSubtitle, promoTitle, newsletterRowUser189513);
    }
    // getResourceName gives the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
