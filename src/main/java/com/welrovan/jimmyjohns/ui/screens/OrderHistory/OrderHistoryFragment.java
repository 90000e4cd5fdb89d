/*
 * Screen that lists past orders and lets the user open one, repeat it, or start a new pickup or
 * delivery order, acting as the view for its presenter. onCreate builds the adapter; onViewCreated
 * adds the list headers, attaches the adapter, re-links any surviving outside-hours dialog and
 * only then asks the presenter to load history. The presenter calls back into showOrders,
 * showEmptyState, showLoadError, setLoading and the dialog methods, while taps from rows, buttons
 * and dialogs go straight back to the presenter.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderHistory;

import app.network.OrderingService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;
import com.welrovan.jimmyjohns.ui.screens.OrderDetails.OrderDetailsFragment;
import com.welrovan.jimmyjohns.ui.views.AvailableHoursDialogFragment;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import widgets.ListSpacerView;

import orders.OrderManager;

import app.session.SessionManager;

import java.util.List;

import helpers.ActiveDialog;
import helpers.DialogFactory;
import helpers.DialogHelper;
import helpers.StoreDialogFactory;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class OrderHistoryFragment extends MvpFragment<OrderHistoryPresenter> implements OrderHistoryPresenter.OrderHistoryView, OrderHistoryAdapter.OrderActionListener, AvailableHoursDialogFragment.AvailableHoursListener {

    @BindView(R.id.orderHistoryListView)
    ListView orderHistoryListView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emptyStateContainer)
    LinearLayout emptyStateContainer;
    @BindView(R.id.emptyStateHeaderMessage)
    TextView emptyStateHeaderText;
    @BindView(R.id.emptyStateDescription)
    TextView emptyStateDescription;
    @BindView(R.id.emptyStateButtonContainer)
    LinearLayout multipleButtonContainer;
    @BindView(R.id.rightStarButton)
    StarButton pickupButton;

    /**
     * Label inside the list header. It is looked up by hand because the header is inflated apart
     * from the bound layout.
     */
    private TextView historyHeaderLabel;
    private OrderHistoryAdapter adapter;
    /**
     * Holds the most recent error or store dialog, so dismissError can close it and showStore can
     * hand it to the store dialog factory.
     */
    private ActiveDialog pendingDialog;

    @Nullable
    private AvailableHoursDialogFragment findOutsideHoursDialog() {
        final FragmentManager fragmentManager = getFragmentManager();
        return (fragmentManager != null) ? (AvailableHoursDialogFragment) fragmentManager.findFragmentByTag("OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG") : null;
    }

    /**
     * Callback from the store-options dialog. The order comes from the lambda built in
     * showStoreOptions, and the clicked view is not used.
     */
    private void onStoreOrderClicked(final RecentOrder order, final View view) {
        getPresenter().onStoreOptionSelected(order);
    }

    private void onDeliveryClicked(final View view) {
        getPresenter().onDeliveryClicked();
    }

    private void onRetryClicked(final View view) {
        getPresenter().onRetryClicked();
    }

    public OrderManager getOrderManager() {
        return OrderManager.getInstance();
    }

    @Override
    public void registerForUpdates() {
        getOrderManager().registerListener(this);
    }

    @Override
    public OrderHistoryPresenter createPresenter(@Nullable final Bundle savedInstanceState) {
        // The presenter receives this view together with the shared ordering service, order
        // manager and session manager.
        return new OrderHistoryPresenter(this, OrderingService.getInstance(), getOrderManager(), SessionManager.getInstance());
    }

    @Override
    public void onClose() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void startPickupOrder() {
        StartOrderActivity.startOrder(getActivity(), OrderType.PICKUP, EntryPoint.MENU);
    }

    @Override
    public void showStoreOptions(@NonNull final RecentOrder order) {
        DialogHelper.showStoreOptionsDialog(getContext(), order.getStore(),
                (view) -> onStoreOrderClicked(order, view)
        );
    }

    @Override
    public void setLoading(final boolean loading) {
        // While loading, rows and repeat buttons are also disabled, so no new action can start
        // until loading ends.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        adapter.setItemsEnabled(!loading);
    }

    @Override
    public void showError(final JimmyJohnsException jimmyJohnsException, @Nullable final DialogFactory.DialogCallback callback) {
        pendingDialog = DialogFactory.showError(getActivity(), jimmyJohnsException, callback);
    }

    @Override
    public void hideOrderList() {
        // Hides both the list and the empty state, leaving only what else is visible, such as the
        // progress bar.
        orderHistoryListView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        // The same empty-state container and left button also serve showLoadError, so each call
        // rewrites the texts, the click handler and the pickup button's visibility.
        orderHistoryListView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);

        multipleButtonContainer.setVisibility(View.VISIBLE);
        emptyStateHeaderText.setText(R.string.nothing_on_file);
        emptyStateDescription.setText(R.string.no_saved_order_history_yet_description);

        // The left button is not a bound field, so it is looked up on each call. Here its handler
        // starts a delivery order; in showLoadError it retries.
        final StarButton starButton = getView().findViewById(R.id.leftOrMainStarButton);
        starButton.setText(R.string.btn_delivery);
        starButton.setOnClickListener(this::onDeliveryClicked);

        pickupButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStoreSelected(@NonNull final Store store, final boolean firstLoad, @NonNull final OrderType orderType,
                                @Nullable final RecentOrder order) {
        // Only the order is passed on; the store, first-load flag and order type are not used
        // here.
        getPresenter().onStoreSelected(order);
    }

    @Override
    public void openLocationSettings() {
        getOrderManager().openLocationSettings(getActivity());
    }

    @OnClick(R.id.rightStarButton)
    void onPickupButtonClicked() {
        getPresenter().onPickupClicked();
    }

    @Override
    public void showLoadError() {
        orderHistoryListView.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
        multipleButtonContainer.setVisibility(View.VISIBLE);

        emptyStateHeaderText.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_order_history);

        // The same left button becomes a retry button, and the pickup button is hidden.
        final StarButton button = getView().findViewById(R.id.leftOrMainStarButton);
        button.setText(R.string.retry);
        button.setOnClickListener(this::onRetryClicked);

        pickupButton.setVisibility(View.GONE);

    }

    @Override
    public void onRepeatOrder(@NonNull final RecentOrder order) {
        getPresenter().onRepeatOrder(order);
    }

    @Override
    public void showStore(@NonNull final Store store) {
        // The factory receives the previous dialog, and whatever it returns becomes the new
        // pendingDialog.
        pendingDialog = StoreDialogFactory.showStoreDialog(getActivity(), store, pendingDialog);
    }

    @Override
    public void openCart() {
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
        // Finishing this activity after starting checkout removes the history screen from the back
        // stack.
        getActivity().finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onViewCreated so it exists before the presenter can call
        // setLoading and survives view recreation.
        adapter = new OrderHistoryAdapter(getActivity(), this);
    }

    @Nullable
    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_history, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so it gets no layout params from a container.
        View headerView = inflater.inflate(R.layout.include_history_header, null);
        historyHeaderLabel = headerView.findViewById(R.id.history_header_label);

        // Both headers are added non-selectable, so taps on them do nothing. They sit above the
        // adapter's rows in the list.
        orderHistoryListView.addHeaderView(headerView, null, false);
        orderHistoryListView.addHeaderView(new ListSpacerView(getActivity(), false), null, false);

        orderHistoryListView.setAdapter(adapter);

        pickupButton.setText(R.string.btn_pickup);

        // A dialog that survived recreation is pointed back at this fragment, so its result still
        // reaches the presenter.
        final AvailableHoursDialogFragment outsideHoursDialog = findOutsideHoursDialog();
        if (outsideHoursDialog != null) {
            outsideHoursDialog.setListener(this);
        }

        // Loading starts only after the views and adapter exist, because the presenter's callbacks
        // write into them.
        getPresenter().loadOrderHistory();
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return ResourceHelper.getString(R.string.fragment_title_order_history);
    }

    @Override
    public void showOrderDetails(@NonNull final RecentOrder order) {
        pushFragment(OrderDetailsFragment.newInstance(order));
    }

    @Override
    public void showOrders(final List<RecentOrder> orders) {
        // Replaces rather than appends. For example, a reload that returns 3 orders after 5 leaves
        // exactly 3 rows.
        adapter.clear();
        adapter.addAll(orders);
        adapter.notifyDataSetChanged();

        // Show the empty state when there are no orders
        if (adapter.getCount() == 0) {
            emptyStateContainer.setVisibility(View.VISIBLE);
            orderHistoryListView.setVisibility(View.GONE);
        } else {
            emptyStateContainer.setVisibility(View.GONE);
            orderHistoryListView.setVisibility(View.VISIBLE);
            // The header label is set only when at least one order is shown.
            historyHeaderLabel.setText(ResourceHelper.getString(R.string.order_history_not_empty));
        }
    }

    @Override
    public void startDeliveryOrder() {
        StartOrderActivity.startOrder(getActivity(), OrderType.DELIVERY, EntryPoint.MENU);
    }

    @Override
    public void showOutsideHoursDialog(final RecentOrder recentOrder) {
        // Any existing copy is dismissed first, so at most one outside-hours dialog is shown under
        // the tag.
        final DialogFragment outsideHoursDialog = findOutsideHoursDialog();
        if (outsideHoursDialog != null) {
            outsideHoursDialog.dismiss();
        }
        AvailableHoursDialogFragment newOutsideHoursDialog = AvailableHoursDialogFragment.newInstance(recentOrder);
        // The listener is set before show so the dialog's result reaches this fragment.
        newOutsideHoursDialog.setListener(this);
        newOutsideHoursDialog.show(getFragmentManager(), "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
    }

    @Override
    public void dismissError() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    @Override
    public void onHistoryItemClicked(final RecentOrder recentOrder) {
        getPresenter().onOrderClicked(recentOrder);
    }

}
