/*
 * Lists the customer's saved gift cards and, when there are none, offers buttons to start a
 * delivery or pickup order that opens the menu. The fragment is a passive view for
 * CustomerGiftCardPresenter: taps go to the presenter, which calls back to show loading, the list,
 * the empty state or an error. The list and the empty-state panel share the screen, so each state
 * method sets both visibilities. The panel's left star button changes role: showEmptyState makes
 * it a delivery button and showGiftCardsError makes it a retry button, each time replacing its
 * listener. The right button is bound for pickup and is shown only in the empty state.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerGiftCard;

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
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import injection.OrderManager;

import mvp.MvpFragment;

import repositories.AccountRepository;

import java.util.List;

import dialogs.DialogFactory;

public class CustomerGiftCardFragment extends MvpFragment<CustomerGiftCardPresenter> implements CustomerGiftCardPresenter.View, GiftCardAdapter.Listener {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    /**
     * A plain View, since only its visibility is changed.
     */
    @BindView(R.id.emptyStateContainer) View emptyStateContainer;
    @BindView(R.id.emptyStateHeaderMessage) TextView emptyStateHeaderMessage;
    @BindView(R.id.emptyStateDescription) TextView emptyStateDescription;
    @BindView(R.id.emptyStateButtonContainer) View emptyStateButtonContainer;
    /**
     * The right star button of the panel, used only for pickup; its clicks reach
     * onPickupButtonClicked.
     */
    @BindView(R.id.rightStarButton) StarButton pickupButton;

    /**
     * Made once in onCreate and reattached to each new recycler view in onViewCreated.
     */
    private GiftCardAdapter giftCardAdapter;


    @Override
    public void injectDependencies() {
        getComponent().inject(this);
    }

    public OrderManager getComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public CustomerGiftCardPresenter createPresenter(@Nullable Bundle bundle) {
        // The saved bundle is not used; the presenter gets this view and the two singletons.
        return new CustomerGiftCardPresenter(this, ServiceLocator.getInstance(), AccountRepository.getInstance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftCardAdapter = new GiftCardAdapter(this);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(giftCardAdapter);
        // Set once because this button's role never changes; the left button's text is set in each
        // state method.
        pickupButton.setText(R.string.btn_pickup);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.fragment_title_gift_cards);
    }

    @Override
    public void pop() {
        FragmentManager fragmentManager = getFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void startPickupOrder() {
        // Starts a pickup order that lands on the menu, with no item attached.
        StartOrderActivity.start(getActivity(), OrderType.PICKUP, StartOrderPresenter.Destination.MENU);
    }

    @Override
    public void startDeliveryOrder() {
        StartOrderActivity.start(getActivity(), OrderType.DELIVERY, StartOrderPresenter.Destination.MENU);
    }

    @Override
    public void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGiftCards(List<GiftCard> giftCards) {
        // Hands the cards to the adapter, then shows the list and hides the panel.
        giftCardAdapter.setGiftCards(giftCards);
        recyclerView.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        // Leaves neither the list nor the panel visible, for example while loading.
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
        emptyStateHeaderMessage.setText(R.string.nothing_on_file);
        emptyStateDescription.setText(R.string.gift_card_will_be_saved);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);
        // The left button is not a bound field, so it is looked up from the root view each time;
        // getView() is only non-null while the view exists. Setting the listener replaces the
        // retry listener from the error state, so handlers never stack.
        StarButton deliveryButton = (StarButton) getView().findViewById(R.id.leftOrMainStarButton);
        deliveryButton.setText(R.string.btn_delivery);
        deliveryButton.setOnClickListener(view -> onDeliveryButtonClicked(view));
        // Pickup sits next to delivery only in this state.
        pickupButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGiftCardsError() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_gift_card);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);
        // Same button as in showEmptyState; this listener replaces the delivery one, so a tap now
        // retries.
        StarButton retryButton = (StarButton) getView().findViewById(R.id.leftOrMainStarButton);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(view -> onRetryButtonClicked(view));
        // Hidden so only retry is offered in the error state.
        pickupButton.setVisibility(View.GONE);
    }


    /**
     * Reached through the debounced listener set by CustomerGiftCardFragment_ViewBinding.
     */
    @OnClick(R.id.rightStarButton)
    void onPickupButtonClicked() {
        getPresenter().onPickupSelected();
    }

    @Override
    public void onGiftCardClicked(@NonNull final GiftCard giftCard) {
        getPresenter().selectGiftCard(giftCard);
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable final DialogFactory.DialogCallback callback) {
        // Uses the DialogFactory overload that takes no icon id.
        DialogFactory.showErrorDialog(getActivity(), e, callback);
    }

    /**
     * Targets of the lambdas in the state methods; the clicked view argument is not used.
     */
    private void onRetryButtonClicked(View view) {
        getPresenter().retry();
    }

    private void onDeliveryButtonClicked(View view) {
        getPresenter().onDeliverySelected();
    }
}
