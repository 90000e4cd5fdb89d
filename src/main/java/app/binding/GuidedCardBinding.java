/*
 * Collects the six required children of the guided card layout, a Guideline, two images and three
 * text views, behind one object so callers need no id lookups of their own. inflate builds
 * LayoutIds.guidedCard under an optional parent and calls bind on the result. bind looks up each
 * id in order and either returns a fully filled binding or throws an exception that names the
 * first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class GuidedCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A Guideline is a ConstraintLayout helper that positions other children. It is still a
     * required lookup here, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline;
    /**
     * The field names differ from the ids: leadingIcon is found under guidedCardFirstImage,
     * primaryText under guidedCardFirstText, and secondaryText under guidedCardSecondText.
     */
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView thirdText;

    private GuidedCardBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline, @NonNull ImageView leadingIcon, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull ImageView secondImage, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.leadingIcon = leadingIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.secondImage = secondImage;
        this.thirdText = thirdText;
    }

    /**
     * Each success opens the next lookup. If guidedCardSecondImage is missing, the first four
     * views are found, i is left at guidedCardSecondImage, and guidedCardThirdText is never
     * searched.
     */
    @NonNull
    public static GuidedCardBinding bind(@NonNull View view) {
        int i = ResourceIds.guidedCardGuideline;
        Guideline guideline = ViewBindings.findChildViewById(view, i);
        if (guideline != null) {
            i = ResourceIds.guidedCardFirstImage;
            ImageView leadingIcon = ViewBindings.findChildViewById(view, i);
            if (leadingIcon != null) {
                i = ResourceIds.guidedCardFirstText;
                TextView primaryText = ViewBindings.findChildViewById(view, i);
                if (primaryText != null) {
                    i = ResourceIds.guidedCardSecondText;
                    TextView secondaryText = ViewBindings.findChildViewById(view, i);
                    if (secondaryText != null) {
                        i = ResourceIds.guidedCardSecondImage;
                        ImageView secondImage = ViewBindings.findChildViewById(view, i);
                        if (secondImage != null) {
                            i = ResourceIds.guidedCardThirdText;
                            TextView thirdText = ViewBindings.findChildViewById(view, i);
                            if (thirdText != null) {
                                // The root is cast to ConstraintLayout last, after all six ids
                                // were found, so a root of another type fails with
                                // ClassCastException rather than the missing-view message.
                                return new GuidedCardBinding((ConstraintLayout) view, guideline, leadingIcon, primaryText, secondaryText, secondImage, thirdText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so viewGroup only supplies layout params, then attaches the root by hand
     * when asked; bind always runs on the new root. A true attachToParent needs a non-null
     * viewGroup.
     */
    @NonNull
    public static GuidedCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.guidedCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
