/*
 * Shows notification toggles for order tracking, rewards, text and email. Text and email changes
 * go straight to NotificationsPreferencesPresenter, and the presenter sets toggle state through
 * the View setters. The two push toggles first check PushSettings. If the device allows the
 * channel, the customer preference is saved; if not and the toggle was turned on, an
 * EnablePushNotificationDialogFragment is shown under a per-type tag. Accepting that dialog saves
 * newly checked channels and opens the system notification settings for a result, and
 * onActivityResult then enables rewards through the presenter once the device allows it.
 */
package com.welrovan.jimmyjohns.ui.screens.NotificationsPreferences;

import a4.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import b4.OrderManager;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.NotificationsCategory;
import com.welrovan.jimmyjohns.ui.views.EnablePushNotificationDialogFragment;
import com.welrovan.jimmyjohns.ui.views.NotificationsSubCategory;

import mvp.MvpFragment;

import j4.AccountRepository;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import m6.DialogFactory;
import m6.DialogHelper;
import m6.PushSettings;

import q6.PushChannel;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class NotificationsPreferencesFragment extends MvpFragment<NotificationsPreferencesPresenter> implements NotificationsPreferencesPresenter.View
{
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.orderTracker)
    NotificationsCategory orderTrackerNotificationsCategory;
    @BindView(R.id.promotionsAndRewards)
    NotificationsCategory rewardsNotificationsCategory;
    @BindView(R.id.notificationTextMessage)
    NotificationsSubCategory textNotificationsSubCategory;
    @BindView(R.id.notificationEmail)
    NotificationsSubCategory emailNotificationsSubCategory;
    @BindView(R.id.verticalDividerOne)
    FrameLayout verticalDividerOne;
    @BindView(R.id.verticalDividerTwo)
    FrameLayout verticalDividerTwo;
    @BindView(R.id.verticalDividerThree)
    FrameLayout verticalDividerThree;

    /**
     * Turning this off while the device blocks the channel does nothing. Turning it on asks for
     * permission, but only if no dialog with the order-tracker tag exists yet.
     */
    private CompoundButton.OnCheckedChangeListener orderTrackerListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
            if(PushSettings.isAllowedOnDevice(getContext(), PushChannel.PUSH_ORDER_TRACKER))
            {
                PushSettings.setEnabledForCustomer(AccountRepository.getInstance().getCustomer(), PushChannel.PUSH_ORDER_TRACKER, orderTrackerNotificationsCategory.isChecked());
            }
            else
            {
                if(orderTrackerNotificationsCategory.isChecked())
                {
                    String summary = PushSettings.getPermissionMessage(getContext(), PushChannel.PUSH_ORDER_TRACKER);
                    if(!isPushDialogShown(PushType.ORDER_TRACKER))
                    {
                        showPushPermissionDialog(PushType.ORDER_TRACKER, summary);
                    }
                }
            }
        }
    };

    /**
     * Same flow as the order-tracker listener, but when the device allows the channel it also
     * tells the presenter to enable or disable rewards notifications.
     */
    private CompoundButton.OnCheckedChangeListener rewardsListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
            if(PushSettings.isAllowedOnDevice(getContext(), PushChannel.PUSH_REWARDS))
            {
                PushSettings.setEnabledForCustomer(AccountRepository.getInstance().getCustomer(), PushChannel.PUSH_REWARDS, rewardsNotificationsCategory.isChecked());
                if(rewardsNotificationsCategory.isChecked())
                {
                    getPresenter().enableRewardsNotifications();
                }
                else
                {
                    getPresenter().disableRewardsNotifications();
                }
            }
            else
            {
                if(rewardsNotificationsCategory.isChecked())
                {
                    String summary = PushSettings.getPermissionMessage(getContext(), PushChannel.PUSH_REWARDS);
                    if(!isPushDialogShown(PushType.REWARDS))
                    {
                        showPushPermissionDialog(PushType.REWARDS, summary);
                    }
                }
            }
        }
    };

    private DialogHelper.PushNotificationListener pushPermissionCallback = new DialogHelper.PushNotificationListener()
    {
        @Override
        public void onAccept()
        {
            // The request code records which channels were newly saved here: 2221 for order
            // tracker alone, 2222 for rewards alone, 2223 for both, and -1 when neither. For
            // example, with both toggles checked and neither saved yet, the first block sets 2221
            // and the second turns it into 2223.
            int activityId = -1;
            Customer oktaUser = AccountRepository.getInstance().getCustomer();
            // A channel is saved only if the customer doesn't have it enabled yet and its toggle
            // is checked.
            if(!PushSettings.isEnabledForCustomer(oktaUser, PushChannel.PUSH_ORDER_TRACKER) && orderTrackerNotificationsCategory.isChecked())
            {
                activityId = 2221;
                PushSettings.setEnabledForCustomer(oktaUser, PushChannel.PUSH_ORDER_TRACKER, orderTrackerNotificationsCategory.isChecked());
            }

            if(!PushSettings.isEnabledForCustomer(oktaUser, PushChannel.PUSH_REWARDS) && rewardsNotificationsCategory.isChecked())
            {
                PushSettings.setEnabledForCustomer(oktaUser, PushChannel.PUSH_REWARDS, rewardsNotificationsCategory.isChecked());
                if(activityId == 2221)
                {
                    activityId = 2223;
                }
                else
                {
                    activityId = 2222;
                }
            }

            // Settings are opened even when nothing was saved; only 2222 and 2223 get follow-up in
            // onActivityResult.
            Intent intent = App.createNotificationSettingsIntent();
            startActivityForResult(intent, activityId);
        }

        // Nothing is saved on cancel; only the presenter is told.
        @Override
        public void cancel()
        {
            getPresenter().onPushDialogCancelled();
        }
    };

    /**
     * Checks only that a fragment with the type's tag exists in the fragment manager, not that its
     * dialog is visible.
     */
    private boolean isPushDialogShown(@NonNull PushType type)
    {
        Fragment fragment;
        if(type == PushType.ORDER_TRACKER)
        {
            fragment = getFragmentManager().findFragmentByTag("ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG");
        }
        else
        {
            fragment = getFragmentManager().findFragmentByTag("ENABLE_REWARDS_PUSH_NOTIFICATION_DIALOG_TAG");
        }
        return fragment != null;
    }

    @Override
    public NotificationsPreferencesPresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        return new NotificationsPreferencesPresenter(this, ServiceLocator.getInstance(), AccountRepository.getInstance());
    }

    private void onEmailToggled(CompoundButton compoundButton, boolean isChecked)
    {
        getPresenter().onEmailToggled(isChecked);
    }

    @Override
    protected boolean shouldShowBackButton()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return ResourceHelper.getString(R.string.notifications_preference_screen_title);
    }

    private void onTextToggled(CompoundButton compoundButton, boolean isChecked)
    {
        getPresenter().onTextToggled(isChecked);
    }

    /**
     * The tags used here are the same ones isPushDialogShown and onViewCreated look up, so all
     * three must stay in step.
     */
    private void showPushPermissionDialog(@NonNull PushType pushType, @NonNull String summary)
    {
        EnablePushNotificationDialogFragment fragment = EnablePushNotificationDialogFragment.newInstance(summary);
        fragment.setListener(pushPermissionCallback);
        if(pushType == PushType.ORDER_TRACKER)
        {
            fragment.show(getFragmentManager(), "ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG");
        }
        else
        {
            fragment.show(getFragmentManager(), "ENABLE_REWARDS_PUSH_NOTIFICATION_DIALOG_TAG");
        }
    }

    @Override
    public void setEmailChecked(boolean checked)
    {
        emailNotificationsSubCategory.setChecked(checked);
    }

    @Override
    public void setEmailDescription(@NonNull String html)
    {
        emailNotificationsSubCategory.setNotificationDescription(html);
    }

    /**
     * Sign-in is requested through the shared OrderManager instance with this fragment passed in.
     */
    @Override
    public void onSignInRequired()
    {
        getPresenterHelper().requestSignIn(this);
    }

    public OrderManager getPresenterHelper()
    {
        return OrderManager.getInstance();
    }

    @Override
    public void setOrderTrackerChecked(boolean checked)
    {
        orderTrackerNotificationsCategory.setChecked(checked);
    }

    /**
     * Text and email rows and dividers two and three are shown or hidden together.
     */
    @Override
    public void setTextSectionVisible(boolean visible)
    {
        textNotificationsSubCategory.setVisible(visible);
        emailNotificationsSubCategory.setVisible(visible);
        verticalDividerTwo.setVisibility( !visible ? View.GONE : View.VISIBLE);
        verticalDividerThree.setVisibility( !visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextChecked(boolean checked)
    {
        textNotificationsSubCategory.setChecked(checked);
    }

    /**
     * Divider one follows the rewards row's visibility.
     */
    @Override
    public void setRewardsVisible(boolean visible)
    {
        rewardsNotificationsCategory.setVisible(visible);
        verticalDividerOne.setVisibility( visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(boolean loading)
    {
        // All four toggles are disabled while the spinner shows.
        int visibility = loading ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        orderTrackerNotificationsCategory.setEnabled(!loading);
        rewardsNotificationsCategory.setEnabled(!loading);
        textNotificationsSubCategory.setEnabled(!loading);
        emailNotificationsSubCategory.setEnabled(!loading);
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback)
    {
        DialogFactory.showError(getActivity(), e, callback);
    }

    @Override
    public void setRewardsChecked(boolean checked)
    {
        rewardsNotificationsCategory.setChecked(checked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only codes where rewards was newly saved are handled, and the presenter is told only if
        // the device now allows the rewards channel.
        if(requestCode == 2222 || requestCode == 2223)
        {
            if(PushSettings.isAllowedOnDevice(getContext(), PushChannel.PUSH_REWARDS))
            {
                getPresenter().enableRewardsNotifications();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        AccessibilityUtils.announce(getContext(), getResources().getString(R.string.accessible_notifications_screen));

        // Listeners are attached before presenter.start, so they are in place before the presenter
        // first sets state.
        emailNotificationsSubCategory.setOnCheckedChangeListener((buttonView, isChecked) -> onEmailToggled(buttonView, isChecked));
        textNotificationsSubCategory.setOnCheckedChangeListener((buttonView, isChecked) -> onTextToggled(buttonView, isChecked));
        rewardsNotificationsCategory.setOnCheckedChangeListener(rewardsListener);
        orderTrackerNotificationsCategory.setOnCheckedChangeListener(orderTrackerListener);

        // Permission dialogs restored by the fragment manager are reconnected to
        // pushPermissionCallback, so accept and cancel still reach this fragment.
        EnablePushNotificationDialogFragment orderTrackerFragment = (EnablePushNotificationDialogFragment) getFragmentManager().findFragmentByTag("ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG");
        EnablePushNotificationDialogFragment rewardsFragment = (EnablePushNotificationDialogFragment) getFragmentManager().findFragmentByTag("ENABLE_REWARDS_PUSH_NOTIFICATION_DIALOG_TAG");
        if(orderTrackerFragment != null)
        {
            orderTrackerFragment.setListener(pushPermissionCallback);
        }
        if(rewardsFragment != null)
        {
            rewardsFragment.setListener(pushPermissionCallback);
        }
        // The presenter starts last, after every view has its listener, and receives the saved
        // state.
        getPresenter().start(savedInstanceState);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_notifications_preferences, container, false);
    }

    @Override
    public void setTextDescription(@NonNull String html)
    {
        textNotificationsSubCategory.setNotificationDescription(html);
    }

    /**
     * Chooses which dialog tag a permission request uses.
     */
    private enum PushType
    {
        ORDER_TRACKER,
        REWARDS
    }
}
