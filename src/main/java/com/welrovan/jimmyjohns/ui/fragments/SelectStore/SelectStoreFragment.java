/*
 * Shows a list of stores for one order type, with a tappable banner that starts a location
 * permission request. newInstance stores the order type in the arguments, and createPresenter
 * reads it back and requires the hosting context to implement SelectStoreListener. onViewCreated
 * adds a non-selectable header and wires the clicks, then calls the presenter's onViewReady, which
 * calls setupAdapter before any showStores. Permission results are passed back to the presenter,
 * which decides what the view shows.
 */
package com.welrovan.jimmyjohns.ui.fragments.SelectStore;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.graphics.Insets;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.binding.InfoBannerListBinding2;
import cart.CartPresenter;
import app.network.AppConfigStore;
import base.BaseFragment;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreLocator;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class SelectStoreFragment extends BaseFragment<SelectStorePresenter, InfoBannerListBinding2> implements
        SelectStorePresenter.SelectStoreView, LocationPermissions.LocationPermissionListener {

    /**
     * The order type goes in under EXTRA_ORDER_TYPE so that createPresenter can read it back; a
     * fragment built without this method has no arguments to read it from.
     */
    public static SelectStoreFragment newInstance(OrderType orderType) {
        Bundle data = new Bundle();
        data.putSerializable("EXTRA_ORDER_TYPE", orderType);
        SelectStoreFragment selectStoreFragment = new SelectStoreFragment();
        selectStoreFragment.setArguments(data);
        return selectStoreFragment;
    }

    private SelectStorePresenter.SelectStoreListener listener;

    private StoreListAdapter adapter;

    private MessageBanner loadingDialog;

    @Override
    protected String getTitle() {
        return getPresenter().getScreenTitle();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onAction() {
        getAnalytics().trackSelectStoreScreen(this);
    }

    @Override
    public SelectStorePresenter createPresenter(Bundle data) {
        // The listener is resolved once and cached. A host context that does not implement
        // SelectStoreListener gets a ClassCastException whose message names that context.
        if (listener == null) {
            try {
                listener = (SelectStorePresenter.SelectStoreListener) getContext();
            } catch (ClassCastException e) {
                throw new ClassCastException(getContext().toString() + " must implement SelectStoreListener");
            }
        }

        return new SelectStorePresenter(
                this,
                listener,
                (OrderType) getArguments().getSerializable("EXTRA_ORDER_TYPE"),
                new PlacesGeocoder(),
                CartPresenter.getInstance(),
                EventBus.getDefault(),
                AppConfigStore.getInstance(),
                SessionManager.getInstance()
        );
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().listView);
    }

    @Override
    public InfoBannerListBinding2 createBinding(LayoutInflater inflater, ViewGroup container) {
        return InfoBannerListBinding2.inflate(inflater, container, false);
    }

    /**
     * Called from the presenter's onViewReady. A fresh empty adapter replaces any earlier one, and
     * rewardsEnabled is passed on to each row's rewards view.
     */
    @Override
    public void setupAdapter(boolean rewardsEnabled) {
        adapter = new StoreListAdapter(getContext(), new ArrayList<>(), rewardsEnabled);
        getBinding().listView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is added as not selectable, so tapping it never reaches onItemClick. It also
        // shifts list positions by one, which getItemAtPosition in onItemClick already accounts
        // for.
        View headerView = LayoutInflater.from(getActivity()).inflate(ColorIds.selectStoreHeader, null);
        getBinding().listView.addHeaderView(headerView,null,false);

        getBinding().infoBanner.showBanner(
                StringIds2.infoBannerMessage,
                DrawableIds.infoBannerIcon
        );

        getBinding().bannerContainer.setOnClickListener(this::onPermissionClick);
        getBinding().listView.setOnItemClickListener(this::onItemClick);

        // This comes after the header and listeners are set up, because without fine location
        // permission the presenter shows stores within this call.
        getPresenter().onViewReady();

    }

    @Override
    public void showStores(List stores, HashMap distances) {
        adapter.updateStores(stores, distances);
    }

    /**
     * Any dialog still open is dismissed first. The previous dialog is also passed in, and the
     * returned one is kept for the next call.
     */
    @Override
    public void showSelectedStore(Store store) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = StoreLocator.showOfflineMessage(getActivity(), store, loadingDialog);
    }

    @Override
    public void showLocationError() {
        SnackbarHelper.showMessage(getActivity(), getString(StringIds2.locationError));
    }

    @Override
    public void requestLocationPermission() {
        LocationPermissions.ensureLocationPermission(getActivity(), StringIds2.locationPermissionMessage, this);
    }

    /**
     * Both callbacks come from ensureLocationPermission. Granting reloads the stores and the
     * banner, and denying shows the location error.
     */
    @Override
    public void onPermissionGranted(String permType) {
        getPresenter().refreshStores();
    }

    @Override
    public void onPermissionDenied(String permType) {
        getPresenter().onLocationError();
    }

    /**
     * The banner container serves as the progress indicator. The presenter shows it while location
     * is on but fine permission is missing, so the user can tap it to ask for permission.
     */
    @Override
    public void showProgress() {
        getBinding().bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        getBinding().bannerContainer.setVisibility(View.GONE);
    }

    /**
     * List taps are disabled while the title bar spinner is shown.
     */
    public void setLoading(boolean loading) {
        getBinding().titleBar.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        getBinding().listView.setEnabled(!loading);
    }

    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener clickListener) {
        SnackbarHelper.show(getActivity(), e, clickListener);
    }

    private void onPermissionClick(View view) {
        getPresenter().requestLocation();
    }

    /**
     * Offline stores show their message here and never reach the presenter, so they are not
     * tracked as a selection.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Store store = (Store) parent.getItemAtPosition(position);

        if (store.isOffline()) {
            loadingDialog = StoreLocator.showOfflineMessage(getActivity(), store, loadingDialog);
            return;
        }
        getPresenter().selectStore(store, true);

    }
}
