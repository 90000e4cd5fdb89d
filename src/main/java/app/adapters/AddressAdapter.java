/*
 * Shows delivery addresses in a RecyclerView, one row per address, with its first line, a
 * formatted city/state/zip line, a default icon marked selected for the default address, and an
 * edit icon. setAddresses replaces the held list and compares ids with the old list to choose
 * between a one-row removal animation and a full refresh. Row taps go to the AddressListener given
 * at construction: the edit icon reports onSelect and the default icon reports onRemove, each with
 * the address bound to that row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.utils.AddressFormatter;

import java.util.ArrayList;
import java.util.List;

public final class AddressAdapter extends RecyclerView.Adapter {

    /**
     * Rows read back as DeliveryAddress; the list object is kept and only its contents change,
     * through setAddresses.
     */
    private final List items = new ArrayList();
    private final AddressListener listener;

    public AddressAdapter(final AddressListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the index in the current list of the first address whose id matches no id in the new
     * list, or -1 when every current id is still present. Ids are compared with equals, so a held
     * address must have a non-null id. Example: current ids [a, b, c] and new [a, c] return 1.
     */
    private int findRemovedIndex(List items) {
        for (int i = 0; i < this.items.size(); i++) {
            boolean exists = false;
            DeliveryAddress model = (DeliveryAddress) this.items.get(i);

            for (DeliveryAddress item : (List<DeliveryAddress>) items) {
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

    private void notifySelected(DeliveryAddress address, View view) {
        this.listener.onSelect(address);
    }

    private void notifyRemoved(DeliveryAddress address, View view) {
        this.listener.onRemove(address);
    }

    /**
     * The click lambdas capture the DeliveryAddress object itself, not the position, so a tap
     * reports the address that was bound to that row.
     */
    public void bindAddress(AddressViewHolder holder, int position) {
        DeliveryAddress item = (DeliveryAddress) items.get(position);
        Address address = item.getAddress();

        AddressAdapter.AddressViewHolder.getAddressView(holder).setText(address.getAddress1());
        AddressAdapter.AddressViewHolder.getCityView(holder).setText(AddressFormatter.formatCityStateZip(address));

        // The selected state changes how the icon looks, and the content description below gives
        // screen readers the same default or not-default state.
        AddressAdapter.AddressViewHolder.getDefaultButton(holder).setSelected(item.isDefault());
        if (item.isDefault()) {
            AddressAdapter.AddressViewHolder.getDefaultButton(holder).setContentDescription(app.resources.AppContext.getStringById(StringIds2.defaultAddressSelected));
        } else {
            AddressAdapter.AddressViewHolder.getDefaultButton(holder).setContentDescription(app.resources.AppContext.getStringById(StringIds2.setAsDefaultAddress));
        }

        // The edit icon's description is a formatted string built from the first address line, so
        // each row is announced separately.
        AddressAdapter.AddressViewHolder.getEditButton(holder).setContentDescription(app.resources.AppContext.getFormattedString(StringIds2.editAddressFormat, address.getAddress1()));
        AddressAdapter.AddressViewHolder.getEditButton(holder).setOnClickListener((view) -> {
            this.notifySelected(item, view);
        });

        AddressAdapter.AddressViewHolder.getDefaultButton(holder).setOnClickListener((view) -> {
            this.notifyRemoved(item, view);
        });
    }

    public AddressAdapter.AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ColorIds.itemDeliveryAddress, parent, false);
        return new AddressAdapter.AddressViewHolder(view);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The removed index must be computed before the list is cleared, since it compares against the
     * old contents. Example: current [a, b] and new [a, b, d] give -1, so the whole list
     * refreshes. After a single removal the rows left are redrawn, since an address kept may have
     * changed.
     */
    public void setAddresses(List addresses) {
        int removedIndex = this.findRemovedIndex(addresses);
        int previousCount = this.items.size();
        this.items.clear();
        this.items.addAll(addresses);
        // The size check covers one id leaving while another arrives. Example: current [a, b] and
        // new [a, c] give removedIndex 1, but the size stays 2, so the whole list refreshes.
        if (removedIndex != -1 && this.items.size() == previousCount - 1) {
            this.notifyItemRemoved(removedIndex);
            this.notifyItemRangeChanged(0, this.items.size());
        } else {
            this.notifyDataSetChanged();
        }

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindAddress((AddressAdapter.AddressViewHolder) holder, position);
    }

    /**
     * Finds its views once, in the constructor. bindAddress reads them through the static getters
     * below.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailIcon;
        private TextView addressLine;
        private TextView cityLine;
        private ImageView editIcon;

        public AddressViewHolder(View view) {
            super(view);
            this.thumbnailIcon = (ImageView) view.findViewById(ResourceIds.defaultAddressIcon);
            this.addressLine = (TextView) view.findViewById(ResourceIds.addressLine1Text);
            this.cityLine = (TextView) view.findViewById(ResourceIds.cityStateZipText);
            this.editIcon = (ImageView) view.findViewById(ResourceIds.editAddressIcon);
            // Each row always shows the edit icon and never the more icon.
            this.editIcon.setVisibility(View.VISIBLE);
            view.findViewById(ResourceIds.moreIcon).setVisibility(View.GONE);
        }

        static ImageView getEditButton(AddressAdapter.AddressViewHolder holder) {
            return holder.editIcon;
        }

        static ImageView getDefaultButton(AddressAdapter.AddressViewHolder holder) {
            return holder.thumbnailIcon;
        }

        static TextView getCityView(AddressAdapter.AddressViewHolder holder) {
            return holder.cityLine;
        }

        static TextView getAddressView(AddressAdapter.AddressViewHolder holder) {
            return holder.addressLine;
        }
    }

    /**
     * Callbacks for row actions. Each receives the address bound to the tapped row.
     */
    public interface AddressListener {
        void onSelect(DeliveryAddress address);
        void onRemove(DeliveryAddress address);
    }
}
