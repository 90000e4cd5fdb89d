/*
 * Binds the compose card layout, which holds four StarButtons, two frames, two images, a CardView,
 * a ComposeView, a nested scroll view, two LinearLayout rows and an included section wrapped by
 * ProgressBarBinding. inflate creates the tree from LayoutIds.composeCard and passes its root to
 * bind. bind checks each child in turn, builds the nested binding from the included view, and
 * reuses the root as contentLayout. The root must be a ConstraintLayout; a missing child stops
 * bind with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrovan.jimmyjohns.ui.views.StarButton;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class ComposeCardBinding implements ViewBinding {
    /**
     * This is the same object as contentLayout once bind has run, since both are set from the cast
     * root.
     */
    private final ConstraintLayout rootLayout;

    public final StarButton firstButton;

    public final StarButton secondButton;

    public final CardView cardView;

    public final StarButton thirdButton;

    public final FrameLayout firstFrame;

    public final ImageView firstImage;

    public final StarButton fourthButton;

    public final FrameLayout secondFrame;

    public final LinearLayout firstRow;

    public final ImageView secondImage;

    /**
     * A nested binding object built by ProgressBarBinding.bind from the included view, not a View
     * itself.
     */
    public final ProgressBarBinding includedSection;

    /**
     * ComposeView hosts Jetpack Compose content inside a classic view tree; bind finds it but sets
     * no content.
     */
    public final ComposeView composeView;

    public final ConstraintLayout contentLayout;

    public final NestedScrollView scrollContent;

    public final LinearLayout bottomRow;

    private ComposeCardBinding(ConstraintLayout rootLayout, StarButton firstButton,
                               StarButton secondButton, CardView cardView, StarButton thirdButton,
                               FrameLayout firstFrame, ImageView firstImage, StarButton fourthButton,
                               FrameLayout secondFrame, LinearLayout firstRow, ImageView secondImage,
                               ProgressBarBinding includedSection, ComposeView composeView,
                               ConstraintLayout contentLayout, NestedScrollView scrollContent,
                               LinearLayout bottomRow) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.cardView = cardView;
        this.thirdButton = thirdButton;
        this.firstFrame = firstFrame;
        this.firstImage = firstImage;
        this.fourthButton = fourthButton;
        this.secondFrame = secondFrame;
        this.firstRow = firstRow;
        this.secondImage = secondImage;
        this.includedSection = includedSection;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
        this.scrollContent = scrollContent;
        this.bottomRow = bottomRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ComposeCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root. Attaching happens afterwards by
        // addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.composeCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeCardBinding bind(@NonNull View rootView) {
        // ID of the lookup in progress; when the block is left by break, it still holds the
        // missing one.
        int id;
        // The labeled block lets each failed lookup jump straight to one shared throw, rather than
        // needing a throw per view.
        missingId: {
            id = ResourceIds.cardFirstButton;
            StarButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondButton;
            StarButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ResourceIds.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.cardThirdButton;
            StarButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ResourceIds.cardFirstFrame;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = ResourceIds.cardFirstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ResourceIds.cardFourthButton;
            StarButton fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondFrame;
            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = ResourceIds.cardFirstRow;
            LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ResourceIds.progressBarInclude;
            // The include tag's ID is looked up here. The view found is the root of the included
            // layout, which is then passed to ProgressBarBinding.bind.
            View includedSection = ViewBindings.findChildViewById(rootView, id);
            if (includedSection == null) {
                break missingId;
            }
            // Built as soon as the included view is found, so the lookups that follow run only
            // after this nested bind returns.
            ProgressBarBinding binding_includedSection = ProgressBarBinding.bind(includedSection);

            id = ResourceIds.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The root layout is also exposed as the content layout
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // EmojiTextScrollBinding uses the same scrollContent ID for a ScrollView. Here it must
            // resolve to a NestedScrollView, or the generic lookup's assignment fails with
            // ClassCastException.
            id = ResourceIds.scrollContent;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = ResourceIds.cardBottomRow;
            LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            // The root is cast again for rootLayout, so both rootLayout and contentLayout refer to
            // the same ConstraintLayout.
            return new ComposeCardBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    cardView, thirdButton, firstFrame, firstImage, fourthButton, secondFrame,
                    firstRow, secondImage, binding_includedSection, composeView, contentLayout,
                    scrollContent, bottomRow);
        }
        // Example: if all views are present except the bottom row, id ends as
        // ResourceIds.cardBottomRow and that resource's name is added to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
