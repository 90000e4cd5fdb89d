/*
 * Decides what the account screen shows first and where the user goes after logging in or creating
 * an account, issuing every step as a call on AccountView. handleStartMode maps StartMode to an
 * initial screen on a fresh start only. completeAccountFlow either checks for push channels the
 * account has on but the device has off, or, for active rewards push, refreshes push settings
 * through OrderingService before that check. Both paths end in navigateAfterLogin, which picks a
 * destination from FinishMode, opens at most one follow-up screen, and then finishes the view
 * unless the mode keeps it open.
 */
package com.welrovan.jimmyjohns.ui.activities.Account;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.os.Bundle;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.OnboardingPrefs;
import com.welrovan.jimmyjohns.utils.RewardsBadgeHelper;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import cart.CartPresenter;

import permissions.PermissionType;

import java.util.ArrayList;
import java.util.List;

public class AccountPresenter extends BasePresenter {

    public enum StartMode {

        LOGIN, ACCOUNT, CREATE_ACCOUNT, ORDER_HISTORY, FAVE

    }

    public enum FinishMode {

        MORE, HOME_OR_MENU, REWARDS, REWARDS_OR_HOME_OR_MENU, ORDER_HISTORY

    }

    public interface AccountView {

        void showLogin();

        void showRewardsOnboarding();

        void showEnablePushDialog(String channelNames);

        void showMenuTab();

        void showGooglePassSave();

        void showAccountFragment(boolean createAccount);

        void showFavorites();

        void showAccount(boolean isForced);

        void showRewardsTab();

        void showPasswordChangedToast();

        void showHomeTab();

        void finish();

        boolean isValid();

        void showOrderHistory();

        void showRewardsSignupConfirmation();

        void showBadgesAlert(List badges);

        void showRewardFailureToast();
    }

    private final AccountView view;
    /**
     * Despite the name, this CartPresenter is used only for the dismiss tracking in refreshCache.
     */
    private final CartPresenter analytics;
    private final SessionManager session;
    private final OrderingService rewardsRepository;
    private final FinishMode finishMode;
    private StartMode startMode;
    /**
     * Set in completeAccountFlow and read in navigateAfterLogin, which may run only after the
     * asynchronous rewards refresh.
     */
    private boolean showSignupConfirmation;

    private final boolean showRewardFailure;
    private final boolean showPasswordChangeConfirmation;

    public AccountPresenter(AccountView view,
                            StartMode mode,
                            AccountPresenter.FinishMode finishMode,
                            SessionManager session,
                            OrderingService rewardsRepository,
                            CartPresenter analytics,
                            boolean showRewardFailure,
                            boolean showPasswordChangeConfirmation) {
        this.view = view;
        this.startMode = mode;
        this.finishMode = finishMode;
        this.session = session;
        this.rewardsRepository = rewardsRepository;
        this.analytics = analytics;
        this.showRewardFailure = showRewardFailure;
        this.showPasswordChangeConfirmation = showPasswordChangeConfirmation;
    }

    void navigateAfterLogin() {
        // A null finishMode skips the destination switch, but the follow-up screens still run and
        // the view is still finished below.
        if (finishMode != null) {
            switch (finishMode) {
                case MORE:
                    view.finish();
                    break;
                case HOME_OR_MENU:
                    if (session.hasOrder()) {
                        view.showMenuTab();
                    } else {
                        view.showHomeTab();
                    }
                    break;
                case REWARDS:
                    view.showRewardsTab();
                    break;
                case REWARDS_OR_HOME_OR_MENU:
                    // Without a customer this mode opens no tab, and the view is still finished
                    // below.
                    if (session.hasCustomer()) {
                        if (session.getCustomer().getRewardsInfo() != null) {
                            view.showRewardsTab();
                        } else if (session.hasOrder()) {
                            view.showMenuTab();
                        } else {
                            view.showHomeTab();
                        }
                    }
                    break;
                case ORDER_HISTORY:
                    if (session.hasCustomer()) {
                        view.showOrderHistory();
                    }
                    break;

            }
        }

        // At most one follow-up opens, checked in this order: signup confirmation, onboarding,
        // unseen badges, pass save. Example: a rewards member with no pending modal, onboarding or
        // badges gets the pass-save screen.
        if (session.hasCustomer() && session.getCustomer().hasRewardsAccount() && showSignupConfirmation) {
            view.showRewardsSignupConfirmation();
        } else if (OnboardingPrefs.shouldShowOnboarding(session.getCustomer())) {
            view.showRewardsOnboarding();
        } else if (RewardsBadgeHelper.hasUnseenBadges(session.getCustomer())) {
            view.showBadgesAlert(RewardsBadgeHelper.getUnseenBadgesSorted(session.getCustomer()));
        } else if (session.hasCustomer() && session.getCustomer().hasRewardsAccount()) {
            view.showGooglePassSave();
        }

        // MORE already finished inside the switch, and ORDER_HISTORY leaves the activity open with
        // its order history fragment.
        if (finishMode != FinishMode.MORE && finishMode != FinishMode.ORDER_HISTORY) {
            view.finish();
        }
    }

