/*
 * An autocomplete adapter that fills a filterable dropdown with Google Places address predictions,
 * limited to the US and biased toward the device's area. The constructor starts a location
 * request, and its result replaces searchBounds with a box whose corners lie 5 miles southwest and
 * northeast of the device. Errors fall back to the default bounds. Each filter pass requests
 * location again, then sends an async predictions query with the current bounds and the shared
 * session token. The completion callback rewrites the predictions list and notifies the adapter.
 * getItem and getCount read that list, not the ArrayAdapter's own storage.
 */
package app.adapters;

import android.content.Context;
import android.location.Location;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.rx.AppSchedulers;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DebugLog;
import com.welrovan.jimmyjohns.utils.MapDefaults;
import com.welrovan.jimmyjohns.utils.ScreenContext;

import app.rx.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import text.TextChecks;

public class AddressAutocompleteAdapter extends ArrayAdapter implements Filterable {
    private final ScreenContext locationProvider;
    /**
     * Backing list for getItem and getCount; the Places completion callback rewrites it.
     */
    private final List<Prediction> predictions;
    private final PlacesClient placesClient;
    /**
     * The location bias for queries. It starts as the default bounds and is replaced when a
     * location arrives or an error occurs.
     */
    private LatLngBounds searchBounds;
    /**
     * One token, reused for every query this adapter sends.
     */
    private final AutocompleteSessionToken sessionToken;

    @Override // android.widget.ArrayAdapter
    public Prediction getItem(int position) {
        return this.predictions.get(position);
    }

    @Override // android.widget.ArrayAdapter
    public int getCount() {
        return this.predictions.size();
    }

    public AddressAutocompleteAdapter(Context context, int resource, AutocompleteSessionToken sessionToken) {
        super(context, resource);
        this.predictions = new ArrayList();
        this.locationProvider = new ScreenContext(context);
        this.sessionToken = sessionToken;
        this.placesClient = Places.createClient(context);
        this.searchBounds = MapDefaults.DEFAULT_BOUNDS;
        requestLocation();
    }

    // Destination point from a start, a bearing in degrees and a distance in miles (Earth radius 3959 mi).
    private LatLng computeOffset(double fromLatitude, double fromLongitude, double displaceAngle, double displaceMiles) {
        // The distance in radians along the sphere: 5 miles gives 5 / 3959, about 0.00126.
        double angularDistance = displaceMiles / 3959.0d;
        double bearingRadians = Math.toRadians(displaceAngle);
        double startRadiansLatitude = Math.toRadians(fromLatitude);
        double startRadiansLongitude = Math.toRadians(fromLongitude);
        double latitudeRadians = Math.asin((Math.sin(startRadiansLatitude) * Math.cos(angularDistance)) + (Math.cos(startRadiansLatitude) * Math.sin(angularDistance) * Math.cos(bearingRadians)));
        double longitudeRadians = Math.atan2(Math.sin(bearingRadians) * Math.sin(angularDistance) * Math.cos(startRadiansLatitude), Math.cos(angularDistance) - (Math.sin(startRadiansLatitude) * Math.sin(latitudeRadians)));
        return new LatLng(Math.toDegrees(latitudeRadians), Math.toDegrees(((startRadiansLongitude + longitudeRadians + 9.42477796076938d) % 6.283185307179586d) - 3.141592653589793d));
    }

