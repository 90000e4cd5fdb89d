/*
 * Gives typed access to the thirteen child views of the carousel pager layout, whose root is a
 * NestedScrollView. The one-argument inflate calls the three-argument form with no parent. That
 * form inflates LayoutIds.carouselPager, attaches it if asked and passes the root to bind. bind
 * looks up each child in a fixed order, stops at the first one that is absent and throws with its
 * resource name. Only when all thirteen are found does it cast the root and call the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welrovan.jimmyjohns.ui.views.StarButton;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class CarouselPagerBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; it is private, so callers reach it only through that method.
     */
    private final NestedScrollView scrollRoot;

    public final Space spacer;

    public final ImageView leftImage;

    public final View divider;

    public final ImageView centerImage;

    public final ImageView rightImage;

    public final StarButton leftStarButton;

    public final ImageView overlayImage;

    /**
     * ConstraintLayout Group: it applies visibility to the views it references rather than
     * containing them as children.
     */
    public final Group leftGroup;

    /**
     * bind only locates this pager; it sets no adapter or other state on it.
     */
    public final ViewPager2 pager;

    public final StarButton rightStarButton;

    public final TextView titleText;

    public final ImageView badgeImage;

    public final Group rightGroup;

    private CarouselPagerBinding(NestedScrollView scrollRoot, Space spacer, ImageView leftImage, View divider,
                                 ImageView centerImage, ImageView rightImage, StarButton leftStarButton,
                                 ImageView overlayImage, Group leftGroup, ViewPager2 pager,
                                 StarButton rightStarButton, TextView titleText, ImageView badgeImage,
                                 Group rightGroup) {
        this.scrollRoot = scrollRoot;
        this.spacer = spacer;
        this.leftImage = leftImage;
        this.divider = divider;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.leftStarButton = leftStarButton;
        this.overlayImage = overlayImage;
        this.leftGroup = leftGroup;
        this.pager = pager;
        this.rightStarButton = rightStarButton;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.rightGroup = rightGroup;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot
            () {
        return scrollRoot;
    }

    @NonNull
    public static CarouselPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and no container turns the root's layout
        // attributes into layout params, so the caller adds getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarouselPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root rather than parent. Attaching,
        // when asked, is done afterwards by addView, which needs parent to be non-null.
        View root = inflater.inflate(LayoutIds.carouselPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselPagerBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it is the ID reported in the
        // exception.
        int id;
        // Breaking out of this labeled block is the only way to reach the throw below; finishing
        // all thirteen lookups returns from inside it.
        missingId: {
            id = ResourceIds.carouselSpacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ResourceIds.carouselLeftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ResourceIds.carouselDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The center image uses the shared primaryImage ID, which StarItemBinding also uses
            // for its thumbnail. Each binding searches only below its own root, so the shared ID
            // resolves separately in each layout.
            id = ResourceIds.primaryImage;
            ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingId;
            }

            id = ResourceIds.carouselRightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = ResourceIds.carouselLeftStarButton;
            StarButton leftStarButton = ViewBindings.findChildViewById(rootView, id);
            if (leftStarButton == null) {
                break missingId;
            }

            id = ResourceIds.carouselOverlayImage;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = ResourceIds.carouselLeftGroup;
            Group leftGroup = ViewBindings.findChildViewById(rootView, id);
            if (leftGroup == null) {
                break missingId;
            }

            id = ResourceIds.carouselPager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = ResourceIds.carouselRightStarButton;
            StarButton rightStarButton = ViewBindings.findChildViewById(rootView, id);
            if (rightStarButton == null) {
                break missingId;
            }

            id = ResourceIds.carouselTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.carouselBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.carouselRightGroup;
            Group rightGroup = ViewBindings.findChildViewById(rootView, id);
            if (rightGroup == null) {
                break missingId;
            }

            // The cast assumes the root is a NestedScrollView; a tree with another root type fails
            // here with ClassCastException even when all children were found.
            return new CarouselPagerBinding((NestedScrollView) rootView, spacer, leftImage,
                    divider, centerImage, rightImage, leftStarButton, overlayImage, leftGroup,
                    pager, rightStarButton, titleText, badgeImage, rightGroup);
        }
        // Example: if every view up to the pager is present but the pager is not, id is
        // ResourceIds.carouselPager and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
