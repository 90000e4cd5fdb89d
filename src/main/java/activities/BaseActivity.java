/*
 * Serves as the base for screens that pair a view binding with a presenter, and holds the setup
 * they share. In onCreate it installs back handling, enables edge-to-edge drawing, creates the
 * presenter, inflates and sets the binding, styles the system bars and starts listening for window
 * insets. Each later lifecycle callback is forwarded to the presenter when it implements
 * PresenterLifecycle. Between onStart and onStop the activity is registered on the default
 * EventBus and handles sticky connectivity, order tracker, rewards and completed-order events on
 * the main thread. It keeps the banners those events show in three fields.
 */
package activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import apptentive.com.android.feedback.Apptentive;
import apptentive.com.android.feedback.ApptentiveActivityInfo;

import app.lifecycle.PresenterLifecycle;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.raltetia.RoktAttributes;
import app.session.SessionManager;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.order.OrderTrackerUpdate;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.events.CompletedOrderEvent;
import com.welrovan.jimmyjohns.events.NetworkConnectionChangedEvent;
import com.welrovan.jimmyjohns.events.OrderTrackerNotificationEvent;
import com.welrovan.jimmyjohns.events.PermissionsEvent;
import com.welrovan.jimmyjohns.events.RewardsPushEvent;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.OrderConfirmation.OrderConfirmationActivity;
import com.welrovan.jimmyjohns.ui.activities.OrderTracker.OrderTrackerActivity;
import com.welrovan.jimmyjohns.utils.ActivityUtils;
import com.welrovan.jimmyjohns.utils.DebugLog;
import com.welrovan.jimmyjohns.utils.DeepLinkListener;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.NetworkMonitor;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.TrackerNotification;
import com.welrovan.jimmyjohns.utils.ViewUtils;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils.NavigationBarContrast;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils.OnInsetsAppliedListener;

import navigation.NavigationCallbacks;

import toolbar.ToolbarHost;

import ui.BannerHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * B is the binding type the screen inflates; P is its presenter, which gets lifecycle calls only
 * if it also implements PresenterLifecycle.
 */
