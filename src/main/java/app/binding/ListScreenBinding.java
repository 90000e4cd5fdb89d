/*
 * Binds the list screen: a star rating section and a progress bar section, each wrapped in its own
 * binding class, plus a FrameLayout container and a ListView. inflate creates LayoutIds.listScreen
 * and hands the root to bind, which builds the binding only when all four lookups succeed and
 * otherwise throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final StarRatingBinding starRating;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBarBinding progressBar;
    @NonNull
    public final ListView listView;

    private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull StarRatingBinding starRating, @NonNull FrameLayout container, @NonNull ProgressBarBinding progressBar, @NonNull ListView listView) {
        this.rootView = rootView;
        this.starRating = starRating;
        this.container = container;
        this.progressBar = progressBar;
        this.listView = listView;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        // Declared up front because it is assigned inside the container's if condition.
        View progressBarView;
        int i = ResourceIds.listScreenStarRating;
        View starRatingView = ViewBindings.findChildViewById(view, i);
        if (starRatingView != null) {
            // The star rating section is wrapped right away; any check of its inner views is left
            // to StarRatingBinding.bind.
            StarRatingBinding starRating = StarRatingBinding.bind(starRatingView);
            i = ResourceIds.listScreenContainer;
            FrameLayout container = ViewBindings.findChildViewById(view, i);
            // The progress bar id is assigned inside the condition, so a missing container leaves
            // i at listScreenContainer, and a missing progress bar moves i to
            // ResourceIds.progressBar before the failure.
            if (container != null && (progressBarView = ViewBindings.findChildViewById(view, (i = ResourceIds.progressBar))) != null) {
                ProgressBarBinding progressBar = ProgressBarBinding.bind(progressBarView);
                i = ResourceIds.listScreenList;
                ListView listView = ViewBindings.findChildViewById(view, i);
                if (listView != null) {
                    // The root is cast to ConstraintLayout last, after both sections, the
                    // container and the list were found.
                    return new ListScreenBinding((ConstraintLayout) view, starRating, container, progressBar, listView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached and attaches the root by hand when attachToParent is true, which then
     * requires a non-null viewGroup.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.listScreen, viewGroup, false);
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
