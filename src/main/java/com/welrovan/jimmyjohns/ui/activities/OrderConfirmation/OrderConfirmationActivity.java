/*
 * Shows the confirmation for a placed order and forwards the user's taps to its presenter. The
 * presenter is built from the order and attributes in the launch intent, and it pushes text,
 * badges, tracking and arrival state back through the view methods here. The push tracker switch
 * either sets tracking directly or, when the order-tracker notification channel is off, opens a
 * dialog that leads to the app settings screen. The result of that trip comes back through
 * onActivityResult. launch starts the main tab screen and this one together, so the main tab
 * screen, asked to start on HOME, sits beneath the confirmation.
 */
package com.welrovan.jimmyjohns.ui.activities.OrderConfirmation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import activities.DarkBaseActivity;

import app.binding.ItemDetailBinding;
import app.checkout.dialogs.MessageDialog;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.raltetia.RoktAttributes;
import app.raltetia.RoktLauncher;
import app.raltetia.RoktListener;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.TextSanitizer;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import permissions.PermissionType;

public class OrderConfirmationActivity extends DarkBaseActivity<ItemDetailBinding, OrderConfirmationPresenter> implements OrderConfirmationPresenter.OrderConfirmationView {

    /**
     * The same listener serves a new dialog and a restored one; onCreate reattaches it to a dialog
     * found by tag, so a dialog recreated with the activity still reports back here.
     */
    private DialogUtils.BirthdateConfirmationListener dialogListener = new DialogUtils.BirthdateConfirmationListener() {
        @Override
        public void onConfirm() {
            Intent intent = App.createAppSettingsIntent();
            // Request code 2221 is matched in onActivityResult, which turns tracking on only if
            // the channel is enabled when the user returns.
            startActivityForResult(intent, 2221);
        }

        @Override
        public void cancel() {
            // Cancel leaves tracking as it was and only asks the presenter to redraw the switch.
            getLifecycleDelegate().refreshPushTrackerView();
        }
    };

