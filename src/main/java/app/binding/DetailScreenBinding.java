/*
 * Gives callers typed, non-null access to the views of the detail screen layout. inflate and
 * inflateAttach inflate LayoutIds.detailScreen and pass its root to bind, which looks up nineteen
 * required children in a fixed order and builds the binding only if all of them are present. The
 * root is a FrameLayout and is exposed twice, through getRoot and through the public rootFrame
 * field, and both point at the same object. Nothing is looked up after construction, so the fields
 * keep the views that bind found for the whole life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.StarButton;

/**
 * Built only through its static factories, because the constructor is private.
 */
public final class DetailScreenBinding implements ViewBinding {
    /**
     * The same object as rootFrame; bind passes one reference for both.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Space space;
    @NonNull
    public final ImageView firstImage;
    /**
     * firstView, secondView and thirdView are typed as plain View, so callers get only View
     * methods unless they cast.
     */
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    @NonNull
    public final ImageView secondImage;
    /**
     * Not the result of a child lookup: it is the root passed to bind, cast to FrameLayout, so it
     * can never be reported as missing.
     */
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final ImageView fourthImage;
    /**
     * Found under its own detailScreenStarButton id, separate from the star button id used by the
     * contact form.
     */
    @NonNull
    public final StarButton starButton;
    @NonNull
    public final ConstraintLayout firstSection;
    @NonNull
    public final ImageView fifthImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ConstraintLayout secondSection;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View thirdView;

    /**
     * Stores its arguments unchanged. rootView and rootFrame receive the same reference from bind,
     * so a change made through either field affects one view.
     */
    private DetailScreenBinding(@NonNull FrameLayout rootView, @NonNull Space space, @NonNull ImageView firstImage, @NonNull View firstView, @NonNull View secondView, @NonNull ImageView secondImage, @NonNull FrameLayout rootFrame, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage, @NonNull StarButton starButton, @NonNull ConstraintLayout firstSection, @NonNull ImageView fifthImage, @NonNull TextView firstText, @NonNull ConstraintLayout secondSection, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull NestedScrollView scrollView, @NonNull View thirdView) {
        this.rootView = rootView;
        this.space = space;
        this.firstImage = firstImage;
        this.firstView = firstView;
        this.secondView = secondView;
        this.secondImage = secondImage;
        this.rootFrame = rootFrame;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.starButton = starButton;
        this.firstSection = firstSection;
        this.fifthImage = fifthImage;
        this.firstText = firstText;
        this.secondSection = secondSection;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.scrollView = scrollView;
        this.thirdView = thirdView;
    }

