/*
 * Binds the two required children of the tabbed list layout, a RecyclerView and a TabLayout, so
 * callers get both from one object. inflate builds LayoutIds.tabbedList and calls bind on the
 * root, which checks the recycler first and then the tabs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public final class TabbedListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;

    private TabbedListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static TabbedListBinding bind(@NonNull View view) {
        // If both views are missing, the message names tabbedListRecycler, because the tabs lookup
        // is never reached.
        int i = ResourceIds.tabbedListRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = ResourceIds.tabbedListTabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, i);
            if (tabLayout != null) {
                // The root is cast to ConstraintLayout only after both lookups succeed.
                return new TabbedListBinding((ConstraintLayout) view, recyclerView, tabLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    @NonNull
    public static TabbedListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.tabbedList, viewGroup, false);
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
