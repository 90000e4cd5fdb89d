/*
 * Holds typed references to the four child views of the carousel indicator layout, so callers look
 * each one up only once. inflate builds the view tree from LayoutIds.carouselIndicator and hands
 * its root to bind. bind finds each child by its ResourceIds value and then calls the private
 * constructor; it can also be called directly on a tree inflated elsewhere. The root must be a
 * ConstraintLayout, and all four children must be present, or bind throws before any instance
 * exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.ScrollDotIndicatorCarouselView;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class CarouselIndicatorBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; the public fields all refer to views found
     * below it.
     */
    private final ConstraintLayout rootLayout;

    public final View dividerView;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final ScrollDotIndicatorCarouselView dotIndicator;

    private CarouselIndicatorBinding(ConstraintLayout rootLayout, View dividerView,
                                     TextView primaryText, TextView secondaryText,
                                     ScrollDotIndicatorCarouselView dotIndicator) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.dotIndicator = dotIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CarouselIndicatorBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root rather than parent, and bind needs
        // that root. A non-null parent still supplies layout params. Attaching is done separately
        // by addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.carouselIndicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselIndicatorBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID here before searching, so when a break leaves the block, id
        // still names the view that was not found.
        int id;
        // The labeled block gives an early exit: the first missing view breaks out and skips
        // construction, so only that one ID is reported. For example, if the divider is found but
        // the primary text is not, id holds indicatorPrimaryText and the last two lookups never
        // run.
        missingId: {
            id = ResourceIds.indicatorDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.indicatorPrimaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResourceIds.indicatorSecondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = ResourceIds.dotIndicator;
            ScrollDotIndicatorCarouselView dotIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotIndicator == null) {
                break missingId;
            }

            return new CarouselIndicatorBinding((ConstraintLayout) rootView, dividerView,
                    primaryText, secondaryText, dotIndicator);
        }
        // getResourceName turns the int ID into its package:type/name form, so the message names
        // the view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
