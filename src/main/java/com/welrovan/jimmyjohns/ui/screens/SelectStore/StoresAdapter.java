/*
 * Fills each store row with city, street, hours and a distance label, taking distances from a map
 * that is replaced together with the store list. getView reuses recycled rows through a holder
 * saved as the view tag, and bind points that holder at the current store each time. Tapping a
 * row's distance area asks a maps app for navigation to the store's address, or shows a toast when
 * no such app can handle it.
 */
package com.welrovan.jimmyjohns.ui.screens.SelectStore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.Clock;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.FreakyFastAvailabilityView;

import java.util.HashMap;
import java.util.List;

import m6.AddressFormatter;
import m6.StoreHours;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class StoresAdapter extends ArrayAdapter<Store> {

    /**
     * Keyed by Store, so lookups depend on Store's equals and hashCode; empty until the first
     * updateStores.
     */
    @NonNull private HashMap<Store, String> storeDistances = new HashMap<>();


    StoresAdapter(Context context, List<Store> stores) {
        // The row layout id is handed to the base class, but getView inflates rows itself.
        super(context, R.layout.include_store_location_row, stores);
    }

    void updateStores(@NonNull List<Store> stores, @NonNull HashMap<Store, String> storeDistances) {
        // The map is replaced before the list so the refreshed rows read distances that match the
        // new stores.
        this.storeDistances = storeDistances;
        clear();
        addAll(stores);

        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Only a new row is inflated and given a holder; a recycled row already carries one in its
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.include_store_location_row, parent, false);

            StoreLocationViewHolder viewHolder = new StoreLocationViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        StoreLocationViewHolder viewHolder = (StoreLocationViewHolder) convertView.getTag();
        Store store = getItem(position);
        viewHolder.bind(store, storeDistances.get(store));
        return convertView;
    }

    /**
     * An inner, non-static class so it can call the adapter's getContext.
     */
    public class StoreLocationViewHolder {

        @BindView(R.id.storeDrivingDistanceLabel) protected TextView storeDrivingDistanceLabel;
        @BindView(R.id.storeLocationName) protected TextView storeLocationName;
        @BindView(R.id.storeLocationAddress) protected TextView storeLocationAddress;
        @BindView(R.id.storeLocationHours) protected TextView storeLocationHours;
        @BindView(R.id.freakyFastAvailability) protected FreakyFastAvailabilityView freakyFastAvailabilityView;


        /**
         * Set on every bind, so a recycled row's tap navigates to the store now shown, not an
         * earlier one.
         */
        private Store store;

        StoreLocationViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.storeDrivingDistanceView)
        void clickedStoreDrivingDistanceContainer() {
            String street = AddressFormatter.format(store.getAddress());
            Uri location = Uri.parse("google.navigation:q=" + "Sample Sandwich Shop " + street);

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
            // Limited to the maps app package; resolveActivity is checked first so a device
            // without it gets a toast instead of a failed launch.
            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(mapIntent);
            }
            else {
                Toast.makeText(getContext(), "Directions are not available", Toast.LENGTH_SHORT).show();
            }
        }

        void bind(@NonNull Store store, @Nullable String drivingDistance) {
            this.store = store;

            storeLocationName.setText(store.getAddress().getCity());
            storeLocationAddress.setText(store.getAddress().getAddress1());

            // Rule: only a store that is open and online gets the secondary color. Closed stores
            // and offline stores keep the error-variant color.
            int color = R.color.label_error_variant;
            // For example, a closed online store shows its hours in the error-variant color, and
            // an open offline store shows the offline message in that same color.
            if (StoreHours.isOpen(store, Clock.now()) && !store.isOffline()) {
                color = R.color.label_secondary;
            }

            if (store.isOffline()) {
                storeLocationHours.setText(R.string.store_offline_message);
            }
            else {
                String hours = StoreHours.getHours(store, Clock.now());
                storeLocationHours.setText(ResourceHelper.getString(R.string.text_store_hours, hours));
            }
            storeLocationHours.setTextColor(ContextCompat.getColor(getContext(), color));


            // A store with no entry in the distance map gets the map label instead of a distance.
            if (drivingDistance != null) {
                storeDrivingDistanceLabel.setText(drivingDistance);
            }
            else {
                storeDrivingDistanceLabel.setText(R.string.map);
            }

            freakyFastAvailabilityView.setUp(store);
        }
    }
}