    /**
     * Returns the channels the customer's account has on but the device has off, order tracking
     * before rewards, so the list has zero to two entries.
     */
    List getMissingPushPermissions(Context context) {
        List permissionList = new ArrayList<>();
        PermissionType orderPermission = PermissionType.PUSH_ORDER_TRACKER;
        if (NotificationChannels.isEnabled(session.getCustomer(), orderPermission) && !NotificationChannels.isChannelEnabled(context, orderPermission)) {
            permissionList.add(orderPermission);
        }

        PermissionType rewardsPermission = PermissionType.PUSH_REWARDS;
        if (NotificationChannels.isEnabled(session.getCustomer(), rewardsPermission) && !NotificationChannels.isChannelEnabled(context, rewardsPermission)) {
            permissionList.add(rewardsPermission);
        }

        return permissionList;
    }

    public void completeAccountFlow(Context context, boolean showSignupConfirmationModal) {
        showSignupConfirmation = showSignupConfirmationModal;

        // The rewards reload runs only when rewards push is active for the customer and no signup
        // modal is pending; otherwise the missing-permission check runs at once.
        if (!NotificationChannels.isTypeActive(session.getCustomer(), PermissionType.PUSH_REWARDS) || showSignupConfirmationModal) {
            checkPushPermissions(context);
        } else {
            loadRewardsThenNavigate(context);
        }
    }

    void refreshCache() {
        analytics.trackYourAccountScreenDismiss();
    }

    void handleStartMode(Bundle savedInstanceState) {
        // A restored activity keeps its restored fragments, so no start screen or toast is shown
        // again.
        if (savedInstanceState == null) {
            switch (startMode) {
                case ACCOUNT:
                    view.showAccount(false);
                    break;
                case LOGIN:
                    view.showLogin();
                    if (showRewardFailure) {
                        view.showRewardFailureToast();
                    } else if (showPasswordChangeConfirmation) {
                        view.showPasswordChangedToast();
                    }
                    break;
                case CREATE_ACCOUNT:
                    view.showAccountFragment(true);
                    break;
                case ORDER_HISTORY:
                    view.showOrderHistory();
                    break;
                case FAVE:
                    view.showFavorites();
                    break;
            }
        }
    }

    private void checkPushPermissions(Context context) {
        List requiredPermissions = getMissingPushPermissions(context);
        // An empty list navigates straight away; otherwise the flow continues from the dialog's
        // listener in the view.
        if (requiredPermissions.size() > 0) {
            String permissionNames = NotificationChannels.describeChannels(context, requiredPermissions);
            view.showEnablePushDialog(permissionNames);
        } else {
            navigateAfterLogin();
        }
    }

    void loadRewardsThenNavigate(final Context context) {
        final Customer originalCustomer = session.getCustomer();
        // Customers without a rewards account skip the network call.
        if (originalCustomer.hasRewardsAccount()) {
            rewardsRepository.updatePushNotifications(originalCustomer).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Customer>() {
                @Override
                public void onNext(Customer customer) {
                    // The refreshed customer is stored first, so the permission check below reads
                    // its updated flags.
                    session.setCustomerIfPresent(customer);
                    if (view.isValid()) {
                        checkPushPermissions(context);
                    }
                }

                @Override
                public void onError(JimmyJohnsException exception) {
                    // On failure rewards push is switched off on the original customer, and
                    // navigation continues without the permission check.
                    NotificationChannels.setEnabled(originalCustomer, PermissionType.PUSH_REWARDS, false);
                    if (view.isValid()) {
                        navigateAfterLogin();
                    }
                }
            });
        } else {
            navigateAfterLogin();
        }
    }

}
