/*
 * Shows the customer's saved credit cards and switches among four content states, the card list,
 * an empty message, a load-failure message or nothing, as CustomerCreditCardPresenter directs.
 * Selecting or deleting a card in CreditCardAdapter, and tapping pickup, delivery or retry, are
 * forwarded to the presenter, which then calls back into the view methods here. The adapter is
 * created in onCreate and attached to the RecyclerView in onViewCreated, so the bound views must
 * exist before any show method runs. The empty and error states share one container and one left
 * button, whose text and listener are rewritten on each call.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomerCreditCard;

import a4.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.CreditCard;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderOptions;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import i6.CreditCardAdapter;

import j4.AccountRepository;

import java.util.List;

import m6.DialogFactory;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class CustomerCreditCardFragment extends MvpFragment<CustomerCreditCardPresenter>
        implements CustomerCreditCardPresenter.CustomerCreditCardView, CreditCardAdapter.CreditCardListener {

    @BindView(R.id.recyclerView) protected RecyclerView recyclerView;

    @BindView(R.id.progressBar) protected ProgressBar progressBar;

    @BindView(R.id.emptyStateContainer) LinearLayout emptyStateContainer;

    @BindView(R.id.emptyStateHeaderMessage) TextView emptyStateHeaderMessage;

    @BindView(R.id.emptyStateDescription) TextView emptyStateDescription;

    @BindView(R.id.emptyStateButtonContainer) LinearLayout emptyStateButtonContainer;

    /**
     * The layout's right star button acts as the pickup button here: it is labelled in
     * onViewCreated, made visible in the empty state and hidden in the load-error state.
     */
    @BindView(R.id.rightStarButton) StarButton pickupButton;

    /**
     * Created in onCreate rather than with the view, so the same adapter instance is reattached
     * whenever the view is recreated.
     */
    private CreditCardAdapter adapter;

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
        return ResourceHelper.getString(R.string.fragment_title_credit_cards);
    }

    /**
     * Supplies the OrderManager singleton that injectComponent uses to inject this fragment.
     */
    public OrderManager getComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public CustomerCreditCardPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The presenter receives this fragment as its view, together with the order service and
        // the account repository.
        return new CustomerCreditCardPresenter(this, ServiceLocator.getOrderService(), AccountRepository.getInstance());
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
        // Popping the back stack after the activity has saved its state throws
        // IllegalStateException, so in that case the pop is skipped and the screen stays open.
        FragmentManager fm = getFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    /**
     * Called by CreditCardAdapter when a card is tapped; the presenter decides what selecting a
     * card means.
     */
    @Override
    public void onCardSelected(@NonNull CreditCard card) {
        getPresenter().cardSelected(card);
    }

    @Override
    public void onCardDeleted(@NonNull CreditCard card) {
        getPresenter().deleteCard(card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter gets this fragment as its CreditCardListener, which is how onCardSelected
        // and onCardDeleted are reached.
        adapter = new CreditCardAdapter(this);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set before the adapter so the list can lay out its rows as soon as
        // cards arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Only the label is set here; the click on this button reaches onPickupButtonClicked
        // through the view binding.
        pickupButton.setText(R.string.btn_pickup);
    }

    @OnClick(R.id.rightStarButton)
    void onPickupButtonClicked() {
        getPresenter().pickupButtonClicked();
    }

    @Override
    public void showCreditCards(@NonNull List<CreditCard> cards) {
        // The cards go to the adapter before the list becomes visible, and the empty-state
        // container is hidden so only one of the two shows.
        adapter.setCards(cards);

        recyclerView.setVisibility(View.VISIBLE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        // Hides both the list and the message area; the progress bar is controlled separately by
        // showProgress.
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);

        emptyStateHeaderMessage.setText(R.string.nothing_on_file);
        emptyStateDescription.setText(R.string.no_saved_credit_cards_yet_description);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);

        // The left button is not a bound field, so it is looked up in the current view on each
        // call; getView() is non-null only while the view exists. Setting the listener replaces
        // any earlier one, so after switching from the error state the button starts a delivery
        // order instead of retrying.
        StarButton leftButton = getView().findViewById(R.id.leftOrMainStarButton);
        leftButton.setText(R.string.btn_delivery);
        leftButton.setOnClickListener(this::onDeliveryClicked);

        pickupButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);

        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_credit_card);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);

        StarButton leftButton = getView().findViewById(R.id.leftOrMainStarButton);
        leftButton.setText(R.string.retry);
        leftButton.setOnClickListener(this::onRetryClicked);

        // Pickup is hidden here so that retry is the only action offered after a failed load.
        pickupButton.setVisibility(View.GONE);
    }

    private void onRetryClicked(View view) {
        getPresenter().retry();
    }

    private void onDeliveryClicked(View view) {
        getPresenter().deliveryClicked();
    }

    @Override
    public void startDeliveryOrder() {
        // Both order starters open StartOrderActivity landing on the menu and differ only in the
        // OrderType they pass.
        StartOrderActivity.start(getActivity(), OrderType.DELIVERY, StartOrderOptions.destination.MENU);
    }

    @Override
    public void startPickupOrder() {
        StartOrderActivity.start(getActivity(), OrderType.PICKUP, StartOrderOptions.destination.MENU);
    }

}
