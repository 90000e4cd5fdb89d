/*
 * Shows the notification-preferences screen and turns switch changes into calls on
 * PushSettingsPresenter, which in turn drives this fragment through the SettingsView setters. The
 * order-tracker and rewards push switches first check whether the system allows the matching
 * notification channel. If it does, the choice is stored on the session customer. If it does not
 * and the user turns a switch on, a tagged MessageDialog explains this, and confirming it opens
 * the app's system settings. The result of that screen comes back in onActivityResult. The email
 * and text switches go straight to the presenter, and the fragment's only state is its three
 * listener objects.
 */
package pushsettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

import app.binding.CategoryPanelBinding;
import app.checkout.dialogs.MessageDialog;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.session.SessionManager;
import base.BaseFragment;
import cart.CartPresenter;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;
import permissions.PermissionType;

public class PushSettingsFragment extends BaseFragment<PushSettingsPresenter, CategoryPanelBinding> implements PushSettingsPresenter.SettingsView {
    /**
     * Handles the order-tracker switch; when the channel is blocked and the switch is turned off,
     * nothing happens.
     */
    private CompoundButton.OnCheckedChangeListener orderTrackerListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // The channel is allowed, so the switch's current state is written straight onto the
            // customer from the session.
            if (NotificationChannels.isChannelEnabled(PushSettingsFragment.this.getContext(), PermissionType.PUSH_ORDER_TRACKER)) {
                NotificationChannels.setEnabled(SessionManager.getInstance().getCustomer(), PermissionType.PUSH_ORDER_TRACKER, PushSettingsFragment.this.getBinding().headerSection.first.isChecked());
            } else if (PushSettingsFragment.this.getBinding().headerSection.first.isChecked()) {
                // The channel is blocked but the user switched it on, so the dialog text comes
                // from describeChannel for this type.
                String description = NotificationChannels.describeChannel(PushSettingsFragment.this.getContext(), PermissionType.PUSH_ORDER_TRACKER);
                // The lookup by tag stops a second dialog from stacking on top of one that is
                // already showing, for example when the switch is toggled twice quickly.
                if (!PushSettingsFragment.this.hasDialog(PushSettingsFragment.NotificationType.ORDER_TRACKER)) {
                    PushSettingsFragment.this.showPermissionDialog(PushSettingsFragment.NotificationType.ORDER_TRACKER, description);
                }
            }

        }
    };
    /**
     * Works like orderTrackerListener, but when the channel is allowed it also tells the presenter
     * so the rewards push setting is sent to the server as well as stored locally.
     */
    private CompoundButton.OnCheckedChangeListener rewardsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (NotificationChannels.isChannelEnabled(PushSettingsFragment.this.getContext(), PermissionType.PUSH_REWARDS)) {
                NotificationChannels.setEnabled(SessionManager.getInstance().getCustomer(), PermissionType.PUSH_REWARDS, PushSettingsFragment.this.getBinding().headerSection.second.isChecked());
                // Turning the switch on goes through onRewardsToggled. Turning it off goes through
                // onRewardsDisabled, which also clears the flag itself before sending.
                if (PushSettingsFragment.this.getBinding().headerSection.second.isChecked()) {
                    PushSettingsFragment.this.getPresenter().onRewardsToggled();
                } else {
                    PushSettingsFragment.this.getPresenter().onRewardsDisabled();
                }
            } else if (PushSettingsFragment.this.getBinding().headerSection.second.isChecked()) {
                String description = NotificationChannels.describeChannel(PushSettingsFragment.this.getContext(), PermissionType.PUSH_REWARDS);
                if (!PushSettingsFragment.this.hasDialog(PushSettingsFragment.NotificationType.REWARDS)) {
                    PushSettingsFragment.this.showPermissionDialog(PushSettingsFragment.NotificationType.REWARDS, description);
                }
            }

        }
    };
    /**
     * A single listener is shared by both permission dialogs, so on confirm it works out which
     * switches are waiting from the customer flags and the switch states, not from which dialog
     * was shown.
     */
    private DialogUtils.BirthdateConfirmationListener dialogListener = new DialogUtils.BirthdateConfirmationListener() {
        @Override
        public void onConfirm() {
            Customer customer = SessionManager.getInstance().getCustomer();
            // Request codes: 2221 order tracker, 2222 rewards, 2223 both
            int requestCode;
            // A type counts as waiting only if the customer flag is still off and its switch is
            // on; that type is marked enabled before the settings screen opens.
            if (!NotificationChannels.isEnabled(customer, PermissionType.PUSH_ORDER_TRACKER) && PushSettingsFragment.this.getBinding().headerSection.first.isChecked()) {
                NotificationChannels.setEnabled(customer, PermissionType.PUSH_ORDER_TRACKER, PushSettingsFragment.this.getBinding().headerSection.first.isChecked());
                requestCode = 2221;
            } else {
                requestCode = -1;
            }

            if (!NotificationChannels.isEnabled(customer, PermissionType.PUSH_REWARDS) && PushSettingsFragment.this.getBinding().headerSection.second.isChecked()) {
                NotificationChannels.setEnabled(customer, PermissionType.PUSH_REWARDS, PushSettingsFragment.this.getBinding().headerSection.second.isChecked());
                // Combining the codes: if order tracker was waiting (2221) and rewards is waiting
                // too, the code becomes 2223; if only rewards is waiting, it becomes 2222.
                if (requestCode == 2221) {
                    requestCode = 2223;
                } else {
                    requestCode = 2222;
                }
            }

            // When neither type was waiting, the code stays -1, and Android does not deliver a
            // result for a negative request code.
            Intent intent = App.createAppSettingsIntent();
            PushSettingsFragment.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void cancel() {
            // On cancel the presenter redraws the switches from the stored flags, which turns off
            // the switch that was just switched on.
            PushSettingsFragment.this.getPresenter().onDialogCancelled();
        }
    };

    /**
     * Checks whether the dialog for this type is currently in the fragment manager, using the same
     * tags as showPermissionDialog.
     */
    private boolean hasDialog(PushSettingsFragment.NotificationType type) {
        MessageDialog dialog;
        if (type == PushSettingsFragment.NotificationType.ORDER_TRACKER) {
            dialog = (MessageDialog) this.getFragmentManager().findFragmentByTag("ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG");
        } else {
            dialog = (MessageDialog) this.getFragmentManager().findFragmentByTag("ENABLE_REWARDS_PUSH_NOTIFICATION_DIALOG_TAG");
        }

        return dialog != null;
    }

    private void onEmailToggled(CompoundButton button, boolean isChecked) {
        this.getPresenter().onEmailToggled(isChecked);
    }

    private void onTextToggled(CompoundButton button, boolean isChecked) {
        this.getPresenter().onTextToggled(isChecked);
    }

    /**
     * Shows the dialog under a tag for each type so that hasDialog and onViewCreated can find it
     * again later.
     */
    private void showPermissionDialog(PushSettingsFragment.NotificationType type, String message) {
        MessageDialog dialog = MessageDialog.newInstance(message);
        dialog.setCallback(this.dialogListener);
        if (type == PushSettingsFragment.NotificationType.ORDER_TRACKER) {
            dialog.show(this.getFragmentManager(), "ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG");
        } else {
            dialog.show(this.getFragmentManager(), "ENABLE_REWARDS_PUSH_NOTIFICATION_DIALOG_TAG");
        }

    }

    @Override
    protected String getTitle() {
        return AppContext.getStringById(StringIds2.pushNotificationsTitle);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public void onAction() {
        this.getAnalytics().trackNotificationPreferencesScreen(this);
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        // Adds the bottom inset (including the keyboard inset) as padding on the scroll view so
        // that the last rows are not hidden.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, this.getBinding().scrollView);
    }

    /**
     * The email and text rows and their two frames are shown or hidden together.
     */
    @Override
    public void setContactSectionVisible(boolean visible) {
        this.getBinding().secondaryCategory.setVisible(visible);
        this.getBinding().primaryCategory.setVisible(visible);
        this.getBinding().frameThree.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.getBinding().frameTwo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Screen analytics go through the CartPresenter singleton.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public PushSettingsPresenter createPresenter(Bundle savedInstanceState) {
        return new PushSettingsPresenter(this, OrderingService.getInstance(), SessionManager.getInstance());
    }

    @Override
    public CategoryPanelBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return CategoryPanelBinding.inflate(inflater, container, false);
    }

    @Override
    public void setTextChecked(boolean checked) {
        this.getBinding().secondaryCategory.setChecked(checked);
    }

    @Override
    public void setTextDescription(String description) {
        this.getBinding().secondaryCategory.setNotificationDescription(description);
    }

    /**
     * While a request is running, the progress bar is shown and all four switches are disabled so
     * that no second change can start.
     */
    @Override
    public void setLoading(boolean loading) {
        this.getBinding().footerSection.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.getBinding().headerSection.first.setEnabled(!loading);
        this.getBinding().headerSection.second.setEnabled(!loading);
        this.getBinding().secondaryCategory.setEnabled(!loading);
        this.getBinding().primaryCategory.setEnabled(!loading);
    }

    @Override
    public void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener) {
        // The listener becomes the snackbar action; the presenter passes null when no retry is
        // offered.
        SnackbarHelper.show(this.getActivity(), error, listener);
    }

    @Override
    public void setEmailDescription(String description) {
        this.getBinding().primaryCategory.setNotificationDescription(description);
    }

    @Override
    public void setOrderTrackerChecked(boolean checked) {
        this.getBinding().headerSection.first.setChecked(checked);
    }

    /**
     * Hides the rewards switch together with its surrounding frame.
     */
    @Override
    public void setRewardsVisible(boolean visible) {
        this.getBinding().headerSection.second.setVisible(visible);
        this.getBinding().frameOne.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRewardsChecked(boolean checked) {
        this.getBinding().headerSection.second.setChecked(checked);
    }

    @Override
    public void setEmailChecked(boolean checked) {
        this.getBinding().primaryCategory.setChecked(checked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the root view an accessibility pane title so that screen readers announce the
        // screen.
        ViewCompat.setAccessibilityPaneTitle(this.getBinding().getRoot(), this.getResources().getString(StringIds2.pushNotificationsPaneTitle));
        // Email and text changes go to the presenter as they are, with no channel check, because
        // they are not push channels.
        this.getBinding().primaryCategory.setOnCheckedChangeListener((button, isChecked) -> this.onEmailToggled(button, isChecked));
        this.getBinding().secondaryCategory.setOnCheckedChangeListener((button, isChecked) -> this.onTextToggled(button, isChecked));
        this.getBinding().headerSection.second.setOnCheckedChangeListener(this.rewardsListener);
        this.getBinding().headerSection.first.setOnCheckedChangeListener(this.orderTrackerListener);
        // Dialogs found here still exist in the fragment manager from an earlier view of this
        // screen. They get this instance's listener again so that confirm and cancel reach the
        // current switches and presenter.
        MessageDialog orderTrackerDialog = (MessageDialog) this.getFragmentManager().findFragmentByTag("ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG");
        MessageDialog rewardsDialog = (MessageDialog) this.getFragmentManager().findFragmentByTag("ENABLE_REWARDS_PUSH_NOTIFICATION_DIALOG_TAG");
        if (orderTrackerDialog != null) {
            orderTrackerDialog.setCallback(this.dialogListener);
        }

        if (rewardsDialog != null) {
            rewardsDialog.setCallback(this.dialogListener);
        }

        // The presenter is started last, after the listeners and dialog callbacks are in place.
        this.getPresenter().onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes that include rewards (2222 or 2223) lead to a server update, and only if the
        // user really allowed the rewards channel in settings; the order-tracker flag was already
        // stored when the dialog was confirmed.
        if (requestCode == 2222 || requestCode == 2223) {
            if (NotificationChannels.isChannelEnabled(this.getContext(), PermissionType.PUSH_REWARDS)) {
                this.getPresenter().onRewardsToggled();
            }
        }

    }

    /**
     * Tells apart the two push types that can show a permission dialog.
     */
    private static enum NotificationType {
        ORDER_TRACKER,
        REWARDS;

    }
}
