/*
 * Wraps a text-and-image item's root view in a holder that has no binding logic.
 */
package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextImageItemBinding;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(TextImageItemBinding view) {
        super(view.getRoot());
    }
}
