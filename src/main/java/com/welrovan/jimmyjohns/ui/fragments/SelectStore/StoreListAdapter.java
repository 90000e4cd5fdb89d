package com.welrovan.jimmyjohns.ui.fragments.SelectStore;

import org.threeten.bp.Instant;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.resources.AppContext;
import app.resources.ColorIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.binding.RewardsDetailBinding;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import java.util.HashMap;
import java.util.List;


/**
 * Rows show address, status, distance label and rewards info. Labels are keyed by the Store
 * objects passed to updateStores.
 */
public class StoreListAdapter extends ArrayAdapter {

    private final boolean showDistances;

    /**
     * Starts empty, so rows bound before the first update show the unavailable label.
     */
    private HashMap distanceLabels = new HashMap<>();

    /**
     * Initialize an adapter of {@link Store}s
     *
     * @param context      used to get the layout inflater service for creating item views
     * @param stores       stores used while getting views
     * @param showDistance whether or not to show the rewards information
     */
    StoreListAdapter(Context context, List<Store> stores, boolean showDistance) {
        super(context, ColorIds.storeListItem, stores);

        // Passed to each row's rewards view; it carries the rewards-enabled flag from
        // setupAdapter.
        showDistances = showDistance;
    }

    /**
     * Clears the old {@link Store}s and any old state then updates the adapter with
     * the newly passed in values.
     *
     * @param stores         the {@link Store}s to replace the old ones
     * @param distanceLabels the distance labels of the stores from the users current location
     */
    void updateStores(List<Store> stores, HashMap distanceLabels) {
        // The labels are swapped before the rows are replaced, so refreshed rows read the new map.
        this.distanceLabels = distanceLabels;

        clear();
        addAll(stores);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the tag, so inflation happens only for new rows.
        if (convertView == null) {
            // Initialize view
            RewardsDetailBinding binding = RewardsDetailBinding.inflate(
                    LayoutInflater.from(getContext()),
                    parent,
                    false
            );

            convertView = binding.getRoot();
            convertView.setTag(new StoreViewHolder(binding));
        }

        // Extract viewHolder
        StoreViewHolder viewHolder = (StoreViewHolder) convertView.getTag();

        Store store = (Store) getItem(position);

        // Bind data
        viewHolder.bind(store, (String) distanceLabels.get(store));

        return convertView;
    }

    /**
     * Used to hold views for efficiency
     */
    public class StoreViewHolder {

        private RewardsDetailBinding binding;

        private Store store;

        StoreViewHolder(RewardsDetailBinding binding) {
            this.binding = binding;

            // The listener is set once per holder and uses the store from the most recent bind.
            binding.drivingDistanceView.setOnClickListener(this::onDirectionsClick);
        }

        private void openDirections() {
            // The navigation query is the fixed name text followed by street and city.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=Example Subs " + AddressFormatter.formatStreetAndCity(store.getAddress()));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Set the package to Google Maps for a navigation intent
            mapIntent.setPackage("com.google.android.apps.maps");

            // Ensure that Google Maps is installed, otherwise show a message
            if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
                // startActivity would throw without a matching activity, so a toast is shown
                // instead.
                getContext().startActivity(mapIntent);
            } else {
                Toast.makeText(getContext(), "Directions are not available", Toast.LENGTH_SHORT).show();
            }
        }

        private void onDirectionsClick(View v) {
            openDirections();
        }

        /**
         * Populates a view converted from the specified layout.
         *
         * @param store    the store to show
         * @param distance the distance label, or null if unknown
         */
        void bind(Store store, String distance) {
            this.store = store;
            Address address = store.getAddress();

            binding.fifthText.setText(address.getCity());
            binding.firstText.setText(address.getAddress1());

            // An empty second address line or cross street hides its row.
            binding.secondText.setVisibility(address.getAddress2().isEmpty() ? View.GONE : View.VISIBLE);
            binding.secondText.setText(address.getAddress2());

            binding.thirdText.setVisibility(address.getCrossStreet().isEmpty() ? View.GONE : View.VISIBLE);
            binding.thirdText.setText(address.getCrossStreet());

            // populate store status
            boolean open = !StoreHoursHelper.isBusinessClosedNow(store, Instant.now()) || store.isOffline();

            // Offline stores count as open, so they get the normal colour alongside the offline
            // label.
            int status = !open ? StringIds.statusAlert : StringIds.statusNormal;

            if (store.isOffline()) {
                binding.fourthText.setText(StringIds2.storeOffline);
            } else {
                binding.fourthText.setText(AppContext.getFormattedString(StringIds2.storeHoursFormat, new Object[]{StoreHoursHelper.getBusinessHoursLabel(store, Instant.now())}));
            }
            binding.fourthText.setTextColor(ContextCompat.getColor(getContext(), status));

            // populate store distance
            if (distance != null) {
                // A null distance shows the unavailable text instead.
                binding.drivingDistanceView.binding.mainTextView.setText(distance);
            } else {
                binding.drivingDistanceView.binding.mainTextView.setText(StringIds2.distanceUnavailable);
            }

            // populate store reward information
            binding.rewardsView.bind(store, showDistances);
        }

    }
}
