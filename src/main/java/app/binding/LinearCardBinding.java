/*
 * Binds the linear card layout: two text views, two plain images, an AppCompatImageView icon and
 * an inner LinearLayout, all required. inflate builds LayoutIds.linearCard and passes the root to
 * bind, which checks the ids in order and either returns the filled binding or throws an exception
 * that names the first id it did not find. The root and contentLayout are both LinearLayouts but
 * are different views.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class LinearCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView firstText;
    /**
     * A LinearLayout nested inside the root and found by linearCardContent; it is not the view
     * that getRoot returns.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView firstImage;
    /**
     * Typed as AppCompatImageView, unlike firstImage and secondImage, which are plain ImageView.
     * The view behind linearCardIcon must stay an AppCompatImageView, or the assignment from the
     * generic lookup in bind fails at runtime with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ImageView secondImage;

    private LinearCardBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText, @NonNull LinearLayout contentLayout, @NonNull ImageView firstImage, @NonNull AppCompatImageView icon, @NonNull TextView secondText, @NonNull ImageView secondImage) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.contentLayout = contentLayout;
        this.firstImage = firstImage;
        this.icon = icon;
        this.secondText = secondText;
        this.secondImage = secondImage;
    }

    /**
     * The order is firstText, contentLayout, firstImage, icon, secondText, secondImage. For
     * example, a missing icon leaves i at linearCardIcon, and neither of the last two ids is
     * searched.
     */
    @NonNull
    public static LinearCardBinding bind(@NonNull View view) {
        int i = ResourceIds.linearCardFirstText;
        TextView firstText = ViewBindings.findChildViewById(view, i);
        if (firstText != null) {
            i = ResourceIds.linearCardContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, i);
            if (contentLayout != null) {
                i = ResourceIds.linearCardFirstImage;
                ImageView firstImage = ViewBindings.findChildViewById(view, i);
                if (firstImage != null) {
                    i = ResourceIds.linearCardIcon;
                    AppCompatImageView icon = ViewBindings.findChildViewById(view, i);
                    if (icon != null) {
                        i = ResourceIds.linearCardSecondText;
                        TextView secondText = ViewBindings.findChildViewById(view, i);
                        if (secondText != null) {
                            i = ResourceIds.linearCardSecondImage;
                            ImageView secondImage = ViewBindings.findChildViewById(view, i);
                            if (secondImage != null) {
                                // The root is cast to LinearLayout only after all six lookups
                                // succeed.
                                return new LinearCardBinding((LinearLayout) view, firstText, contentLayout, firstImage, icon, secondText, secondImage);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With attachToParent true, the root is added to viewGroup with addView after a detached
     * inflate, so viewGroup must be non-null on that path.
     */
    @NonNull
    public static LinearCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.linearCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
