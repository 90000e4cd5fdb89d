/*
 * Binds the three required children of the feature tile layout, a FeatureTileView, a text view and
 * a divider, to final fields of one object. inflate creates the layout under an optional parent
 * and passes the new root to bind, which checks the ids in order and throws an exception that
 * names the first missing one. getRoot returns that root as a ConstraintLayout.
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

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.ui.views.FeatureTileView;

public final class FeatureTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FeatureTileView featureTile;
    @NonNull
    public final TextView featureTileText;
    @NonNull
    public final View featureTileDivider;

    private FeatureTileBinding(@NonNull ConstraintLayout rootView, @NonNull FeatureTileView featureTile, @NonNull TextView featureTileText, @NonNull View featureTileDivider) {
        this.rootView = rootView;
        this.featureTile = featureTile;
        this.featureTileText = featureTileText;
        this.featureTileDivider = featureTileDivider;
    }

    /**
     * The ids are checked as featureTileView, then featureTileText, then featureTileDivider. If
     * the tile and text exist but the divider does not, i ends at featureTileDivider and the
     * message names it.
     */
    @NonNull
    public static FeatureTileBinding bind(@NonNull View view) {
        int i = ResourceIds.featureTileView;
        FeatureTileView featureTile = ViewBindings.findChildViewById(view, i);
        if (featureTile != null) {
            i = ResourceIds.featureTileText;
            TextView featureTileText = ViewBindings.findChildViewById(view, i);
            if (featureTileText != null) {
                i = ResourceIds.featureTileDivider;
                View featureTileDivider = ViewBindings.findChildViewById(view, i);
                if (featureTileDivider != null) {
                    // The cast to ConstraintLayout runs only after all three ids were found.
                    return new FeatureTileBinding((ConstraintLayout) view, featureTile, featureTileText, featureTileDivider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * This three-argument inflate is the only inflate here. When attachToParent is true, viewGroup
     * must be non-null, because addView is called on it.
     */
    @NonNull
    public static FeatureTileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.featureTile, viewGroup, false);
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
