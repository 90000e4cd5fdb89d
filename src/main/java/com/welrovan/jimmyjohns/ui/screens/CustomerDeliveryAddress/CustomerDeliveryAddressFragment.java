/*
 * Lists the customer's saved delivery addresses and switches among the list, an empty message, a
 * load-failure message and a hidden state as CustomerDeliveryAddressPresenter directs. Selecting
 * or deleting an address in the CartActions adapter, and tapping delivery or retry, are forwarded
 * to the presenter, which then drives the view methods here. The flow matches the credit card
 * screen, except that the right star button is hidden once the view is created and nothing here
 * shows it again, so the empty and error states each offer a single action and there is no pickup
 * path.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerDeliveryAddress;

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
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderOptions;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import i6.CartActions;

import j4.AccountRepository;

import java.util.List;

import m6.DialogFactory;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public final class CustomerDeliveryAddressFragment extends MvpFragment<CustomerDeliveryAddressPresenter>
        implements CustomerDeliveryAddressPresenter.CustomerDeliveryAddressView, CartActions.CartActionsListener {

    /**
     * These fields are filled by CustomerDeliveryAddressFragment_ViewBinding and nulled by its
     * unbind, so they are valid only while the view exists.
     */
    @BindView(R.id.recyclerView) protected RecyclerView recyclerView;

    @BindView(R.id.progressBar) protected ProgressBar progressBar;

    @BindView(R.id.emptyStateHeaderMessage) TextView emptyStateHeaderMessage;

    @BindView(R.id.emptyStateDescription) TextView emptyStateDescription;

    /**
     * Typed as a plain View because only its visibility is ever changed.
     */
    @BindView(R.id.emptyStateContainer) View emptyStateContainer;

    @BindView(R.id.emptyStateButtonContainer) View emptyStateButtonContainer;

    /**
     * Bound only so onViewCreated can hide it.
     */
    @BindView(R.id.rightStarButton) StarButton hiddenButton;

    /**
     * Created in onCreate with this fragment as its CartActionsListener; it holds the address rows
     * and reports taps through onAddressSelected and onAddressDeleted.
     */
    private CartActions adapter;

    @Override
    public void injectComponent() {
        getComponent().inject(this);
    }

    @Override
    protected boolean showsBackNavigation() {
        return true;
    }

    @Override
    protected String getTitle() {
        return ResourceHelper.getString(R.string.fragment_title_customer_delivery_address);
    }

    /**
     * Supplies the OrderManager singleton that injectComponent uses to inject this fragment.
     */
    public OrderManager getComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public CustomerDeliveryAddressPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The presenter receives this fragment as its view, plus the order service and the account
        // repository.
        return new CustomerDeliveryAddressPresenter(this, ServiceLocator.getOrderService(),
                AccountRepository.getInstance());
    }

    @Override
    public void showProgress(boolean visibility) {
        progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.show(getActivity(), exception, callback);
    }

    @Override
    public void pop() {
        // Popping after the activity has saved its state throws IllegalStateException, so the pop
        // is skipped then.
        FragmentManager fm = getFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept across view recreation and reattached to each new RecyclerView in onViewCreated.
        adapter = new CartActions(this);
    }

    @Nullable @Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_progress, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Hiding the right button here leaves the left button as the only action in both the empty
        // and error states.
        hiddenButton.setVisibility(View.GONE);
    }

    @Override public void showDeliveryAddresses(@NonNull List<DeliveryAddress> addresses) {
        // The addresses go to the adapter before the list is shown, and the empty-state container
        // is hidden so only one is visible.
        adapter.setAddresses(addresses);

        recyclerView.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    /**
     * Both adapter callbacks pass the tapped address straight to the presenter.
     */
    @Override public void onAddressSelected(@NonNull DeliveryAddress address) {
        getPresenter().addressSelected(address);
    }

    @Override public void onAddressDeleted(@NonNull DeliveryAddress address) {
        getPresenter().deleteAddress(address);
    }

    /**
     * Hides both the list and the message area; showProgress controls the progress bar on its own.
     */
    @Override public void hideContent() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);

        emptyStateHeaderMessage.setText(R.string.nothing_on_file);
        emptyStateDescription.setText(R.string.delivery_address_will_be_saved);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);

        // The left button is looked up in the current view on each call, and its listener replaces
        // whatever the previous state had set, so it starts a delivery order here even after an
        // error state.
        StarButton leftButton = getView().findViewById(R.id.leftOrMainStarButton);
        leftButton.setText(R.string.btn_delivery);
        leftButton.setOnClickListener(this::onDeliveryClicked);
    }

    @Override public void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);

        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_delivery_address);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);

        // Same lookup as the empty state, but relabelled and rewired so a tap asks the presenter
        // to load again.
        StarButton leftButton = getView().findViewById(R.id.leftOrMainStarButton);
        leftButton.setText(R.string.retry);
        leftButton.setOnClickListener(this::onRetryClicked);
    }

    private void onDeliveryClicked(View view) {
        getPresenter().deliveryClicked();
    }

    private void onRetryClicked(View view) {
        getPresenter().retry();
    }

    @Override
    public void startDeliveryOrder() {
        // Opens StartOrderActivity for a delivery order landing on the menu, using the fragment's
        // context.
        StartOrderActivity.start(getContext(), OrderType.DELIVERY, StartOrderOptions.destination.MENU);
    }
}
