/*
 * Binds an item layout with a thumbnail, title, subtitle, price and badge texts, a favorite image,
 * a StarButton and an included section wrapped by ProgressBarBinding. The one-argument inflate
 * passes a null parent and does not attach. The full inflate creates the tree from
 * LayoutIds.starItem and passes its root to bind. bind checks the eight children in order, wraps
 * the include in its nested binding, and throws naming the first one missing. The root must be a
 * ConstraintLayout.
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

import com.welrovan.jimmyjohns.ui.views.StarButton;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class StarItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Found through the shared ResourceIds.primaryImage ID, the same one CarouselPagerBinding uses
     * for its center image.
     */
    public final ImageView thumbnailImage;

    public final TextView titleText;

    /**
     * A nested binding object built from the included view, not a View itself.
     */
    public final ProgressBarBinding includedSection;

    public final TextView subtitleText;

    public final TextView priceText;

    public final ImageView favoriteImage;

    public final StarButton starButton;

    public final TextView badgeText;

    private StarItemBinding(ConstraintLayout rootLayout, ImageView thumbnailImage, TextView titleText,
                            ProgressBarBinding includedSection, TextView subtitleText,
                            TextView priceText, ImageView favoriteImage, StarButton starButton,
                            TextView badgeText) {
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.includedSection = includedSection;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.favoriteImage = favoriteImage;
        this.starButton = starButton;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StarItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and no container supplies layout params, so the
        // caller adds getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StarItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root rather than parent. Attaching is
        // done by addView and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.starItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StarItemBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so that, after a break, the exception names the missing
        // view.
        int id;
        missingId: {
            id = ResourceIds.primaryImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ResourceIds.itemTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.progressBarInclude;
            // The include's ID resolves to the included layout's root, which
            // ProgressBarBinding.bind then wraps.
            View includedSection = ViewBindings.findChildViewById(rootView, id);
            if (includedSection == null) {
                break missingId;
            }
            ProgressBarBinding binding_includedSection = ProgressBarBinding.bind(includedSection);

            id = ResourceIds.itemSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.itemPriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.itemFavoriteImage;
            ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
            if (favoriteImage == null) {
                break missingId;
            }

            // If a view under this ID is not a StarButton, the generic lookup's assignment fails
            // with ClassCastException rather than returning null.
            id = ResourceIds.itemStarButton;
            StarButton starButton = ViewBindings.findChildViewById(rootView, id);
            if (starButton == null) {
                break missingId;
            }

            id = ResourceIds.itemBadgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            return new StarItemBinding((ConstraintLayout) rootView, thumbnailImage, titleText,
                    binding_includedSection, subtitleText, priceText, favoriteImage, starButton,
                    badgeText);
        }
        // Example: if everything is present except the badge text, id is
        // ResourceIds.itemBadgeText, the final lookup, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
