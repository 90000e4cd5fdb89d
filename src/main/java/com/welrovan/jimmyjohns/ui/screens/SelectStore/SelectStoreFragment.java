/*
 * Shows a searchable list of stores for one order type and forwards user actions to a
 * SelectStorePresenter, which calls back through the SelectStoreView methods to show stores,
 * banners, dialogs and loading state. The order type travels in the arguments bundle written by
 * newInstance, and createPresenter reads it together with a listener taken from the host context.
 * The lifecycle sets the order: onCreate makes the adapter, onViewCreated attaches the header and
 * adapter and only then starts the presenter, and onDestroy detaches this fragment from the shared
 * OrderManager it registers with for location updates.
 */
package com.welrovan.jimmyjohns.ui.screens.SelectStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.views.InfoBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m6.ActiveDialog;
import m6.DialogFactory;
import m6.PermissionHelper;
import m6.StoreDialogFactory;

import mvp.MvpFragment;

import app.rx.SchedulerProvider;

public class SelectStoreFragment extends MvpFragment<SelectStorePresenter> implements SelectStorePresenter.SelectStoreView, PermissionHelper.PermissionCallback {

    /**
     * Key under which newInstance stores the order type and createPresenter reads it back.
     */
    private static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";

    /**
     * Only this factory fills the arguments; a fragment built any other way has none, and
     * createPresenter would fail when it reads the order type.
     */
    public static SelectStoreFragment newInstance(@NonNull OrderType orderType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_TYPE, orderType);

        SelectStoreFragment fragment = new SelectStoreFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * These fields are assigned by the generated binding class, which needs non-private access
     * from the same package.
     */
    @BindView(R.id.listViewStoreLocations) protected ListView listViewStoreLocations;
    @BindView(R.id.progressBar) protected ProgressBar progressBar;
    @BindView(R.id.infoBannerView) InfoBannerView bannerView;
    @BindView(R.id.fixedLocationInfoBanner) ViewGroup fixedLocationInfoBannerContainer;

    /**
     * Made once in onCreate, so it survives a recreated view; showStores only swaps its contents.
     */
    private StoresAdapter storesAdapter;

    private SelectStorePresenter.SelectStoreListener listener;
    /**
     * The last store dialog shown, passed back to StoreDialogFactory.show each time another one
     * opens; null until the first.
     */
    @Nullable
    private ActiveDialog offlineStoreDialog;


    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    private void onFixedLocationClicked(View view) {
        getPresenter().onFixedLocationSelected();
    }

    @Override
    protected String getSubtitle() {
        return getPresenter().getTitle();
    }

    @Override
    public void showFixedLocationBanner() {
        fixedLocationInfoBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFixedLocationBanner() {
        fixedLocationInfoBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPreciseLocationRationale() {
        // Passes this fragment as the callback that receives the permission result.
        PermissionHelper.request(getActivity(), R.string.dialog_precise_location_rationale_store_distance, this);
    }

    @Override
    public void onLocationPermissionGranted(@NonNull String permission) {
        getPresenter().onLocationPermissionGranted();
    }

    @Override
    public void showPreciseLocationDenied() {
        DialogFactory.showMessage(getActivity(), getString(R.string.banner_precise_location_denied_store_distance));
    }

    @Override
    public void enableLocationServices() {
        getLocationHelper().openLocationSettings(getActivity());
    }

    @Override
    public void requestLocationUpdates() {
        // Registers this fragment with the OrderManager singleton, the same instance the presenter
        // is given; onDestroy removes it again.
        getLocationHelper().setListener(this);
    }
    public OrderManager getLocationHelper() {
        return OrderManager.getInstance();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storesAdapter = new StoresAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        // The shared OrderManager outlives this fragment, so drop the listener set in
        // requestLocationUpdates.
        getLocationHelper().setListener(null);
        super.onDestroy();
    }

    @OnItemClick(R.id.listViewStoreLocations)
    void onItemClick(AdapterView<?> adapterView, int position) {
        // The list has a header, so positions count it; getItemAtPosition goes through the list's
        // wrapped adapter, so position 1 yields the first store.
        Store selectedStore = (Store) adapterView.getItemAtPosition(position);
        if (selectedStore.isOffline()) {
            offlineStoreDialog = StoreDialogFactory.show(getActivity(), selectedStore, offlineStoreDialog);
        }
        else {
            getPresenter().onStoreSelected(selectedStore, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.include_select_store_header, null);
        // The header is added before setAdapter, which older platform versions require, and is not
        // selectable, so taps on it never reach onItemClick.
        listViewStoreLocations.addHeaderView(header, null, false);
        listViewStoreLocations.setAdapter(storesAdapter);

        bannerView.setContent(R.string.enable_location_view_distance, R.drawable.ic_current_location_hint);
        fixedLocationInfoBannerContainer.setOnClickListener(view1 -> onFixedLocationClicked(view1));

        // Started last so the presenter's callbacks find the views bound and the adapter attached.
        getPresenter().start();
    }


    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_store, container, false);
    }

    @Override
    public SelectStorePresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The host must implement SelectStoreListener; otherwise the cast fails and is rethrown
        // with a message naming the host.
        if (listener == null) {
            try {
                listener = (SelectStorePresenter.SelectStoreListener) getContext();
            } catch (ClassCastException exception) {
                throw new ClassCastException(getContext().toString() + " must implement SelectStoreListener");
            }
        }

        return new SelectStorePresenter(this,
                listener,
                (OrderType)getArguments().getSerializable(EXTRA_ORDER_TYPE),
                new PlacesGeocoder(),
                OrderManager.getInstance(),
                SchedulerProvider.get());
    }

    @Override
    public void showStores(@NonNull List<Store> stores, @NonNull HashMap<Store, String> storeDistances) {
        // The distance map goes to the adapter as is; a store missing from it shows a map label
        // instead of a distance.
        storesAdapter.updateStores(stores, storeDistances);
    }

    @Override
    public void onSearchQueryChanged(@NonNull String address) {
        getPresenter().onSearchQueryChanged();
    }

    @Override
    public void showStoreDialog(@NonNull Store store) {
        // Any dialog still on screen is dismissed before one is opened for this store.
        if (offlineStoreDialog != null) {
            offlineStoreDialog.dismiss();
        }

        offlineStoreDialog = StoreDialogFactory.show(getActivity(), store, offlineStoreDialog);
    }


    //region Loading

    public void setLoading(boolean loading) {
        // The list is disabled while loading, so stores cannot be tapped until loading ends.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        listViewStoreLocations.setEnabled(!loading);
    }

    //endregion

    //region Presentation

    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback dialogCallback) {
        DialogFactory.showError(getActivity(), error, dialogCallback);
    }

    //endregion

}
