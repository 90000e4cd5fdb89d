/*
 * Binds a card layout rooted at a CardView that holds title, subtitle, price and detail texts, an
 * action button, a details container, an image, a star button and a content ConstraintLayout.
 * inflate builds the tree and passes it to bind, which resolves all nine children once and stores
 * them in final fields. If any child is absent, bind throws a NullPointerException naming that ID
 * and returns no partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

/**
 * Each public field is final and set only from bind, so references stay fixed for the life of the
 * binding, even if the views' contents change.
 */
public final class StarCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final StarButton starButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind can create instances, and it does so only after every
   * argument has passed its null check.
   */
  private StarCardBinding(@NonNull CardView rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout content, @NonNull TextView detailLabel,
      @NonNull LinearLayout details, @NonNull ImageView image, @NonNull TextView priceLabel,
      @NonNull StarButton starButton, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.detailLabel = detailLabel;
    this.details = details;
    this.image = image;
    this.priceLabel = priceLabel;
    this.starButton = starButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with addView after
   * being inflated detached.
   */
  @NonNull
  public static StarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.starCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title is checked first and the content layout last. For example, a card missing both
   * subtitle and image reports subtitle.
   */
  @NonNull
  public static StarCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ResourceIds.starCardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.starCardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.starCardActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.starCardPriceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = ResourceIds.starCardDetailLabel;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = ResourceIds.starCardDetails;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ResourceIds.starCardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.starCardStarButton;
      StarButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = ResourceIds.starCardContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException here.
      return new StarCardBinding((CardView) rootView, actionButton, content, detailLabel, details,
          image, priceLabel, starButton, subtitle, title);
    }
    // Reached only through a break, with id set to the lookup that failed, which becomes the
    // readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
