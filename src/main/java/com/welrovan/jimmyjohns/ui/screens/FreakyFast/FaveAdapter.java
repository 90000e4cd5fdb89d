/*
 * Shows a list of faves as single-choice rows, with at most one row checked. Tapping a row moves
 * the check to it, redraws the old and new rows, and passes that fave to the order root presenter
 * if one has been set. Replacing the list clears the selection, so no row is checked until the
 * next tap.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.customer.Fave;

import java.util.ArrayList;
import java.util.List;

/** The customer's faves as a single-choice list; the row tapped is the fave the order gets. */
public class FaveAdapter extends RecyclerView.Adapter<FaveAdapter.FaveViewHolder> {

    private final LayoutInflater inflater;
    private final List<Fave> faves = new ArrayList<>();
    private OrderRootPresenter orderRootPresenter;
    /**
     * Holds the adapter position of the checked row; NO_POSITION means nothing is checked.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FaveAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOrderRootPresenter(OrderRootPresenter orderRootPresenter) {
        this.orderRootPresenter = orderRootPresenter;
    }

    public void setFaves(@NonNull List<Fave> faves) {
        this.faves.clear();
        this.faves.addAll(faves);
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FaveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaveViewHolder(inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaveViewHolder holder, int position) {
        Fave fave = faves.get(position);
        holder.text.setText(fave.getName());
        holder.text.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(view -> {
            int previous = selectedPosition;
            // The holder's position is read at tap time rather than taken from bind, so the check
            // lands on the row now shown even if positions shifted since binding.
            selectedPosition = holder.getBindingAdapterPosition();
            if (previous != RecyclerView.NO_POSITION) {
                // The previously checked row is redrawn to clear its check; on the first tap there
                // is none to redraw.
                notifyItemChanged(previous);
            }
            notifyItemChanged(selectedPosition);
            if (orderRootPresenter != null) {
                orderRootPresenter.onFaveSelected(fave);
            }
        });
    }

    @Override
    public int getItemCount() {
        return faves.size();
    }

    static class FaveViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        FaveViewHolder(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