    private void requestLocation() {
        try {
            // Subscribes on the io scheduler and delivers on the main thread, so searchBounds is
            // written from the main thread.
            this.locationProvider.observeLocation().observeOn(AppSchedulers.mainThread()).subscribeOn(AppSchedulers.io()).subscribe(new LoadingSubscriber() {
                public void onLocation(Location location) {
                    try {
                        // Bearings 225 and 45 place the corners diagonally southwest and
                        // northeast, the order the LatLngBounds constructor takes them in.
                        LatLng southwest = AddressAutocompleteAdapter.this.computeOffset(location.getLatitude(), location.getLongitude(), 225.0d, 5.0d);
                        LatLng northeast = AddressAutocompleteAdapter.this.computeOffset(location.getLatitude(), location.getLongitude(), 45.0d, 5.0d);
                        DebugLog.debugTagged("AUTO", southwest.toString() + ", " + northeast.toString());
                        AddressAutocompleteAdapter.this.searchBounds = new LatLngBounds(southwest, northeast);
                    } catch (Exception e) {
                        DebugLog.errorThrowable(e);
                        AddressAutocompleteAdapter.this.searchBounds = MapDefaults.DEFAULT_BOUNDS;
                    }
                }

                @Override
                public void onError(JimmyJohnsException ex) {
                    AddressAutocompleteAdapter.this.searchBounds = MapDefaults.DEFAULT_BOUNDS;
                }

                @Override
                public void onNext(Object value) {
                    onLocation((Location) value);
                }
            });
        } catch (SecurityException se) {
            // A SecurityException thrown while subscribing is only logged, and searchBounds keeps
            // its current value.
            DebugLog.errorThrowable(se);
        }
    }

    private void searchPredictions(CharSequence searchText) {
        // Location is refreshed on every search, even for blank text. Because the refresh is
        // async, this query still uses the current bounds, and a later query can use newer ones.
        requestLocation();
        if (TextChecks.isBlank(searchText)) {
            return;
        }
        // Results are restricted to US addresses. searchBounds only biases them; it does not limit
        // them to the box.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setTypeFilter(TypeFilter.ADDRESS).setQuery(searchText.toString()).setLocationBias(RectangularBounds.newInstance(this.searchBounds)).setCountry("US").setSessionToken(this.sessionToken).build();
        this.placesClient.findAutocompletePredictions(request).addOnCompleteListener(new OnCompleteListener() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public void onComplete(Task task) {
                try {
                    if (task.isSuccessful()) {
                        FindAutocompletePredictionsResponse result = (FindAutocompletePredictionsResponse) task.getResult();
                        // The list is cleared on any successful reply, so an empty or null result
                        // empties the dropdown.
                        AddressAutocompleteAdapter.this.predictions.clear();
                        if (result != null && !result.getAutocompletePredictions().isEmpty()) {
                            AddressAutocompleteAdapter.this.predictions.clear();
                            for (AutocompletePrediction prediction : result.getAutocompletePredictions()) {
                                // Passing null to getFullText returns the text without styling
                                // spans.
                                AddressAutocompleteAdapter.this.predictions.add(new Prediction(prediction.getPlaceId(), prediction.getFullText(null)));
                            }
                        }
                        AddressAutocompleteAdapter.this.notifyDataSetChanged();
                    } else if (task.getException() != null) {
                        DebugLog.errorThrowable(task.getException());
                    }
                } catch (Exception ex) {
                    // Exceptions thrown while reading the reply are logged and not rethrown.
                    CrashLogger.logThrowable(ex);
                }
            }
        });
    }

    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public Filter getFilter() {
        return new Filter() {
            @Override // android.widget.Filter
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // searchPredictions only starts the async request, so the list read next still
                // holds the previous reply's predictions. The completion callback notifies the
                // adapter itself when the new ones arrive.
                if (constraint != null) {
                    AddressAutocompleteAdapter.this.searchPredictions(constraint);
                    if (!AddressAutocompleteAdapter.this.predictions.isEmpty()) {
                        filterResults.values = AddressAutocompleteAdapter.this.predictions;
                        filterResults.count = AddressAutocompleteAdapter.this.predictions.size();
                    }
                }
                return filterResults;
            }

            @Override // android.widget.Filter
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // A null result or a zero count invalidates the dataset instead of refreshing it.
                if (results != null && results.count > 0) {
                    AddressAutocompleteAdapter.this.notifyDataSetChanged();
                } else {
                    AddressAutocompleteAdapter.this.notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * One suggestion: a place id plus display text. toString returns the text, which ArrayAdapter
     * shows in each row.
     */
    public class Prediction {
        public CharSequence fullText;
        public CharSequence placeId;

        Prediction(CharSequence placeId, CharSequence fullText) {
            this.placeId = placeId;
            this.fullText = fullText;
        }

        @Override
        public String toString() {
            return this.fullText.toString();
        }
    }
}