public abstract class BaseActivity<B extends ViewBinding, P> extends AppCompatActivity implements NavigationCallbacks, DeepLinkListener,
    ApptentiveActivityInfo, OnInsetsAppliedListener, ToolbarHost, BannerHost {

    /**
     * Set once in onCreate from createPresenter, so it is null before that.
     */
    private P lifecycleDelegate;
    /**
     * Assigned in onCreate; getBinding and the inset code return or read null until the binding
     * has been inflated.
     */
    private B binding;

    /**
     * Non-null while a no-connection banner is showing; handleNetworkConnected clears it, so each
     * offline spell shows at most one banner.
     */
    private MessageBanner networkSnackbar;
    /**
     * Banner from the latest order tracker event; the old one is hidden before each new event
     * replaces it.
     */
    private MessageBanner orderSnackbar;
    /**
     * Banner from the latest rewards event, handled the same way as the order banner.
     */
    private MessageBanner rewardsSnackbar;

    /** Dark if the system is in night mode or the subclass enforces dark mode */
    private boolean isDarkForStatusBar() {
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so other mode flags do
        // not affect the check; ENFORCE_DARK forces dark even in day mode.
        return (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                || getDarkModeSetting() == NavigationBarContrast.ENFORCE_DARK;
    }

    /**
     * Called in onCreate before super.onCreate and before the binding exists, so implementations
     * must not touch views; savedInstanceState is null on a fresh start.
     */
    public abstract P createPresenter(Bundle savedInstanceState);

    public B getBinding() {
        return binding;
    }

    /** Screens override either this or inflateBinding. */
    public B createBinding(LayoutInflater layoutInflater) {
        return inflateBinding(layoutInflater);
    }

    /**
     * The default throws, so a screen that overrides neither method fails in onCreate with
     * UnsupportedOperationException.
     */
    public B inflateBinding(LayoutInflater layoutInflater) {
        throw new UnsupportedOperationException("createBinding or inflateBinding must be overridden");
    }

    public final void navigateBack() {
        // Goes through the dispatcher, so the enabled backPressedCallback runs handleBack, the
        // same as a system back press.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void openOrderConfirmation(RecentOrder recentOrder, RoktAttributes attrWrapper) {
        OrderConfirmationActivity.launch(this, recentOrder, attrWrapper);
    }

    public boolean usesEdgeToEdge() {
        return true;
    }

    /** Screens with a toolbar return it. */
    @Override
    public Toolbar getToolbar() {
        // Null by default, which also makes getBannerAnchorView null and skips the pre-measure in
        // the network handler.
        return null;
    }

    /** Banners go below the toolbar, or below the status bar when there is none. */
    @Override
    public View getBannerAnchorView() {
        return getToolbar();
    }

    /**
     * Called from onResume for the order and rewards banners; it uses dismiss, unlike the animated
     * hide in dismissSnackbar, and ignores null.
     */
    private void resumeSnackbar(MessageBanner snackbar) {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not
     * just the top one.
     */
    protected void popFragmentBackStack() {
        getSupportFragmentManager().popBackStack(
                null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Some cases require the parent to be light/dark mode */
    public NavigationBarContrast getDarkModeSetting() {
        return NavigationBarContrast.DEFAULT;
    }
    /** Some cases require the parent to be light/dark mode */
    public NavigationBarContrast getNavDarkModeSetting() {
        // Read by isDarkForNavigationBar; DarkBaseActivity overrides both settings to
        // ENFORCE_DARK.
        return NavigationBarContrast.DEFAULT;
    }

    private boolean isDarkForNavigationBar() {
        return (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                || getNavDarkModeSetting() == NavigationBarContrast.ENFORCE_DARK;
    }

    /**
     * Hides the banner with animation but leaves the field set; callers that drop the banner null
     * their field themselves, as handleNetworkConnected does.
     */
    private void dismissSnackbar(MessageBanner snackbar) {
        if (snackbar != null) {
            snackbar.hideAnimated();
        }
    }

    /**
     * Only horizontal padding is applied here; the top and bottom insets, imeBottomInset and
     * cornerInset are ignored. Subclasses that need vertical insets override this.
     */
    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsHorizontalPaddingDefault(insets, getBinding().getRoot());
    }

    @Override
    public void openOrderTracker(OrderTrackerUpdate orderTrackerUpdate) {
        OrderTrackerActivity.launch(this, true, true, orderTrackerUpdate);
    }

    public void showCartScreen() {
        // Hides the soft keyboard for the focused view; onStop calls it so the keyboard closes as
        // the screen leaves view.
        ViewUtils.hideKeyboard(getCurrentFocus());
    }

    @Override
    public void openMainTab() {
        startActivity(MainTabActivity.createRewardsMessagesIntent(this));
    }

    public void onDismissed() {
        MainTabActivity.startOnTab(this, MainTabPresenter.TabType.REWARDS);
    }

    @Override
    public void onBlankEvent(){

    }

    @Override
    public Activity getApptentiveActivityInfo() {
        return this;
    }

    /**
     * Hides the offline banner, forgets it so a later offline event can show a new one, and
     * removes the sticky event so the next register in onStart does not deliver it again.
     */
    protected void handleNetworkConnected(NetworkConnectionChangedEvent event) {
        dismissSnackbar(networkSnackbar);
        networkSnackbar = null;
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The callback field is set at construction, before onCreate, so it is non-null here; with
        // this activity as owner it works only while the activity is started.
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);

        // style
        EdgeToEdge.enable(this);
        this.getWindow().setBackgroundDrawableResource(DrawableIds.windowBackground);

        // presenter
        lifecycleDelegate = createPresenter(savedInstanceState);
        // The presenter may be of any type; lifecycle calls are forwarded only if it implements
        // PresenterLifecycle, here and in each later lifecycle method.
        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle) lifecycleDelegate).onCreate(savedInstanceState);
        }

        // super.onCreate runs after the presenter's onCreate, so the presenter is created before
        // the superclass restores any fragments.
        super.onCreate(savedInstanceState);

        // bind
        binding = createBinding(getLayoutInflater());
        // The binding must be set before the inset setup below, since it reads
        // getBinding().getRoot().
        setContentView(binding.getRoot());

        // Runs after setContentView, once the window has content; it sets light or dark bar icons
        // and the navigation bar contrast.
        applyWindowStyle();
        // Passes this as the listener, so onInsetsApplied gets the inset updates for the root
        // view.
        WindowInsetsUtils.applyInsetsWithAnimation(getBinding().getRoot(), true, this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy runs after super.onDestroy, the reverse of the order in
        // onCreate.
        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle) lifecycleDelegate).onDestroy();
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the latest connectivity
     * event at once, so a screen started while offline still shows the banner.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkConnectionChangedEvent networkConnectionChangedEvent) {
        DebugLog.debugTagged("Network Changed: ", String.valueOf(networkConnectionChangedEvent.hasConnection));
        if (networkConnectionChangedEvent.hasConnection) {
            handleNetworkConnected(networkConnectionChangedEvent);
        } else {
            // An offline event is checked again against NetworkMonitor's current state, so a stale
            // offline event delivered after reconnecting hides the banner instead of showing one.
            if (NetworkMonitor.isConnected()) {
                handleNetworkConnected(networkConnectionChangedEvent);
            } else {
                // Repeated offline events while a banner is already showing are ignored.
                if (networkSnackbar == null) {
                    // pre-measure

                    int unSpecMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // The anchor is measured only when a screen supplies one; a size of 0 with
                    // UNSPECIFIED lets the view take the size it wants.
                    if (this.getBannerAnchorView() != null) {
                        this.getBannerAnchorView().measure(unSpecMeasureSpec, unSpecMeasureSpec);
                    }

                    String message = getString(StringIds.noConnectionMessage);
                    // The banner is created with a duration of -1L and stays referenced until
                    // handleNetworkConnected hides it.
                    networkSnackbar =
                        SnackbarHelper.showMessageForDuration(
                            this,
                            message,
                            DrawableIds.alertIcon,
                            -1L);
                }
            }
        }
    }

    // This function is used to handle order tracker update
    private void handleOrderTrackerUpdate(OrderTrackerNotificationEvent orderTrackerNotificationEvent) {
        // Reports the update's most progressed state to analytics before the notification is
        // dispatched.
        CartPresenter.getInstance().trackOrderTrackerNotification(
                orderTrackerNotificationEvent.getOrderTrackerUpdate().getMostProgressedState()
        );
        dismissSnackbar(orderSnackbar);
        TrackerNotification
                .fromUpdate(orderTrackerNotificationEvent.getOrderTrackerUpdate(), SessionManager.getInstance())
                .dispatch(this);
    }

    private void handleRewardsUpdate() {
        dismissSnackbar(rewardsSnackbar);
        TrackerNotification
                .fromRewards(SessionManager.getInstance())
                .dispatch(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderTrackerNotificationEvent orderTrackerNotificationEvent) {
        // Removing the sticky event by class before handling it means each posted update is
        // handled once and is not replayed to the next activity that registers.
        EventBus.getDefault().removeStickyEvent(OrderTrackerNotificationEvent.class);
        dismissSnackbar(orderSnackbar);
        // The update is applied only through this callback, which reports the tracker state and
        // dispatches the notification.
        orderSnackbar = orderTrackerNotificationEvent.attemptSnackbarResolution(this, () -> handleOrderTrackerUpdate(orderTrackerNotificationEvent));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RewardsPushEvent rewardsPushEvent) {
        // Follows the same flow as the order event: remove the sticky copy, hide the old banner,
        // then keep the new one.
        EventBus.getDefault().removeStickyEvent(RewardsPushEvent.class);
        dismissSnackbar(rewardsSnackbar);
        rewardsSnackbar = rewardsPushEvent.attemptSnackbarResolution(this, this::handleRewardsUpdate);
    }

    @SuppressWarnings("unused") // called via EventBus.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) // Sticky.
    public void onEventMainThread(CompletedOrderEvent completedOrderEvent) {
        // Removing by instance clears the sticky slot only while this event is still the latest of
        // its type.
        EventBus.getDefault().removeStickyEvent(completedOrderEvent);
        // The stored order and store are cleared, and analytics told there is no store, before the
        // confirmation screen opens.
        SessionManager.getInstance().clearOrderAndStore();
        CartPresenter.getInstance().trackOrderType(null);
        openOrderConfirmation(completedOrderEvent.completedOrder, completedOrderEvent.roktAttributeWrapper);
    }



    @Override
    protected void onPause() {
        // Unregisters before super.onPause, mirroring registration after super.onResume, so the
        // library holds this activity only while it is resumed.
        Apptentive.unregisterApptentiveActivityInfoCallback();
        super.onPause();
        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle)lifecycleDelegate).onPause();
        }
    }

    /**
     * Posts a {@link PermissionsEvent} for each permission result.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is read with the same index, so both arrays must have the same length;
        // empty arrays post nothing.
        for (int i = 0; i < permissions.length; i++) {
            EventBus.getDefault().postSticky(new PermissionsEvent(requestCode, permissions[i], grantResults[i]));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The platform calls onRestoreInstanceState only when there is saved state, so on a fresh
        // start the presenter's onPostCreate is never called.
        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle)lifecycleDelegate).onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // track
        Apptentive.registerApptentiveActivityInfoCallback(this);

        // presenter
        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle)lifecycleDelegate).onResume();
        }

        // Order and rewards banners left from before the pause are dismissed on return; the
        // offline banner is left alone.
        resumeSnackbar(orderSnackbar);
        resumeSnackbar(rewardsSnackbar);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle)lifecycleDelegate).onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any pending sticky events at once on the main thread; the matching
        // unregister is in onStop, so events are handled only while the screen is visible.
        EventBus.getDefault().register(this);

        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle)lifecycleDelegate).onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted while the activity is stopped are not received here; the sticky
        // subscribers get the latest one at the next onStart.
        EventBus.getDefault().unregister(this);

        if (lifecycleDelegate instanceof PresenterLifecycle) {
            ((PresenterLifecycle)lifecycleDelegate).onStop();
        }

        showCartScreen();
    }

    /**
     * Enabled from construction, so every back press reaches handleBack; subclasses change back
     * behaviour by overriding handleBack.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBack();
        }
    };

    public boolean isValid() {
        return ActivityUtils.isActivityValid(this);
    }

    public void handleBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // isStateSaved is true after onSaveInstanceState, and popping then would throw, so the
        // activity finishes instead. For example, with two fragments on the stack back pops one,
        // and with none it finishes.
        if (fragmentManager.getBackStackEntryCount() != 0 &&
                !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    public P getLifecycleDelegate() {
        return lifecycleDelegate;
    }

    /** Applies light/dark system bar appearance and navigation bar contrast */
    private void applyWindowStyle() {
        if (isDarkForNavigationBar()) {
            WindowInsetsUtils.disableLightStatusBars(this);
        } else {
            WindowInsetsUtils.enableLightStatusBars(this);
        }

        if (isDarkForStatusBar()) {
            WindowInsetsUtils.disableLightNavigationBars(this);
        } else {
            WindowInsetsUtils.enableLightNavigationBars(this);
        }

        WindowInsetsUtils.applyNavigationBarContrast(this, usesEdgeToEdge());
    }

    public Insets getInsets2() {
        // Reads the root view's current insets, so it needs the binding that onCreate sets.
        return WindowInsetsUtils.getRootInsets(getBinding().getRoot());
    }
}
