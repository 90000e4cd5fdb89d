/*
 * Shows the progress of one order as a three-step tracker and lets the user opt in or out of push
 * updates for it. The activity only renders and forwards input; the presenter it creates owns the
 * current update and the push subscription, and calls back into showUpdate, setOptInChecked,
 * showProgress and showMessage. Opting in while the system notification channel is off routes the
 * user through a dialog and the app settings screen, and the result is checked in onActivityResult
 * before any subscription is requested. The checkbox is re-synced from the stored push setting on
 * create and on every resume.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderTracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.DarkBaseActivity;

import app.binding.OrderTrackerBinding;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerState;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerStatus;
import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.utils.DateFormats;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.checkout.dialogs.MessageDialog;

import network.OrderService;

import org.greenrobot.eventbus.EventBus;

import permissions.PermissionType;

import app.resources.DrawableIds;
import app.resources.StringIds2;

import app.session.SessionManager;

public class OrderTrackerActivity extends DarkBaseActivity<OrderTrackerBinding, OrderTrackerPresenter> implements OrderTrackerPresenter.OrderTrackerView {

    /**
     * Request code that lets onActivityResult recognise a return from the app settings screen
     * opened by the push dialog.
     */
    private static final int PUSH_NOTIFICATION_SETTINGS_REQUEST_CODE = 2221;
    private static final String ENABLE_PUSH_NOTIFICATION_DIALOG = "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG";
    private static final String ORDER_TRACKER_UPDATE = "OrderTrackerUpdate";
    private static final String SHOW_OPT_IN_CHECKBOX = "ShowOptInCheckbox";
    private static final String OPT_IN_ENABLED = "OptInEnabled";

    private boolean showOptInCheckbox = false;
    private MessageBanner messageBanner;

    /**
     * Callback for the dialog shown when the user checks the box while the channel is disabled at
     * the system level.
     */
    private DialogUtils.BirthdateConfirmationListener pushDialogListener = new DialogUtils.BirthdateConfirmationListener() {
        @Override
        public void onConfirm() {
            // Marks the order-tracker push type as enabled for the customer before leaving, then
            // opens app settings so the user can turn the channel on.
            NotificationChannels
                    .setEnabled(
                            SessionManager.getInstance().getCustomer(),
                            PermissionType.PUSH_ORDER_TRACKER,
                            true);
            Intent intent = App.createAppSettingsIntent();
            startActivityForResult(intent, PUSH_NOTIFICATION_SETTINGS_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            // Declining leaves the system channel off, so the box the user just ticked is
            // reverted.
            getBinding().checkBox.setChecked(false);
        }
    };

    /**
     * Entry point that packs the three extras read back in onCreate and createPresenter; the
     * update extra is required because the presenter reads its subscription id on construction.
     */
    public static void launch(Activity activity, boolean showOptInCheckbox, boolean isOptInEnabled, OrderTrackerUpdate update) {
        Intent intent = new Intent(activity, OrderTrackerActivity.class);
        intent.putExtra(SHOW_OPT_IN_CHECKBOX, showOptInCheckbox);
        intent.putExtra(OPT_IN_ENABLED, isOptInEnabled);
        intent.putExtra(ORDER_TRACKER_UPDATE, update);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showOptInCheckbox = getIntent().getBooleanExtra(SHOW_OPT_IN_CHECKBOX, false);

        // An explicit opt-in value from the caller wins; without it the checkbox falls back to the
        // customer's stored push setting.
        if (getIntent().hasExtra(OPT_IN_ENABLED)) {
            boolean isOptInEnabled = getIntent().getBooleanExtra(OPT_IN_ENABLED, false);
            getBinding().checkBox.setChecked(isOptInEnabled);
        } else {
            getBinding().checkBox.setChecked(NotificationChannels.isTypeActive(SessionManager.getInstance().getCustomer(), PermissionType.PUSH_ORDER_TRACKER));
        }

        // Re-bind dialog listeners
        MessageDialog pushDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(ENABLE_PUSH_NOTIFICATION_DIALOG);
        // A dialog restored by the fragment manager after recreation is given this instance's
        // listener so its buttons act on the current checkbox.
        if (pushDialog != null) {
            pushDialog.setCallback(pushDialogListener);
        }

        getBinding().checkBox.setOnClickListener(this::onOptInClick);
        getBinding().image.setOnClickListener(this::onCloseClick);

        ((OrderTrackerPresenter) getLifecycleDelegate()).renderUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If we need to dismiss stuff let's do it
        resumeSnackbar(messageBanner);
        // Re-read on every resume because the user may return from the settings screen or the
        // stored flag may change while away.
        getBinding().checkBox.setChecked(NotificationChannels.isTypeActive(SessionManager.getInstance().getCustomer(), PermissionType.PUSH_ORDER_TRACKER));
    }

    @Override
    protected void onStop() {
        // Time to dismiss snackbar
        super.onStop();
        dismissSnackbar(messageBanner);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the settings request with the channel now actually enabled starts a
        // subscription; otherwise nothing is sent and onResume restores the checkbox.
        if (requestCode == PUSH_NOTIFICATION_SETTINGS_REQUEST_CODE
                && NotificationChannels.isChannelEnabled(this, PermissionType.PUSH_ORDER_TRACKER)) {
            ((OrderTrackerPresenter) getLifecycleDelegate()).updatePushOptIn(true);
        }
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        WindowInsetsUtils.applyInsetsTopAndBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    /**
     * Despite its name this dismisses any banner still held from a previous showMessage; null
     * means no message has been shown yet.
     */
    private void resumeSnackbar(final MessageBanner messageBanner) {
        if (messageBanner == null) {
            return;
        }

        messageBanner.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // Kept so onResume and onStop can remove the banner later.
        messageBanner = SnackbarHelper.showMessageWithIcon(this, message, DrawableIds.messageIcon);
    }

    /**
     * Hides the last banner with animation when the screen stops; nothing happens if none was
     * shown.
     */
    private void dismissSnackbar(final MessageBanner messageBanner) {
        if (messageBanner == null) {
            return;
        }

        messageBanner.hideAnimated();
    }

    private void onOptInClick(View v) {
        handleOptInChange();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void setOptInChecked(boolean isPushEnabled) {
        getBinding().checkBox.setChecked(isPushEnabled);
    }

    /**
     * Runs after the click has already toggled the box, so isChecked is the value the user wants.
     */
    private void handleOptInChange() {
        // If the setting is disabled at the app/system level, display a dialog
        // and do not change the opt-in flag
        if (!NotificationChannels.isChannelEnabled(this, PermissionType.PUSH_ORDER_TRACKER) && getBinding().checkBox.isChecked()) {
            // Checking the box while the system channel is off cannot take effect, so the dialog
            // explains the channel instead of calling the server.
            String description = NotificationChannels.describeChannel(this, PermissionType.PUSH_ORDER_TRACKER);
            MessageDialog dialog = MessageDialog.newInstance(description);
            dialog.setCallback(pushDialogListener);
            dialog.show(getSupportFragmentManager(), ENABLE_PUSH_NOTIFICATION_DIALOG);

            // We need to update the Checkbox
            ((OrderTrackerPresenter) getLifecycleDelegate()).updateOptInCheckbox();

            return;
        }

        ((OrderTrackerPresenter) getLifecycleDelegate()).updatePushOptIn(getBinding().checkBox.isChecked());
    }

    /**
     * Hides the final delivered step for non-delivery orders and removes the connector background
     * of the first step, since no step follows it.
     */
    private void setDeliveryVisibility(int visibility) {
        getBinding().firstLayout.setBackgroundResource(visibility == View.GONE ? 0 : DrawableIds.trackerStepBackground);
        getBinding().secondTitle.setVisibility(visibility);
        getBinding().secondCircle.setVisibility(visibility);
    }

    @Override
    public void showUpdate(OrderTrackerUpdate update) {
        // Clears current markers before the order state re-applies them, so a repeated call does
        // not keep stale highlights.
        getBinding().thirdLayout.setStateIsCurrent(false);
        getBinding().thirdTitle.setStateIsCurrent(false);
        getBinding().thirdCircle.setStateIsCurrent(false);
        getBinding().firstTitle.setStateIsCurrent(false);
        getBinding().firstCircle.setStateIsCurrent(false);

        // Only DELIVERY gets the out-for-delivery title and the delivered step; every other order
        // type is shown as pickup with two steps.
        switch (update.getOrderType()) {

            case DELIVERY:
                getBinding().firstTitle.setText(getString(StringIds2.outForDeliveryTitle));
                setDeliveryVisibility(View.VISIBLE);
                break;
            default:
                getBinding().firstTitle.setText(getString(StringIds2.readyForPickupTitle));
                setDeliveryVisibility(View.GONE);
                break;
        }

        updateStatusText(update);
        updateOptInVisibility(update);
        updateProgress(update);
        updateStatusTimes(update);
    }

    @Override
    public void showProgress(boolean isInProgress) {
        // While a subscription call runs the overlay is shown and the box disabled, so a second
        // toggle cannot start overlapping requests.
        getBinding().included.frame.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
        getBinding().checkBox.setEnabled(!isInProgress);
    }

    private void updateStatusText(OrderTrackerUpdate update) {
        switch (update.getMostProgressedState()) {
            case RECEIVED:
                getBinding().thirdLabel.setText(getString(StringIds2.orderReceivedStatus));
                break;
            case OUT_FOR_DELIVERY:
                getBinding().thirdLabel.setText(getString(StringIds2.outForDeliveryStatus));
                break;
            case READY_FOR_PICKUP:
                getBinding().thirdLabel.setText(getString(StringIds2.readyForPickupStatus));
                break;
            case DELIVERED:
                getBinding().thirdLabel.setText(getString(StringIds2.deliveredStatus));
                break;
        }
    }

    /**
     * The box is offered only while the order is still moving and the launcher asked for it; once
     * ready or delivered there is nothing left to notify.
     */
    private void updateOptInVisibility(OrderTrackerUpdate update) {
        switch (update.getMostProgressedState()) {
            case RECEIVED:
            case OUT_FOR_DELIVERY:
                getBinding().checkBox.setVisibility(
                        showOptInCheckbox ? View.VISIBLE : View.GONE
                );
                break;

            case READY_FOR_PICKUP:
            case DELIVERED:
                getBinding().checkBox.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Steps are cumulative: for example DELIVERED marks received, the middle step and delivered,
     * while READY_FOR_PICKUP marks only the first two.
     */
    private void updateProgress(OrderTrackerUpdate update) {
        switch (update.getMostProgressedState()) {
            case RECEIVED:
                setReceivedStatesCurrent();
                break;
            case READY_FOR_PICKUP:
            case OUT_FOR_DELIVERY:
                setReceivedStatesCurrent();
                setOutForDeliveryStatesCurrent();
                break;
            case DELIVERED:
                setReceivedStatesCurrent();
                setOutForDeliveryStatesCurrent();
                setDeliveredStatesCurrent();
                break;
        }
    }

    private void updateStatusTimes(OrderTrackerUpdate update) {
        // Received time goes to the second label and pickup or delivery time to the first; a later
        // status of the same group in the list overwrites an earlier one.
        for (OrderTrackerStatus status : update.getOrderTrackerStatusesFilteredForDisplay()) {
            switch (status.getState()) {
                case RECEIVED:
                    getBinding().secondLabel.setText(DateFormats.formatCompactTime(status.getTime().toLocalTime()));
                    break;
                case READY_FOR_PICKUP:
                case OUT_FOR_DELIVERY:
                    getBinding().firstLabel.setText(DateFormats.formatCompactTime(status.getTime().toLocalTime()));
                    break;
                case DELIVERED:
                    // No-op
                    break;
            }
        }
    }

    private void setReceivedStatesCurrent() {
        getBinding().thirdTitle.setStateIsCurrent(true);
        getBinding().thirdCircle.setStateIsCurrent(true);
    }

    private void setOutForDeliveryStatesCurrent() {
        getBinding().thirdLayout.setStateIsCurrent(true);
        getBinding().firstTitle.setStateIsCurrent(true);
        getBinding().firstCircle.setStateIsCurrent(true);
    }

    private void setDeliveredStatesCurrent() {
        getBinding().firstLayout.setStateIsCurrent(true);
        getBinding().secondTitle.setStateIsCurrent(true);
        getBinding().secondCircle.setStateIsCurrent(true);
    }

    @Override
    public Toolbar getToolbar() {
        // This screen supplies no toolbar to the base activity.
        return null;
    }

    @Override
    public OrderTrackerBinding createBinding(LayoutInflater inflater) {
        return OrderTrackerBinding.inflate(inflater);
    }

    @Override
    public OrderTrackerPresenter createPresenter(Bundle savedInstanceState) {
        // The update from the launch extra seeds the presenter; saved state replaces it after
        // recreation.
        return new OrderTrackerPresenter(this,
                OrderService.getInstance(),
                SessionManager.getInstance(),
                EventBus.getDefault(),
                this.getIntent().getParcelableExtra(ORDER_TRACKER_UPDATE));
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onAction() {
        // Invoked from the presenter's onResume, so each visible resume reports the screen with
        // the furthest state reached.
        OrderTrackerState state = ((OrderTrackerPresenter) getLifecycleDelegate()).getOrderTrackerUpdate().getMostProgressedState();
        getAnalytics().trackOrderTrackerScreen(this, state);
    }
}