    @Override
    public OrderConfirmationPresenter createPresenter(Bundle savedInstanceState) {
        // The RecentOrder and the attributes come from the extras that launch writes under the
        // same keys; the cast covers the untyped parcelable lookup.
        return new OrderConfirmationPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(), EventBus.getDefault(), getAnalytics(), RoktLauncher.getInstance(), (RecentOrder) getIntent().getParcelableExtra("confirmation_number"), getIntent().getParcelableExtra("rokt_attributes"), AppConfigStore.getInstance());
    }

    @Override
    public ItemDetailBinding createBinding(LayoutInflater inflater) {
        return ItemDetailBinding.inflate(inflater);
    }

    /**
     * Every analytics call in this class goes through this shared instance.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onAction() {
        getAnalytics().trackOrderConfirmationScreen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showStatusMessage(String message, boolean isBad) {
        // isBad only picks the icon; both cases use the same snackbar call.
        SnackbarHelper.showMessageWithIcon(this, message, isBad ? DrawableIds.ic_status_error : DrawableIds.ic_status_info);
    }

    @Override
    public void setPushTrackerEnabledView(boolean enabled) {
        getBinding().isAgeCheckbox.setChecked(enabled);
    }

    /**
     * isCheckedIn picks the icon and the label, while toShow alone decides visibility. A hidden
     * button still has its text and icon updated.
     */
    @Override
    public void setArrivalStatus(boolean toShow, boolean isCheckedIn) {
        final Drawable drawable;
        final String text;
        if (isCheckedIn) {
            drawable = ContextCompat.getDrawable(this, DrawableIds.ic_arrival_checked_in);
            text = AppContext.getStringById(StringIds2.arrival_checked_in);
        } else {
            drawable = ContextCompat.getDrawable(this, DrawableIds.ic_arrival_check_in);
            text = AppContext.getStringById(StringIds2.arrival_check_in);
        }

        getBinding().arOrderButton.setText(text);
        getBinding().arOrderButton.setStartEndDrawables(drawable, null);
        getBinding().arOrderButton.setVisibility(toShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCheckInProgress() {
        // Only records an analytics event; no view changes here.
        getAnalytics().trackCreateAccountFromCheckout();
    }

    @Override
    public void showCheckInProgressDone() {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.CREATE_ACCOUNT);
        // Request code 1 returns to onActivityResult, which asks the presenter to update the order
        // mode whatever the result code is.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onInsetsApplied(Insets systemInsets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(systemInsets, imeBottomInset, cornerInset);
        // The top inset pads the root. The bottom inset, together with the keyboard inset, pads
        // the scroll container.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(systemInsets, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemInsets, imeBottomInset, getBinding().scrollViewContainer);
    }

    @Override
    public void showConfirmationText(SpannableStringBuilder text) {
        getBinding().formOptionsTitle.setText(text);
        // URL spans can only be replaced on Spannable text; the check keeps the cast from failing
        // when the stored text is of another kind.
        if (getBinding().formOptionsTitle.getText() instanceof Spannable) {
            TextSanitizer.replaceUrlSpans((Spannable) getBinding().formOptionsTitle.getText());
        }
        getBinding().formOptionsTitle.setLinkTextColor(0xffffffff);
    }

    @Override
    public void showTrackingBadge(int currentNumberOfBadges) {
        // The badge count is formatted into a string resource before the label is made visible.
        getBinding().itemQuantity.setText(getString(StringIds2.tracking_badge_count, currentNumberOfBadges));
        getBinding().itemQuantity.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String status) {
        SnackbarHelper.showMessageWithIcon(this, status, DrawableIds.ic_status_info);
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the switch and the two action buttons are disabled. The
        // itemDetailsContainer click target is left as it is.
        getBinding().menuFooter.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        getBinding().isAgeCheckbox.setEnabled(!loading);
        getBinding().analyticsButton.setEnabled(!loading);
        getBinding().arOrderButton.setEnabled(!loading);
    }

    @Override
    public void hideCheckInButton() {
        finish();
    }

    @Override
    public void setTrackingAvailable(boolean available) {

        getBinding().formToppingsTitle.setText(available ? getString(StringIds2.tracking_available) : getString(StringIds2.tracking_unavailable));
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onActionClickListener) {
        SnackbarHelper.show(this, e, onActionClickListener);
    }

    @Override
    public void onPermissionDenied() {
        getBinding().roktEmbeddedView.setVisibility(View.GONE);
    }

    @Override
    public void handleBack() {
        // The default back handling runs first, and then the presenter is asked to go to the next
        // screen.
        super.handleBack();
        getLifecycleDelegate().goToNextScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            getLifecycleDelegate().updateOrderMode();
        } else if (requestCode == 2221) {
            // The channel is checked again on return. If it is still off, tracking keeps its
            // previous state.
            if (NotificationChannels.isChannelEnabled(this, PermissionType.PUSH_ORDER_TRACKER))
                getLifecycleDelegate().setTrackingEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each control forwards to one call: the switch goes through togglePushNotifications, and
        // the other three go to onCheckedIn, checkInEligibility and onCheckInClicked on the
        // presenter.
        getBinding().isAgeCheckbox.setOnClickListener(this::onPushSwitchClicked);
        getBinding().analyticsButton.setOnClickListener(this::onFirstActionClicked);
        getBinding().arOrderButton.setOnClickListener(this::onSecondActionClicked);
        getBinding().itemDetailsContainer.setOnClickListener(this::onThirdActionClicked);

        getLifecycleDelegate().initialize(savedInstanceState);
        // After recreation a dialog that was showing comes back from the fragment manager, and it
        // is found by the same tag that togglePushNotifications uses so the listener can be set
        // again.
        MessageDialog confirmationDialog = (MessageDialog) this.getSupportFragmentManager().findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        if (confirmationDialog != null) {
            confirmationDialog.setCallback(dialogListener);
        }
    }

    private void onPushSwitchClicked(View view) {
        togglePushNotifications();
    }

    private void onFirstActionClicked(View view) {
        final OrderConfirmationPresenter presenter = getLifecycleDelegate();
        presenter.onCheckedIn();
    }

    private void onSecondActionClicked(View view) {
        final OrderConfirmationPresenter presenter = getLifecycleDelegate();
        presenter.checkInEligibility();
    }

    private void onThirdActionClicked(View view) {
        final OrderConfirmationPresenter presenter = getLifecycleDelegate();
        presenter.onCheckInClicked();
    }

    public static void launch(Context context, RecentOrder order, RoktAttributes attributes) {
        Intent main = new Intent(context, MainTabActivity.class);
        // The main screen is asked to start on the HOME tab.
        main.putExtra("EXTRA_START_TAB_TYPE", MainTabPresenter.TabType.HOME);
        // Close any activities that sit above the main tab screen
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent confirmation = new Intent(context, OrderConfirmationActivity.class);
        confirmation.putExtra("confirmation_number", order);
        confirmation.putExtra("rokt_attributes", attributes);

        // The intents are stacked in array order, so the confirmation screen opens on top of the
        // main tab screen.
        context.startActivities(new Intent[]{main, confirmation});
    }

    @Override
    public void showOrderTypeTitle(String text) {
        getBinding().sectionTitle.setText(text);
    }

    @Override
    public void subscribeOrderTracking(RoktLauncher roktLauncher, HashMap roktTrackers, RoktListener roktListener) {
        // The embedded view from the binding goes to the launcher with the trackers and listener.
        // onPermissionGranted and onPermissionDenied later show or hide that same view.
        roktLauncher.show(this, getBinding().roktEmbeddedView, roktTrackers, roktListener);
    }

    @Override
    public void showInstructions(String instructions) {
        getBinding().formSizesTitle.setText(instructions);
    }

    @Override
    public void setDeliveryModeVisible(boolean visible) {
        getBinding().itemDetailsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPermissionGranted() {
        getBinding().roktEmbeddedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTrackingVisible(boolean visible) {
        // Only the switch's visibility changes; its checked state is set separately through
        // setPushTrackerEnabledView.
        if (visible) {
            getBinding().isAgeCheckbox.setVisibility(View.VISIBLE);
        } else {
            getBinding().isAgeCheckbox.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTrackingBadge() {
        getBinding().itemQuantity.setVisibility(View.GONE);
    }

    @Override
    public void showPickupTime(String time) {
        getBinding().selectTermTitle.setText(time);
    }

    private void togglePushNotifications() {
        // Turning the switch on while the channel is disabled opens the settings dialog instead of
        // enabling tracking, and the switch is redrawn from presenter state. Every other
        // combination, including turning it off, passes the switch state straight to
        // setTrackingEnabled.
        if (!NotificationChannels.isChannelEnabled(this, PermissionType.PUSH_ORDER_TRACKER) && getBinding().isAgeCheckbox.isChecked()) {
            MessageDialog dialog = MessageDialog.newInstance(NotificationChannels.describeChannel(this, PermissionType.PUSH_ORDER_TRACKER));
            dialog.setCallback(dialogListener);
            // The tag lets onCreate find this dialog again after recreation.
            dialog.show(getSupportFragmentManager(), "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
            getLifecycleDelegate().refreshPushTrackerView();
        } else {
            getLifecycleDelegate().setTrackingEnabled(getBinding().isAgeCheckbox.isChecked());
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }


}
