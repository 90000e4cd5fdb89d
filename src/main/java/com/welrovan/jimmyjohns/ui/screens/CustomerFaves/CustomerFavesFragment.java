/*
 * Shows the customer's saved faves in a list and lets them reorder, edit or remove one. The
 * fragment is a passive view: adapter taps and the retry button go to CustomerFavesPresenter,
 * which calls back into the View methods to switch between loading, list, empty and error states.
 * The list and the empty-state panel share one area, so showFaves, showEmptyState, showFavesError
 * and hideContent each set both visibilities. The adapter is made in onCreate and attached to the
 * bound recycler view in onViewCreated. Choosing an order type for a fave starts a new order that
 * lands on the cart.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerFaves;

import services.ServiceLocator;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.BatchProductsException;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.InfoBannerView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import injection.OrderManager;

import mvp.MvpFragment;

import adapters.FaveAdapter;

import repositories.AccountRepository;

import java.util.List;
import java.util.Locale;

import dialogs.DialogFactory;
import dialogs.DialogHelper;

public class CustomerFavesFragment extends MvpFragment<CustomerFavesPresenter> implements CustomerFavesPresenter.View, FaveAdapter.Listener {

    /**
     * Filled in by Butter Knife through CustomerFavesFragment_ViewBinding and nulled again on
     * unbind, so these fields are only usable while the fragment's view exists.
     */
    @BindView(R.id.infoBannerView) InfoBannerView infoBannerView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.empty_state_container) ViewGroup emptyStateContainer;
    @BindView(R.id.emptyStateHeaderMessage) TextView emptyStateHeaderMessage;
    @BindView(R.id.emptyStateDescription) TextView emptyStateDescription;
    @BindView(R.id.emptyStateButtonContainer) View emptyStateButtonContainer;
    @BindView(R.id.empty_fave_image_container) ViewGroup emptyStateFaveImageContainer;

    /**
     * The left star button acts as the retry button of the error panel; its clicks reach
     * retryButtonClicked.
     */
    @BindView(R.id.leftOrMainStarButton) StarButton retryButton;
    /**
     * Bound only so onViewCreated can hide it, because this screen needs a single button in the
     * panel.
     */
    @BindView(R.id.rightStarButton) StarButton hiddenButton;

    /**
     * Made once per fragment instance in onCreate, so the loaded faves stay with it while the view
     * is destroyed and rebuilt; each new recycler view is reattached in onViewCreated.
     */
    private FaveAdapter faveAdapter;

    @Override
    public void injectDependencies() {
        getComponent().inject(this);
    }

    public OrderManager getComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public CustomerFavesPresenter createPresenter(@Nullable Bundle bundle) {
        // The presenter gets this fragment as its view plus the service locator and account
        // repository singletons; the saved bundle is not used.
        return new CustomerFavesPresenter(this, ServiceLocator.getInstance(), AccountRepository.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faveAdapter = new FaveAdapter(this);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_faves, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Attaches the adapter made in onCreate, so a rebuilt view shows the faves it already
        // holds.
        recyclerView.setAdapter(faveAdapter);
        hiddenButton.setVisibility(View.GONE);
        retryButton.setText(R.string.retry);
        infoBannerView.setup(R.string.tap_to_add_item_to_order);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        // Locale.US keeps the uppercasing the same on every device, whatever the user's language
        // rules for letters such as i.
        return getString(R.string.label_customer_faves).toUpperCase(Locale.US);
    }

    @Override
    public void hideContent() {
        // Hides both the list and the panel, so only whatever showLoading makes visible remains.
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
        emptyStateHeaderMessage.setText(R.string.nothing_on_file);
        emptyStateDescription.setText(R.string.tap_star_button_to_save_fave);
        // Nothing failed, so the retry button is hidden and the fave image is shown instead.
        emptyStateButtonContainer.setVisibility(View.GONE);
        emptyStateFaveImageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFavesError() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_fave_items);
        // The reverse of the empty state: the retry button is shown and the fave image is hidden.
        emptyStateButtonContainer.setVisibility(View.VISIBLE);
        emptyStateFaveImageContainer.setVisibility(View.GONE);
    }

    @Override
    public void pop() {
        FragmentManager fragmentManager = getFragmentManager();
        // popBackStack throws an IllegalStateException once the state is saved, so in that case
        // the pop is skipped and the fragment stays.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onFaveClicked(@NonNull Fave fave) {
        // The three adapter callbacks only forward the tapped fave to the presenter, which decides
        // what happens next.
        getPresenter().selectFave(fave);
    }

    @Override
    public void onRemoveFaveClicked(@NonNull Fave fave) {
        getPresenter().removeFave(fave);
    }

    @Override
    public void onEditFaveClicked(@NonNull Fave fave) {
        getPresenter().editFave(fave);
    }

    @Override
    public void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Retry is disabled while a load runs, so a second load can't start until the first one
        // ends.
        retryButton.setEnabled(!isLoading);
    }

    @Override
    public void showFaves(@NonNull List<Fave> faves) {
        // Hands the list to the adapter, then shows the list and hides the panel.
        faveAdapter.setFaves(faves);
        recyclerView.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void setInfoBannerVisibility(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
        infoBannerView.setVisibility(visible);
    }

    @Override
    public void chooseOrderType(@NonNull final Fave fave) {
        // Both choices start an order with destination CART that carries the fave; they differ
        // only in the order type.
        DialogHelper.showOrderTypeDialog(getActivity(), new DialogHelper.OrderTypeListener() {
            @Override public void onDeliverySelected() {
                StartOrderActivity.start(getActivity(), OrderType.DELIVERY, StartOrderPresenter.Destination.CART, fave);
            }

            @Override public void onPickupSelected() {
                StartOrderActivity.start(getActivity(), OrderType.PICKUP, StartOrderPresenter.Destination.CART, fave);
            }
        });
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback) {
        // Batch product errors are shown without the warning icon
        int iconResourceId = e instanceof BatchProductsException ? 0 : R.drawable.ic_warning;
        DialogFactory.showErrorDialog(getActivity(), e, callback, iconResourceId);
    }

    @Override
    public void showCart() {
        // Opens checkout straight at the cart screen.
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    /**
     * Reached through the debounced listener that CustomerFavesFragment_ViewBinding sets on the
     * left star button.
     */
    @OnClick(R.id.leftOrMainStarButton)
    void retryButtonClicked() {
        getPresenter().retry();
    }
}