    /**
     * Each lookup is nested inside the previous one's null check, so the first missing id stops
     * the walk and later ids are not searched at all. The order of the lookups therefore decides
     * which id the error names when several are missing.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View view) {
        // i is reassigned before every child lookup, so the throw at the end can report the id
        // whose lookup returned null.
        int i = ResourceIds.detailScreenSpace;
        Space space = ViewBindings.findChildViewById(view, i);
        if (space != null) {
            i = ResourceIds.detailScreenFirstImage;
            ImageView firstImage = ViewBindings.findChildViewById(view, i);
            if (firstImage != null) {
                i = ResourceIds.detailScreenFirstView;
                // The lookup only checks that a view with this id exists; any View subclass is
                // accepted, because the local is typed as View.
                View firstView = ViewBindings.findChildViewById(view, i);
                if (firstView != null) {
                    i = ResourceIds.detailScreenSecondView;
                    View secondView = ViewBindings.findChildViewById(view, i);
                    if (secondView != null) {
                        i = ResourceIds.detailScreenSecondImage;
                        ImageView secondImage = ViewBindings.findChildViewById(view, i);
                        if (secondImage != null) {
                            // The root cast sits between the secondImage and thirdImage lookups
                            // and does not touch i. A root that is not a FrameLayout throws
                            // ClassCastException here, before any later id is checked, while
                            // missing ids earlier in the order are still reported first.
                            FrameLayout rootFrame = (FrameLayout) view;
                            i = ResourceIds.detailScreenThirdImage;
                            ImageView thirdImage = ViewBindings.findChildViewById(view, i);
                            if (thirdImage != null) {
                                i = ResourceIds.detailScreenFourthImage;
                                ImageView fourthImage = ViewBindings.findChildViewById(view, i);
                                if (fourthImage != null) {
                                    i = ResourceIds.detailScreenStarButton;
                                    StarButton starButton = ViewBindings.findChildViewById(view, i);
                                    if (starButton != null) {
                                        i = ResourceIds.detailScreenFirstSection;
                                        ConstraintLayout firstSection = ViewBindings.findChildViewById(view, i);
                                        if (firstSection != null) {
                                            i = ResourceIds.detailScreenFifthImage;
                                            ImageView fifthImage = ViewBindings.findChildViewById(view, i);
                                            if (fifthImage != null) {
                                                i = ResourceIds.detailScreenFirstText;
                                                TextView firstText = ViewBindings.findChildViewById(view, i);
                                                if (firstText != null) {
                                                    i = ResourceIds.detailScreenSecondSection;
                                                    // Both sections are ConstraintLayouts found under
                                                    // separate ids; firstSection and secondSection are
                                                    // distinct views, unlike rootView and rootFrame.
                                                    ConstraintLayout secondSection = ViewBindings.findChildViewById(view, i);
                                                    if (secondSection != null) {
                                                        i = ResourceIds.detailScreenSecondText;
                                                        TextView secondText = ViewBindings.findChildViewById(view, i);
                                                        if (secondText != null) {
                                                            i = ResourceIds.detailScreenThirdText;
                                                            TextView thirdText = ViewBindings.findChildViewById(view, i);
                                                            if (thirdText != null) {
                                                                i = ResourceIds.detailScreenFourthText;
                                                                TextView fourthText = ViewBindings.findChildViewById(view, i);
                                                                if (fourthText != null) {
                                                                    i = ResourceIds.detailScreenFifthText;
                                                                    TextView fifthText = ViewBindings.findChildViewById(view, i);
                                                                    if (fifthText != null) {
                                                                        i = ResourceIds.detailScreenSixthText;
                                                                        TextView sixthText = ViewBindings.findChildViewById(view, i);
                                                                        if (sixthText != null) {
                                                                            i = ResourceIds.detailScreenScroll;
                                                                            NestedScrollView scrollView = ViewBindings.findChildViewById(view, i);
                                                                            if (scrollView != null) {
                                                                                i = ResourceIds.detailScreenThirdView;
                                                                                View thirdView = ViewBindings.findChildViewById(view, i);
                                                                                if (thirdView != null) {
                                                                                    // rootFrame is passed both as rootView and as the
                                                                                    // rootFrame argument.
                                                                                    return new DetailScreenBinding(rootFrame, space, firstImage, firstView, secondView, secondImage, rootFrame, thirdImage, fourthImage, starButton, firstSection, fifthImage, firstText, secondSection, secondText, thirdText, fourthText, fifthText, sixthText, scrollView, thirdView);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the failing id; for example, when fourthText is null, i is
        // detailScreenFourthText, and getResourceName puts that id's resource name into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Shortcut for inflateAttach with no parent. Without a parent the inflater does not apply the
     * root's layout params from the layout, and the caller must attach the root itself.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    /**
     * Inflates detached, so viewGroup only supplies layout params for the root; the root is then
     * added by hand when attachToParent is true, and bind runs on the new root in both cases.
     */
    @NonNull
    public static DetailScreenBinding inflateAttach(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.detailScreen, viewGroup, false);
        if (attachToParent) {
            // addView without an index appends the root after the parent's existing children;
            // viewGroup must be non-null on this path.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same FrameLayout that is held in rootFrame.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
