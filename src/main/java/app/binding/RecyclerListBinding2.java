/*
 * Binds a RelativeLayout holding a RecyclerView and two included sections, one wrapped by
 * StarRatingBinding and one by ProgressBarBinding. inflate creates the tree from
 * LayoutIds.recyclerList and passes its root to bind. bind finds each include and wraps it in its
 * nested binding, then finds the list. It throws naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class RecyclerListBinding2 implements ViewBinding {
    private final RelativeLayout rootLayout;

    /**
     * Nested binding object for the included header layout, created by StarRatingBinding.bind.
     */
    public final StarRatingBinding headerSection;

    public final ProgressBarBinding footerSection;

    /**
     * bind sets neither an adapter nor a layout manager on this list; that is left to callers.
     */
    public final RecyclerView recyclerList;

    private RecyclerListBinding2(RelativeLayout rootLayout, StarRatingBinding headerSection,
                                 ProgressBarBinding footerSection, RecyclerView recyclerList) {
        this.rootLayout = rootLayout;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the return value. addView then attaches it
        // when asked, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.headerInclude;
            // The header include is looked up by its own ID, and its root is passed to
            // StarRatingBinding.bind for the nested lookups.
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            StarRatingBinding binding_headerSection = StarRatingBinding.bind(headerSection);

            id = ResourceIds.progressBarInclude;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            ProgressBarBinding binding_footerSection = ProgressBarBinding.bind(footerSection);

            id = ResourceIds.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            return new RecyclerListBinding2((RelativeLayout) rootView, binding_headerSection,
                    binding_footerSection, recyclerList);
        }
        // Example: if the footer include is absent, id is ResourceIds.progressBarInclude, the
        // header binding already built is dropped, and the list is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
