/*
 * Shows stores in a RecyclerView, one row per store with its name, formatted address, a thumbnail
 * marking the default store and an action icon. Rows forward taps to a Listener: a non-default
 * store's thumbnail reports a selection and the action icon reports a details request.
 * updateStores replaces the whole backing list and picks the change notification, animating a
 * single removal and refreshing everything otherwise. The adapter owns its list; the stores passed
 * in are added to it, and the caller's list is not kept.
 */
package app.stores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources.AppContext;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

public class StoreListAdapter extends RecyclerView.Adapter {

    private final Listener listener;
    /**
     * Backing list of Store objects; it is replaced wholesale in updateStores and read by position
     * in bindStore and getItemCount.
     */
    private final List stores = new ArrayList();

    StoreListAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the index of the first current store missing from the new list, or -1.
     */
    private int indexOfStore(List newStores) {
        // Example: current ids [A, B, C] and new ids [A, C] return 1, since B is the first current
        // store with no match. If every current store is present, or the current list is empty,
        // the result is -1; stores that appear only in the new list are not looked at.
        for (int index = 0; index < stores.size(); index++) {
            Store existing = (Store) stores.get(index);
            boolean cont = true;
            Iterator it = newStores.iterator();
            while (it.hasNext()) {
                // Matching is by id with equals, so a current store with a null id would throw
                // here.
                if (existing.getId().equals(((Store) it.next()).getId())) {
                    cont = false;
                    break;
                }
            }
            if (cont) {
                return index;
            }
        }
        return -1;
    }

    private void onStoreSelected(Store store, View v) {
        listener.onStoreSelected(store);
    }

    private void onStoreInfoClicked(Store store, View v) {
        listener.onStoreDetails(store);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.storeListItem, parent, false));
    }

    public void bindStore(StoreViewHolder holder, int position) {
        Store store = (Store) stores.get(position);
        holder.nameView.setText(store.getName());
        holder.addressView.setText(AddressFormatter.formatFullAddress(store.getAddress()));

        // The default store's thumbnail is shown selected and its click listener is cleared, so
        // tapping it does nothing; other stores get a listener that reports them as chosen.
        if(store.isDefault()) {
            holder.thumbnailView.setSelected(true);
            holder.thumbnailView.setOnClickListener(null);
            holder.nameView.setContentDescription(
                    AppContext.getFormattedString(StringIds2.defaultStoreNameDescription, store.getName())
            );
            holder.thumbnailView.setContentDescription(AppContext.getStringById(StringIds2.defaultStoreDescription));
        } else {
            holder.thumbnailView.setSelected(false);
            holder.thumbnailView.setOnClickListener(v -> {
                onStoreSelected(store, v);
            });
            // Copies the name text set above as the description, so the setText on the name view
            // must run before this line.
            holder.nameView.setContentDescription(holder.nameView.getText());
            holder.thumbnailView.setContentDescription(AppContext.getStringById(StringIds2.setDefaultStoreDescription));
        }

        holder.thumbnailView.setSelected(store.isDefault());

        holder.actionIconView.setContentDescription(
                AppContext.getFormattedString(StringIds2.storeActionDescription, store.getName())
        );
        // The lambda captures the store bound now; because holders are reused, each bind replaces
        // the listener with one for the store at this position.
        holder.actionIconView.setOnClickListener(v -> {
            onStoreInfoClicked(store, v);
        });
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    void updateStores(List newStores) {
        // Must run before the clear because it compares against the old contents. That one removal
        // is animated and the stores left are redrawn, since a store kept may have changed (e.g.
        // become the default); any other change is announced as a full refresh.
        int removed = indexOfStore(newStores);
        int previousCount = stores.size();
        stores.clear();
        stores.addAll(newStores);
        // Example: three stores before and [A, C] after, with B missing, give removed 1 and size 2
        // == 3 - 1, so row 1 animates out and rows 0 to 1 are redrawn. Swapping one store for
        // another keeps the size at 3 and falls through to a full refresh.
        if (removed != -1 && stores.size() == previousCount - 1) {
            notifyItemRemoved(removed);
            notifyItemRangeChanged(0, stores.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        this.bindStore((StoreListAdapter.StoreViewHolder) viewHolder, n);
    }

    public interface Listener {

        public void onStoreSelected(Store store);

        public void onStoreDetails(Store store);

    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private TextView nameView;
        private TextView addressView;
        private ImageView actionIconView;

        public StoreViewHolder(View view) {
            super(view);
            // The four row views are looked up once per holder; the layout's secondary icon is
            // hidden and the action icon forced visible for every row.
            thumbnailView = (ImageView) view.findViewById(ResourceIds.thumbnail);
            nameView = (TextView) view.findViewById(ResourceIds.storeName);
            addressView = (TextView) view.findViewById(ResourceIds.storeAddress);
            actionIconView = (ImageView) view.findViewById(ResourceIds.actionIcon);
            actionIconView.setVisibility(View.VISIBLE);
            view.findViewById(ResourceIds.secondaryIcon).setVisibility(View.GONE);
        }

    }

}
