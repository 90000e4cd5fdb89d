/*
 * Binds a screen layout with a ConstraintLayout root that holds a TextView, a divider view and a
 * RecyclerView. bind looks up the three by id in that order and throws a NullPointerException
 * naming the first absent one. inflate inflates detached, attaches on request and binds the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ColorIds;
import app.resources.ResourceIds;

public final class RecyclerScreenBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView emptyLabel;

    /**
     * Typed as a plain View, so any widget class under the divider id satisfies the binding.
     */
    public final View divider;

    public final RecyclerView list;

    private RecyclerScreenBinding(ConstraintLayout root, TextView emptyLabel, View divider,
            RecyclerView list) {
        this.root = root;
        this.emptyLabel = emptyLabel;
        this.divider = divider;
        this.list = list;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerScreenBinding bind(View view) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ResourceIds.emptyLabel;
            TextView emptyLabel = ViewBindings.findChildViewById(view, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list == null) {
                break missingId;
            }

            // All three children were found; a root of any class other than ConstraintLayout
            // throws ClassCastException here.
            return new RecyclerScreenBinding((ConstraintLayout) view, emptyLabel, divider, list);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The false flag keeps the inflated layout root as the return value for bind. Attaching by
        // hand afterwards requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(ColorIds.recyclerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
