/*
 * Screen that shows one past order and its actions, acting as the view for an
 * OrderDetailsPresenter. createPresenter builds the presenter from shared service and session
 * instances plus the RecentOrder stored in the arguments by newInstance, so the fragment must be
 * created through newInstance. Button taps go to the presenter, and the presenter calls back into
 * the view methods here to switch between loading, the loaded list, the error panel and dialogs.
 * The available-hours dialog lives in the FragmentManager under a fixed tag, so it is looked up
 * again whenever the fragment needs it.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderDetails;

import app.network.OrderingService;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.OrderTracker.OrderTrackerActivity;
import com.welrovan.jimmyjohns.ui.views.AvailableHoursDialogFragment;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import app.session.SessionManager;

import helpers.ActiveDialog;
import helpers.DialogFactory;
import helpers.DialogHelper;
import helpers.StoreDialogFactory;

import app.orders.OrderDetailsAdapter;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

import orders.OrderManager;

import mvp.MvpFragment;

public class OrderDetailsFragment extends MvpFragment<OrderDetailsPresenter>
        implements OrderDetailsPresenter.OrderDetailsView,
        AvailableHoursDialogFragment.AvailableHoursListener {

    /**
     * Bundle key shared by newInstance, which writes the order, and createPresenter, which reads
     * it back.
     */
    private static final String EXTRA_RECENT_ORDER = "EXTRA_RECENT_ORDER";
    /**
     * Tag under which the available-hours dialog is added, letting getAvailableHoursDialog find an
     * existing one.
     */
    private static final String OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG = "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG";

    @BindView(R.id.recyclerView) protected RecyclerView recyclerView;
    @BindView(R.id.progressBar) protected ProgressBar progressBar;
    @BindView(R.id.btnRepeatOrder) protected StarButton btnRepeatOrder;
    @BindView(R.id.btnCheckIn) protected StarButton checkInButton;
    @BindView(R.id.buttonContainer) protected LinearLayout buttonContainer;
    @BindView(R.id.btnTrackOrder) protected StarButton btnTrackOrder;
    /**
     * The empty-state panel's main button; showErrorState labels it Retry, and its click goes to
     * clickedRetryButton.
     */
    @BindView(R.id.leftOrMainStarButton) protected StarButton retryButton;
    @BindView(R.id.rightStarButton) protected StarButton rightStarButton;
    @BindView(R.id.emptyStateDescription) protected
    TextView emptyStateDescription;
    @BindView(R.id.emptyStateButtonContainer) protected View emptyStateButtonContainer;
    @BindView(R.id.emptyStateHeaderMessage) protected TextView emptyStateHeaderMessage;
    @BindView(R.id.emptyStateContainer) protected View emptyStateContainer;
    @BindView(R.id.divider) protected View divider;

    private OrderDetailsAdapter adapter;
    /**
     * Most recent dialog opened through DialogFactory or StoreDialogFactory; each new one replaces
     * the reference, so dismissDialog reaches only the latest.
     */
    private ActiveDialog activeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, while onViewCreated attaches it to
        // each new RecyclerView.
        adapter = new OrderDetailsAdapter();
    }

    @Nullable
    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // If a dialog is already registered under the tag when the view is built, this fragment is
        // set as its listener again so store choices still reach the presenter.
        AvailableHoursDialogFragment dialog = getAvailableHoursDialog();
        if (dialog != null) {
            dialog.setListener(this);
        }
    }

    @Nullable
    private AvailableHoursDialogFragment getAvailableHoursDialog() {
        FragmentManager manager = getFragmentManager();
        // Returns null when the fragment has no FragmentManager or nothing is under the tag; the
        // cast expects only AvailableHoursDialogFragment to use this tag.
        return (manager != null) ? (AvailableHoursDialogFragment) manager.findFragmentByTag(OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG) : null;
    }

    @Override
    public void attachToOrderManager() {
        getOrderManager().attach(this);
    }

    @OnClick(R.id.btnTrackOrder)
    protected void clickedTrackOrder() {
        getPresenter().trackOrder();
    }

    @OnClick(R.id.btnCheckIn)
    protected void clickedCheckIn() {
        getPresenter().checkIn();
    }

    @OnClick(R.id.btnRepeatOrder)
    protected void clickedRepeatOrder() {
        getPresenter().repeatLastOrder();
    }

    @OnClick(R.id.leftOrMainStarButton)
    protected void clickedRetryButton() {
        getPresenter().retry();
        // Hides the error panel right away; within this class only showErrorState makes it visible
        // again.
        emptyStateContainer.setVisibility(View.GONE);
    }

    @Override
    protected String getToolbarTitle() {
        return ResourceHelper.getString(R.string.fragment_title_order_details);
    }

    @Override
    public OrderDetailsPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // getArguments() is set only by newInstance; a fragment built any other way has no
        // arguments and fails here.
        return new OrderDetailsPresenter(
                this,
                OrderingService.getInstance(),
                OrderManager.getInstance(),
                SessionManager.getInstance(),
                (RecentOrder) getArguments().getParcelable(OrderDetailsFragment.EXTRA_RECENT_ORDER));
    }

    @Override
    public void dismissDialog() {
        // Does nothing before any dialog has been shown; the reference is not cleared after
        // dismiss.
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }

    @Override
    public void closeScreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback dismissCallback) {
        activeDialog = DialogFactory.showError(getActivity(), exception, dismissCallback);
    }

    /**
     * Error layout: the list and both action areas are hidden, and the empty panel shows a header,
     * a message and a single Retry button, with the right button hidden.
     */
    @Override
    public void showErrorState() {
        recyclerView.setVisibility(View.GONE);
        checkInButton.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
        emptyStateContainer.setVisibility(View.VISIBLE);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);
        retryButton.setText(R.string.retry);
        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_order_details);
        rightStarButton.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the spinner shows and the check-in, repeat and track buttons are
        // disabled, so none of these actions can start during a request.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        checkInButton.setEnabled(!isLoading);
        btnRepeatOrder.setEnabled(!isLoading);
        btnTrackOrder.setEnabled(!isLoading);
    }

    @Override
    public void setTrackButtonVisible(boolean isVisible) {
        btnTrackOrder.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The divider follows the track button, so it appears only when that button does.
        int dividerVisibility = isVisible ? View.VISIBLE : View.GONE;
        divider.setVisibility(dividerVisibility);
    }

    @Override
    public void showMessage(@NonNull String message, boolean isWarning) {
        // isWarning picks the warning icon, otherwise the checkmark icon.
        int imageRes = isWarning ? R.drawable.ic_warning : R.drawable.ic_checkmark;
        activeDialog = DialogFactory.createMessageDialog(getActivity(), message, imageRes);
    }

    @Override
    public void showOutsideAvailableHours(RecentOrder recentOrder) {
        // Any dialog already under the tag is dismissed first, so at most one available-hours
        // dialog comes from this method.
        DialogFragment dialog = getAvailableHoursDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = AvailableHoursDialogFragment.newInstance(recentOrder);
        ((AvailableHoursDialogFragment) dialog).setListener(this);
        // Shown under the shared tag so that getAvailableHoursDialog and onViewCreated can find it
        // later.
        dialog.show(getFragmentManager(), OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG);
    }

    @Override
    public void showStoreDialog(@NonNull final RecentOrder recentOrder) {
        // The click handler captures recentOrder, so the store option repeats the same order this
        // dialog was opened for.
        DialogHelper.showStoreOptionsDialog(getContext(), recentOrder.getStore(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatOrder(recentOrder, view);
            }
        });
    }

    @Override
    public void showStoreInfo(@NonNull Store store) {
        // The current dialog is passed in and the returned one becomes activeDialog.
        activeDialog = StoreDialogFactory.showStoreDialog(getActivity(), store, activeDialog);
    }

    @Override
    public void onStoreSelected(@NonNull Store store, boolean isPickup, @NonNull OrderType orderType, @Nullable RecentOrder recentOrder) {
        // Listener callback from the available-hours dialog; the presenter gets only the recent
        // order.
        getPresenter().selectStore(recentOrder);
    }

    @Override
    public void requestLocation() {
        getOrderManager().requestLocation(getActivity());
    }

    @Override
    public void reloadOrder() {
        getOrderManager().reload();
    }

    @Override
    public void openOrderTracker() {
        // Opens the tracker only when the presenter's order has a tracker update; otherwise the
        // tap does nothing.
        if (getPresenter().getOrder().getOrderTrackerUpdate() != null) {
            OrderTrackerActivity.launch(getActivity(), false, false, getPresenter().getOrder().getOrderTrackerUpdate());
        }
    }

    @Override
    public void openCartAndFinish() {
        // Opens the cart screen and then finishes this activity.
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
        getActivity().finish();
    }

    @Override
    public void openSupport() {
        getOrderManager().openSupport(getActivity());
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    /**
     * Puts the order into the arguments bundle that createPresenter reads when the presenter is
     * built.
     */
    public static OrderDetailsFragment newInstance(@NonNull RecentOrder recentOrder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_RECENT_ORDER, recentOrder);

        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void repeatOrder(RecentOrder recentOrder, View view) {
        getPresenter().repeatOrder(recentOrder);
    }

    @Override
    public void onOrderLoaded(@NonNull RecentOrder recentOrder, @NonNull Order order, boolean showCheckyCheck, boolean alreadyArrived) {
        // The icon is loaded on each call and set as the check-in button's start drawable only
        // when alreadyArrived is true; otherwise the start drawable is cleared.
        Drawable checkInIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_in_valid_selector);

        recyclerView.setVisibility(View.VISIBLE);
        // showCheckyCheck alone decides whether the check-in button is shown.
        checkInButton.setVisibility(showCheckyCheck ? View.VISIBLE : View.GONE);
        checkInButton.setStartEndDrawables(alreadyArrived ? checkInIcon : null, null);

        buttonContainer.setVisibility(View.VISIBLE);

        // Replaces the adapter's content with this order and its details.
        adapter.setData(recentOrder, order);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideContent() {
        // Hides the same three areas as showErrorState but leaves the empty-state panel as it is.
        recyclerView.setVisibility(View.GONE);
        checkInButton.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * Every order-manager call in this fragment (attach, location request, reload, support) goes
     * through this accessor.
     */
    public OrderManager getOrderManager() {
        return OrderManager.getInstance();
    }

}
