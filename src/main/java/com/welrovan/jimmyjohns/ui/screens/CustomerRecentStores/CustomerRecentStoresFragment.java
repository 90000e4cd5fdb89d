/*
 * Shows the customer's recently used stores as a list, with a progress bar and one empty-state
 * panel that serves both "nothing on file" and "load failed". The presenter, built from shared
 * repository singletons, drives what is visible by calling this fragment's view methods. User
 * actions flow back to it through the adapter's store callbacks and the panel's single button. The
 * adapter is created in onCreate and attached in onViewCreated, so it exists before the presenter
 * can deliver stores.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerRecentStores;

import a4.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.OrderManager;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderSteps;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import j4.AccountRepository;

import java.util.List;

import m6.DialogFactory;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class CustomerRecentStoresFragment extends MvpFragment<CustomerRecentStoresPresenter>
		implements CustomerRecentStoresPresenter.RecentStoresView, StoreAdapter.StoreListener {

	/*
	Views
	 */
	@BindView(R.id.recyclerView)protected RecyclerView recyclerView;
	@BindView(R.id.progressBar)protected ProgressBar progressBar;
	@BindView(R.id.emptyStateContainer)View emptyStateContainer;
	@BindView(R.id.emptyStateHeaderMessage)TextView emptyStateHeaderMessage;
	@BindView(R.id.emptyStateDescription)TextView emptyStateDescription;
	@BindView(R.id.emptyStateButtonContainer)View emptyStateButtonContainer;
	/**
	 * The layout's right-hand star button is bound only so onViewCreated can hide it, leaving the
	 * left/main button as the panel's only action.
	 */
	@BindView(R.id.rightStarButton)StarButton hiddenButton;

	/**
	 * Created once per fragment instance in onCreate, so it survives view recreation; showStores
	 * assumes it is already non-null.
	 */
	private StoreAdapter adapter;

	@Override
	public void trackScreen() {
		component().inject(this);
	}

	@Override
	protected boolean showsBackButton() {
		return true;
	}

	@Override
	protected String getTitle() {
		return ResourceHelper.getString(R.string.fragment_title_recent_locations);
	}

	public OrderManager component() {
		return OrderManager.getInstance();
	}

	@Override
	public CustomerRecentStoresPresenter createPresenter(@Nullable Bundle savedInstanceState) {
		// The presenter gets this fragment as its view plus shared repository instances;
		// savedInstanceState is not used, so nothing is restored from it.
		return new CustomerRecentStoresPresenter(this, ServiceLocator.getStoreRepository(), AccountRepository.getInstance());
	}

	@Override
	public void showProgress(boolean show) {
		// GONE rather than INVISIBLE, so a hidden bar takes no layout space.
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback dialogCallback) {
		// The dialog is shown on the host activity; dialogCallback is passed through as given and
		// may be null.
		DialogFactory.showError(getActivity(), e, dialogCallback);
	}

	@Override
	public void onStoreSelected(@NonNull Store store) {
		// Only forwards the store; any navigation that follows comes from the presenter calling
		// back into this view.
		getPresenter().selectStore(store);
	}

	@Override
	public void hideContent() {
		// Hides both the list and the panel but leaves the progress bar alone, so loading
		// visibility stays under showProgress.
		recyclerView.setVisibility(View.GONE);
		emptyStateContainer.setVisibility(View.GONE);

	}

	@Override
	public void showEmptyState() {
		recyclerView.setVisibility(View.GONE);
		emptyStateContainer.setVisibility(View.VISIBLE);
		emptyStateHeaderMessage.setText(R.string.nothing_on_file);
		emptyStateDescription.setText(R.string.recent_location_will_be_saved);
		emptyStateButtonContainer.setVisibility(View.VISIBLE);

		// The button is found through getView() rather than bound, so this needs a live view. Its
		// listener is replaced on every call, which lets the same button switch between pickup
		// here and retry in showLoadFailure.
		final StarButton button = (StarButton) getView().findViewById(R.id.leftOrMainStarButton);
		button.setText(R.string.btn_pickup);
		final CustomerRecentStoresFragment fragment = this;
		button.setOnClickListener(view -> fragment.onPickupClicked(view));
	}

	@Override
	public void showStores(@NonNull List<Store> stores) {
		// The list is handed to the adapter, then shown while the panel is hidden, so the list and
		// the panel are never visible together after this call.
		adapter.setStores(stores);
		recyclerView.setVisibility(View.VISIBLE);
		emptyStateContainer.setVisibility(View.GONE);
	}

	@Override
	public void onStoreFavorite(@NonNull Store store) {
		getPresenter().favoriteStore(store);
	}

	@Override
	public void openPickupOrder() {
		// Starts a pickup order and opens the start-order flow directly at its MENU step.
		StartOrderActivity.start(getContext(), OrderType.PICKUP, StartOrderSteps.steps.MENU);
	}

	/*
	Lifecycle
	 */

	@Nullable
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recyclerview_with_progress, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment itself is the adapter's StoreListener, so row taps and favourites come back
		// to onStoreSelected and onStoreFavorite.
		adapter = new StoreAdapter(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		// Hidden on every view creation, because the panel reuses a layout that also contains this
		// second button.
		hiddenButton.setVisibility(View.GONE);
	}

	@Override
	public void pop() {
		FragmentManager fm = getFragmentManager();
		// popBackStack after the state has been saved throws IllegalStateException; this check
		// skips the pop instead, so a late presenter call leaves the screen in place rather than
		// crashing.
		if (!fm.isStateSaved()) {
			fm.popBackStack();
		}
	}

	@Override
	public void showLoadFailure() {

		// Same panel as the empty state, with failure text, and the button rewired to retry
		// instead of pickup.
		recyclerView.setVisibility(View.GONE);
		emptyStateContainer.setVisibility(View.VISIBLE);
		emptyStateHeaderMessage.setText(R.string.oops);
		emptyStateDescription.setText(R.string.failure_to_retrieve_recent_location);
		emptyStateButtonContainer.setVisibility(View.VISIBLE);
		final StarButton button = (StarButton) getView().findViewById(R.id.leftOrMainStarButton);
		button.setText(R.string.retry);
		final CustomerRecentStoresFragment fragment = this;
		button.setOnClickListener(view -> fragment.onRetryClicked(view));

	}

	private void onRetryClicked(View view) {
		// What a retry reloads is decided by the presenter; this only forwards the tap.
		getPresenter().retry();
	}

	private void onPickupClicked(View view) {
		getPresenter().pickup();
	}
}
