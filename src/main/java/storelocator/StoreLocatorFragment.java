/*
 * Lists nearby stores, driven by StoreLocatorPresenter. The presenter is built with the app's
 * shared services and calls the view methods here to draw rows, mark the chosen store, open or
 * close the store card, report status and toggle the spinner. Row taps go back to the presenter as
 * a store id, and the keyboard's search action as a trimmed query. Focus on the search field
 * stands for an open search, both when state is restored and when the presenter asks.
 */
package storelocator;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.model.LatLng;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.StoreInfoWindowView;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.List;

import app.network.AppConfigStore;
import app.network.OrderingService;
import app.session.SessionManager;
import app.storelocator.StoreLocatorPresenter;
import app.storelocator.StoreLocatorPresenter.MapCenterMode;
import base.BaseFragment;
import cart.CartPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The store finder tab: the stores near the device (or near a searched place) as a list, one row a
 * store, tapping a row selects it and shows its card to start an order there. The search field looks
 * up the typed address or zip code and lists the stores near it. There is no map here,
 * so the camera calls do nothing.
 */
public class StoreLocatorFragment extends BaseFragment<StoreLocatorPresenter, StoreLocatorFragment.Binding>
        implements StoreLocatorPresenter.StoreLocatorView {

    /** Binds R.layout.store_locator: the search field, a status line, a progress bar, the store rows and the store card. */
    public static final class Binding implements ViewBinding {
        private final View root;
        final EditText search;
        final TextView status;
        final ProgressBar progress;
        final LinearLayout stores;
        final StoreInfoWindowView infoWindow;

        /**
         * Looks each view up once. An id missing from the inflated layout leaves its field null.
         */
        Binding(View root) {
            this.root = root;
            this.search = root.findViewById(R.id.store_locator_search);
            this.status = root.findViewById(R.id.store_locator_status);
            this.progress = root.findViewById(R.id.store_locator_progress);
            this.stores = root.findViewById(R.id.store_locator_list);
            this.infoWindow = root.findViewById(R.id.storeInfoWindowView);
        }

        @NonNull
        @Override
        public View getRoot() {
            return root;
        }
    }

    @Override
    public StoreLocatorPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, the shared services from their getInstance
        // methods, and a new geocoder and a ScreenContext over the host activity.
        return new StoreLocatorPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(),
                EventBus.getDefault(), CartPresenter.getInstance(), new ScreenContext(getActivity()),
                new PlacesGeocoder(), AppConfigStore.getInstance());
    }

    @Override
    public Binding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies only layout parameters; attachToRoot false leaves adding the view to
        // the fragment machinery.
        return new Binding(inflater.inflate(R.layout.store_locator, parent, false));
    }

    @Override
    protected String getTitle() {
        // The tab's label string doubles as the screen title.
        return getString(R.string.tab_find_store);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handed over before the presenter starts, so the card has its fragment before any store
        // is bound into it.
        getBinding().infoWindow.setFragment(this);
        getPresenter().onViewCreated(savedInstanceState);
        getBinding().search.setOnEditorActionListener((v, actionId, event) -> onSearchAction(actionId));
        getPresenter().restoreSearchView();
        // The list is ready at once, as a map would be once loaded.
        getPresenter().showStoresIfAvailable();
    }

    /** Only the search action submits the typed text; other actions keep the editor's default. */
    private boolean onSearchAction(int actionId) {
        // Example: typing "  90210 " and pressing search submits "90210" and consumes the action.
        // Done or Next return false, so the editor handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getPresenter().submitQuery(getBinding().search.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void clearStoreList() {
        getBinding().stores.removeAllViews();
    }

    @Override
    public void showStores(List<Store> stores, Store store, String drivingDistance, MapCenterMode mode, boolean mapSnippetUseRewards) {
        // Rows are rebuilt from scratch every time, and any earlier status or error message is
        // cleared once stores arrive.
        clearStoreList();
        getBinding().status.setText(null);
        for (Store each : stores) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.store_locator_row, getBinding().stores, false);
            row.setText(each.getName() + "\n" + AddressFormatter.formatFullAddress(each.getAddress()));
            // Selection is by identity, so only the very Store instance passed as store is marked.
            row.setSelected(each == store);
            // A tap sends only the store's id to the presenter.
            row.setOnClickListener(v -> getPresenter().selectStore(each.getId()));
            getBinding().stores.addView(row);
        }
    }

    @Override
    public void showSelectedStore(Store store, String drivingDistance, MapCenterMode mode, boolean mapSnippetUseRewards) {
        // Rows keep no store reference, so the chosen row is found by its text, which showStores
        // writes as the name, a newline, then the address. A null store unmarks every row.
        for (int i = 0; i < getBinding().stores.getChildCount(); i++) {
            View row = getBinding().stores.getChildAt(i);
            row.setSelected(store != null && ((TextView) row).getText().toString().startsWith(store.getName() + "\n"));
        }
        // A null store hides the card only when it is open.
        if (store != null) {
            getBinding().infoWindow.bindStore(store, drivingDistance, mapSnippetUseRewards);
            getBinding().infoWindow.show();
        } else if (getBinding().infoWindow.isOpen()) {
            getBinding().infoWindow.hide();
        }
        // The open card covers the list's foot: room under the last row as tall as the card lets every row scroll above it.
        getBinding().stores.setPadding(0, 0, 0, store != null ? getBinding().infoWindow.getMeasuredHeight() : 0);
    }

    @Override
    public void moveCamera(LatLng point, boolean cancelable) {
    }

    @Override
    public void showLocationDisabled() {
        // The location-off notice goes on the status line; the next showStores clears it.
        getBinding().status.setText(R.string.store_locator_location_off);
    }

    @Override
    public void resetMap() {
    }

    @Override
    public void restoreSearchViewState(String query, boolean viewShown) {
        // Example: query "pizza" with viewShown true fills the field and focuses it, so
        // isSearchViewOpen then reports true.
        getBinding().search.setText(query);
        if (viewShown) {
            getBinding().search.requestFocus();
        }
    }

    @Override
    public void requestLocationPermission() {
        // Asked on the activity, so the answer arrives in the activity's
        // onRequestPermissionsResult, not in this fragment.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the bar takes no room while idle.
        getBinding().progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isSearchViewOpen() {
        // Focus is the only record of an open search, matching restoreSearchViewState.
        return getBinding().search.hasFocus();
    }

    @Override
    public void proceed() {
    }

    @Override
    public void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener) {
        // The error's message goes on the status line, where the next showStores clears it.
        getBinding().status.setText(error.getMessage());
    }

    @Override
    public void onAction() {
    }
}
