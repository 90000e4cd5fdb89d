/*
 * Shows saved favorites, each row with a name, a description and an overflow menu button. setFaves
 * replaces the list and uses an id comparison with the old contents to either animate a single
 * removal or refresh everything. User actions go to the FaveListener: tapping the row reports
 * onFaveClick, and the popup menu's remove and edit entries report onRemoveFave and onEditFave.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ArrayIds;
import app.resources.ColorIds;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.api.internal.customer.Fave;

import java.util.ArrayList;
import java.util.List;

public final class FaveAdapter extends RecyclerView.Adapter {

    private final List faves = new ArrayList();
    private final FaveListener listener;

    public FaveAdapter(final FaveListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first current index whose fave id is absent from the new list, or -1 when all
     * current ids remain. Example: current [f1, f2, f3] and new [f1, f2] return 2. Ids are
     * compared with equals, so a held fave must have a non-null id.
     */
    private int findRemovedIndex(List items) {
        for (int i = 0; i < this.faves.size(); i++) {
            boolean exists = false;
            Fave model = (Fave) this.faves.get(i);

            for (Fave item : (List<Fave>) items) {
                if (model.getId().equals(item.getId())) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                return i;
            }
        }

        return -1;
    }

    public void bindFave(FaveViewHolder holder, int position) {
        holder.bind((Fave) this.faves.get(position), this.listener);
    }

    public FaveAdapter.FaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ColorIds.itemFave, parent, false);
        return new FaveAdapter.FaveViewHolder(view);
    }

    /**
     * The removed index must be found before clearing, since it compares against the old contents.
     * When one fave is missing it is animated out and the rows left are redrawn, since a fave kept
     * may have changed; otherwise the whole list refreshes.
     */
    public void setFaves(List faves) {
        int removedIndex = this.findRemovedIndex(faves);
        int previousCount = this.faves.size();
        this.faves.clear();
        this.faves.addAll(faves);
        // Both conditions must hold. Example: current [f1, f2] and new [f2, f3] give removedIndex
        // 0, but the size is unchanged, so the whole list refreshes.
        if (removedIndex != -1 && this.faves.size() == previousCount - 1) {
            this.notifyItemRemoved(removedIndex);
            this.notifyItemRangeChanged(0, this.faves.size());
        } else {
            this.notifyDataSetChanged();
        }
    }

    public int getItemCount() {
        return this.faves.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindFave((FaveViewHolder) holder, position);
    }

    public static class FaveViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView descriptionView;
        private final ImageView menuButton;

        public FaveViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(ResourceIds.faveName);
            this.descriptionView = (TextView) itemView.findViewById(ResourceIds.faveDescription);
            this.menuButton = (ImageView) itemView.findViewById(ResourceIds.moreIcon);
        }

        /**
         * Both click listeners are set again on every bind, so a recycled holder reports the fave
         * it now shows.
         */
        public void bind(Fave fave, FaveAdapter.FaveListener listener) {
            this.nameView.setText(fave.getName());
            this.descriptionView.setText(fave.getDescription());

            this.menuButton.setVisibility(View.VISIBLE);
            this.menuButton.setOnClickListener((view) -> {
                // A new popup, anchored to the menu button, is built on each tap.
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                menu.inflate(ArrayIds.faveOptions);
                menu.setOnMenuItemClickListener((MenuItem item) -> {
                    int id = item.getItemId();
                    if (id == ResourceIds.actionRemoveFave) {
                        listener.onRemoveFave(fave);
                    } else if (id == ResourceIds.actionEditFave) {
                        listener.onEditFave(fave);
                    }

                    // Returns true for every menu item, including ids that match neither action,
                    // so the click counts as handled.
                    return true;
                });

                menu.show();
            });

            // Clicking the whole row reports the fave to the listener
            this.itemView.setOnClickListener((view) -> {
                listener.onFaveClick(fave);
            });
        }
    }

    public interface FaveListener {
        void onRemoveFave(Fave fave);
        void onEditFave(Fave fave);
        void onFaveClick(Fave fave);
    }
}
