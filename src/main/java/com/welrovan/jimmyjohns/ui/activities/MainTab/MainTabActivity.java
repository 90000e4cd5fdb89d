/*
 * Hosts the main tabbed screen: a bottom navigation bar swaps fragments into one container, and
 * the toolbar carries account and cart actions. Static start and create helpers pack a start tab
 * plus optional extras into a CLEAR_TOP Intent. handleLaunchIntent reads these in both onCreate
 * and onNewIntent, and either jumps to a tab and launches a follow-up activity or calls selectTab.
 * Tab changes run onTabChanged, then selectTab, then showFragment, which records the current tab
 * on the lifecycle delegate and replaces the container fragment. The delegate calls back through
 * the MainTabView methods to show rewards, update the badge or refresh the cart. Back returns to
 * Home from the listed fragments.
 */
package com.welrovan.jimmyjohns.ui.activities.MainTab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.BadgesModal.BadgesAlertModalActivity;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter.MainTabView;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter.TabType;
import com.welrovan.jimmyjohns.ui.activities.Promo.PromoActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox.RewardsMessagesInboxActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsOnboarding.RewardsOnboardingActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.BadgeView;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import activities.BaseActivity;

import app.binding.MainScreenBinding;
import cart.CartPresenter;
import app.checkout.dialogs.InfoDialog;
import app.home.HomeFragment;
import app.more.MoreFragment;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.cart2.CartFragment;
import app.rewards.signup.RewardsSignUpFragment;
import app.rewards2.RewardsPresenter;
import app.session.SessionManager;
import storelocator.StoreLocatorFragment;
import menu2.MenuFragment;
import menu3.MenuSectionFragment;
import mellatra.RewardsFragment;
import rewards2.RewardsTabsFragment;
import rewards2.RewardsTabsPresenter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseActivity<MainScreenBinding, MainTabPresenter> implements MainTabView {

    /**
     * These extra keys are private, so they are only written by this class's static helpers and
     * read in handleLaunchIntent and selectTab.
     */
    private static final String EXTRA_START_TAB_TYPE = "EXTRA_START_TAB_TYPE";

    private static final String EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO = "EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO";
    private static final String EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO = "EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO";
    private static final String EXTRA_ERROR_BANNER_MESSAGE = "EXTRA_ERROR_BANNER_MESSAGE";
    private static final String EXTRA_REWARDS_SUB_TAB_TO_NAVIGATE_TO = "EXTRA_REWARDS_SUB_TAB_TO_NAVIGATE_TO";
    private static final String EXTRA_SHOW_CATERING_SECTION = "EXTRA_SHOW_CATERING_SECTION";
    private static final String EXTRA_SHOW_REWARDS_UNAVAILABLE_AT_STORE_ERROR = "EXTRA_SHOW_REWARDS_UNAVAILABLE_AT_STORE_ERROR";
    private static final String EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB = "EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB";

    /**
     * The three launch flags are checked before the start tab. When one is set, the tab is chosen
     * through onTabChanged and another activity is started on top.
     */
    private static final String EXTRA_LAUNCH_PICKUP = "EXTRA_LAUNCH_PICKUP";
    private static final String EXTRA_LAUNCH_DELIVERY = "EXTRA_LAUNCH_DELIVERY";
    private static final String EXTRA_LAUNCH_REWARDS_MESSAGES = "EXTRA_LAUNCH_REWARDS_MESSAGES";
    /**
     * Both items stay null until onCreateOptionsMenu runs; the event handler guards against that.
     */
    private MenuItem accountMenuItem;
    private MenuItem cartMenuItem;

    //the home tab only replaces the current page if it is one of these
    final List<Class<?>> keepFragmentClasses =
            Arrays.asList(HomeFragment.class,
                    MenuFragment.class,
                    MenuSectionFragment.class,
                    StoreLocatorFragment.class,
                    CartFragment.class,
                    RewardsSignUpFragment.class,
                    RewardsTabsFragment.class,
                    RewardsFragment.class,
                    MoreFragment.class);

    //if backing out of the fragment should return to home
    final List<Class<?>> homeFallbackFragmentClasses =
            Arrays.asList(MenuFragment.class,
                          RewardsSignUpFragment.class,
                          RewardsTabsFragment.class,
                          RewardsFragment.class,
                          StoreLocatorFragment.class,
                          MoreFragment.class);

    public static Intent createPickupIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_LAUNCH_PICKUP, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createRewardsMessagesIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_LAUNCH_REWARDS_MESSAGES, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void handleLaunchIntent(Intent intent, Bundle savedInstanceState) {
        // when restoring with a page already shown, keep the current tab
        if (savedInstanceState != null && getCurrentFragment() != null) {
            // After a restore the fragment manager has already brought back the shown page, so
            // re-running selection would replace it.
            return;
        }
        // Reset on each handled launch; selectTab sets it again for any non-Home tab.
        getLifecycleDelegate().setHasBeenToNonHomeTab(false);
        // Order matters: rewards messages win over pickup, and pickup wins over delivery. The
        // first flag that is set returns before any of the others is read.
        if (intent.getBooleanExtra(EXTRA_LAUNCH_REWARDS_MESSAGES, false)) {
            // onTabChanged is not forced, so if Rewards is already the current tab and a page is
            // shown, the tab is left as it is before the inbox opens.
            onTabChanged(TabType.REWARDS, getLifecycleDelegate().getCurrentTab());
            Intent rewardsMessagesIntent = new Intent(this, RewardsMessagesInboxActivity.class);
            startActivity(rewardsMessagesIntent);
            return;
        }
        if (intent.getBooleanExtra(EXTRA_LAUNCH_PICKUP, false)) {
            onTabChanged(TabType.HOME, getLifecycleDelegate().getCurrentTab());
            StartOrderActivity.startOrder(this, OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU);
            return;
        }
        if (intent.getBooleanExtra(EXTRA_LAUNCH_DELIVERY, false)) {
            onTabChanged(TabType.HOME, getLifecycleDelegate().getCurrentTab());
            StartOrderActivity.startOrder(this, OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
            return;
        }

        TabType startTab = (TabType) intent.getSerializableExtra(EXTRA_START_TAB_TYPE);
        // Without a start tab the delegate's current tab is reused, and the force flag makes it
        // reload.
        if (startTab == null) startTab = getLifecycleDelegate().getCurrentTab();
        selectTab(startTab, getLifecycleDelegate().getCurrentTab(), true, intent);
        if (intent.getBooleanExtra(EXTRA_SHOW_REWARDS_UNAVAILABLE_AT_STORE_ERROR, false)) {
            // don't show the dialog a second time
            if (getSupportFragmentManager().findFragmentByTag("REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG") == null) {
                new InfoDialog().show(getSupportFragmentManager(), "REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG");
            }
        }
    }

    private boolean onNavItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ResourceIds.navHome) {
            onTabChanged(TabType.HOME, getLifecycleDelegate().getCurrentTab());
        } else if (itemId == ResourceIds.navMenu) {
            onTabChanged(TabType.MENU, getLifecycleDelegate().getCurrentTab());
        } else if (itemId == ResourceIds.navRewards) {
            onTabChanged(TabType.REWARDS, getLifecycleDelegate().getCurrentTab());
        } else if (itemId == ResourceIds.navFindAJj) {
            onTabChanged(TabType.FIND_A_JJ, getLifecycleDelegate().getCurrentTab());
        } else if (itemId == ResourceIds.navMore) {
            onTabChanged(TabType.MORE, getLifecycleDelegate().getCurrentTab());
        } else {
            onTabChanged(TabType.MORE, getLifecycleDelegate().getCurrentTab());
        }
        return true;
    }

    private void onCartClicked(View v) {
        // Sends action-view clicks through the same path as the cart menu item, which opens
        // checkout on the cart screen.
        onOptionsItemSelected(cartMenuItem);
    }

    private void selectTab(TabType tabType, TabType previousTabType, boolean force, Intent intent) {
        Fragment currentFragment = getCurrentFragment();
        // Skips reselecting the tab already shown unless forced. Home is exempt, so tapping Home
        // while on Home still runs. For example, tapping Menu while on Menu returns here, but
        // selectTab(HOME, HOME, false, ...) continues.
        if (getCurrentFragment() != null && !force && getLifecycleDelegate().getCurrentTab() == tabType && tabType != TabType.HOME) {
            return;
        }
        switch (tabType) {
            case HOME:
                HomeFragment homeFragment = null;
                //only replace the page if it is in keepFragmentClasses or home was the previous tab
                if(currentFragment == null || keepFragmentClasses.contains(currentFragment.getClass()) || previousTabType == TabType.HOME) {
                    homeFragment = HomeFragment.newInstance(intent.getBooleanExtra(EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB, false));
                }

                // Removed after the first Home selection, so later Home selections with the same
                // Intent read false and do not use cached customer data.
                intent.removeExtra(EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB);
                if (homeFragment != null) {
                    showFragment(homeFragment, tabType);
                }
                getBinding().bottomNav.getMenu().getItem(0).setChecked(true);
                break;

            case MENU:
                // The menu extras are not removed, so later Menu selections that read the same
                // Intent pass the same section, item, banner and catering values again.
                showFragment(MenuFragment.newInstance(
                        intent.getStringExtra(EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO),
                        intent.getStringExtra(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO),
                        intent.getStringExtra(EXTRA_ERROR_BANNER_MESSAGE),
                        intent.getBooleanExtra(EXTRA_SHOW_CATERING_SECTION, false)),
                        tabType);
                getBinding().bottomNav.getMenu().getItem(1).setChecked(true);
                break;

            case REWARDS:
                // The sub tab may be null, for example from startRewards. This branch shows no
                // fragment itself; the delegate is left to pick the rewards page.
                RewardsPresenter.RewardsTab subTabType = (RewardsPresenter.RewardsTab) intent.getSerializableExtra(EXTRA_REWARDS_SUB_TAB_TO_NAVIGATE_TO);
                getLifecycleDelegate().selectTab(subTabType);
                getBinding().bottomNav.getMenu().getItem(2).setChecked(true);
                break;

            case FIND_A_JJ:
                showFragment(new StoreLocatorFragment(), tabType);
                getBinding().bottomNav.getMenu().getItem(3).setChecked(true);
                break;

            case MORE:
                // More does not create a fragment here; it calls the delegate's showHomeTab
                // instead.
                getLifecycleDelegate().showHomeTab();
                getBinding().bottomNav.getMenu().getItem(4).setChecked(true);
                break;
        }
        // Every tab except Home sets the flag, including Rewards and More, which show nothing in
        // this method.
        if (tabType != TabType.HOME) {
            getLifecycleDelegate().setHasBeenToNonHomeTab(true);
        }
    }

    public static void startOnTab(Context context, TabType tabType) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, tabType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithUnavailableError(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.MENU);
        intent.putExtra(EXTRA_SHOW_REWARDS_UNAVAILABLE_AT_STORE_ERROR, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The badge modal is started after the main screen, so it opens on top of it.
     */
    public static void startHomeWithBadges(Activity activity, List allBadges) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.HOME);
        intent.putExtra(EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        BadgesAlertModalActivity.launch(activity, allBadges);
    }

    public static void startHome(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.HOME);
        intent.putExtra(EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startMenuWithCatering(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.MENU);
        intent.putExtra(EXTRA_SHOW_CATERING_SECTION, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void showFragment(Fragment fragment, TabType tabType) {
        // The tab is recorded before the transaction, so getCurrentTab already reports the new tab
        // while the commit is still pending.
        getLifecycleDelegate().setCurrentTab(tabType);
        // Popping the back stack first means a tab switch never keeps pages pushed under the
        // previous tab.
        popFragmentBackStack();
        // Tagging with the class name allows a later lookup by tag; the commit is asynchronous, so
        // findFragmentById can still return the old fragment until it runs.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, fragment.getClass().getName()).commit();
    }

    public static void startMenuItem(Context context, String sectionName, String productId) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.MENU);
        intent.putExtra(EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO, sectionName);
        intent.putExtra(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO, productId);
        intent.putExtra(EXTRA_SHOW_CATERING_SECTION, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startMenuSectionWithCatering(Context context, String sectionName) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.MENU);
        intent.putExtra(EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO, sectionName);
        intent.putExtra(EXTRA_SHOW_CATERING_SECTION, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startMenuItemNoCatering(Context context, String sectionName, String productId) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.MENU);
        intent.putExtra(EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO, sectionName);
        intent.putExtra(EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO, productId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private Fragment getCurrentFragment() {
        // Returns null when the container is empty, as on a first launch.
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    public static void startMenuSectionNoCatering(Context context, String sectionName) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.MENU);
        intent.putExtra(EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO, sectionName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startHomeWithPromo(Context context, PromoModalData promoModalData) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.HOME);
        intent.putExtra(EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        // The promo is launched after the main screen, so it opens over Home.
        PromoActivity.launch(context, promoModalData);
    }

    public static Intent createDeliveryIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_LAUNCH_DELIVERY, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void startHomeWithRewardsOnboarding(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.HOME);
        intent.putExtra(EXTRA_USE_CACHED_CUSTOMER_DATA_ON_HOME_TAB, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        RewardsOnboardingActivity.start(context);
    }

    public static void startRewards(Context context) {
        // Passes a null sub tab, which selectTab reads back as null.
        startRewardsSubTab(context, null);
    }

    public static void startRewardsSubTab(Context context, RewardsPresenter.RewardsTab rewardsTab) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra(EXTRA_START_TAB_TYPE, TabType.REWARDS);
        intent.putExtra(EXTRA_REWARDS_SUB_TAB_TO_NAVIGATE_TO, rewardsTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        // Top insets pad the app bar and bottom insets pad the navigation bar, since this screen
        // does not draw edge to edge.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, getBinding().appBar);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().bottomNav);
    }

    @Override
    public void showRewardsUnavailable() {
        showFragment(new RewardsSignUpFragment(), TabType.REWARDS);
    }

    @Override
    public void showRewardsTab(RewardsPresenter.RewardsTab rewardsTab) {
        showFragment(RewardsFragment.newInstance(rewardsTab), TabType.REWARDS);
    }

    @Override
    public void setRewardsVisible(boolean visible) {
        MenuItem rewardsNavMenuItem = getBinding().bottomNav.getMenu().getItem(2);
        // Index 2 is the Rewards item, matching the order used in selectTab.
        rewardsNavMenuItem.setIcon(visible ? DrawableIds.rewardsIconOn : DrawableIds.rewardsIconOff);
    }

    @Override
    public MainScreenBinding inflateBinding(LayoutInflater layoutInflater) {
        return MainScreenBinding.inflate(layoutInflater);
    }

    @Override
    public MainTabPresenter createPresenter(Bundle savedInstanceState) {
        return new MainTabPresenter(this, SessionManager.getInstance(), OrderingService.getInstance(), EventBus.getDefault(), AppConfigStore.getInstance());
    }

    @Override
    public void showHome() {
        // The More tab's page is shown here, and it is recorded as the MORE tab.
        showFragment(new MoreFragment(), TabType.MORE);
    }

    @Override
    public void openTab(RewardsTabsPresenter.RewardsTab rewardsTab) {
        showFragment(RewardsTabsFragment.newInstance(rewardsTab), TabType.REWARDS);
    }

    @Override
    public boolean usesEdgeToEdge() {
        return false;
    }

    @Override
    public void onTabChanged(TabType newTab, TabType previousTab) {
        // Tab changes from the bar are never forced, and they read extras from getIntent().
        // onNewIntent does not replace that Intent, so these reads still see the original launch
        // Intent.
        selectTab(newTab, previousTab, false, getIntent());
    }

    @Override
    public void handleBack() {
        //fall back to the home tab when backing out of these fragments
        Fragment currentFragment = getCurrentFragment();
        if(currentFragment != null && homeFallbackFragmentClasses.contains(currentFragment.getClass())) {
            // Forced to Home. Every fallback class is also in keepFragmentClasses, so a fresh
            // HomeFragment always replaces the page here.
            selectTab(TabType.HOME, getLifecycleDelegate().getCurrentTab(), true, getIntent());
        } else {
            super.handleBack();
        }
    }

    @Override
    public WindowInsetsUtils.NavigationBarContrast getDarkModeSetting() {
        // The dark navigation-bar contrast applies only in portrait; landscape uses the default.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return WindowInsetsUtils.NavigationBarContrast.ENFORCE_DARK;
        }
        return WindowInsetsUtils.NavigationBarContrast.DEFAULT;
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        // Update unread count for Rewards Messages in badge.
        BadgeDrawable badgeDrawable = getBinding().bottomNav.getOrCreateBadge(ResourceIds.navRewards);

        // Dimensions are truncated to whole pixels by the int cast.
        int heightPixelOffset = (int) getResources().getDimension(DimenIds.badgeVerticalOffset);
        int widthPixelOffset = (int) getResources().getDimension(DimenIds.badgeHorizontalOffset);

        badgeDrawable.setNumber(unreadCount);
        badgeDrawable.setVerticalOffset(heightPixelOffset);
        badgeDrawable.setHorizontalOffset(widthPixelOffset);
        // The badge is hidden at zero or below. For example, 3 unread shows "3" on the Rewards
        // item.
        badgeDrawable.setVisible(unreadCount > 0);
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public void openAccountScreen(AccountPresenter.StartMode startMode) {
        Intent intent = new Intent(MainTabActivity.this, AccountActivity.class);
        // These extras use literal key strings rather than constants.
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", startMode);
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.HOME_OR_MENU);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is set before anything else so the toolbar can host the options menu.
        setSupportActionBar(getBinding().toolbar);

        getBinding().bottomNav.setOnNavigationItemSelectedListener(this::onNavItemSelected);

        // Launch handling runs after the nav listener is attached, and it is given the saved state
        // so a restore keeps the shown page.
        handleLaunchIntent(getIntent(), savedInstanceState);

        // Rewards are refreshed on every create, including restores that skip launch handling.
        getLifecycleDelegate().refreshRewards();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        accountMenuItem = menu.add(Menu.NONE, ResourceIds.menuAccount, Menu.CATEGORY_SECONDARY, AppContext.getStringById(StringIds2.account));
        accountMenuItem.setIcon(DrawableIds.accountIcon);
        accountMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        cartMenuItem = menu.add(Menu.NONE, ResourceIds.menuCart, Menu.CATEGORY_SECONDARY, AppContext.getStringById(StringIds2.cart));
        // The cart item gets no icon here; its action view is built in onPrepareOptionsMenu.
        cartMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sticky delivery hands over the last posted event when the subscriber is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(CustomerUpdatedEvent loginEvent) {
        // Events that arrive before the menu exists are dropped without any effect.
        if (accountMenuItem == null) {
            return;
        }
        String contentDescription = loginEvent.isLoggedIn() ? getString(StringIds2.accountLoggedInDescription) : getString(StringIds2.accountLoggedOutDescription);
        MenuItemCompat.setContentDescription(accountMenuItem, contentDescription);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null saved state means the restore guard never skips, so every new Intent is handled
        // in full.
        handleLaunchIntent(intent, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ResourceIds.menuCart) {
            // Both known items consume the click by returning true; any other item goes to the
            // base class.
            CheckoutActivity.start(this, CheckoutActivity.Screen.CART);
            return true;
        } else if (menuItem.getItemId() == ResourceIds.menuAccount) {
            getLifecycleDelegate().onAccountClicked();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isAuthenticated = getLifecycleDelegate().isSessionActive();
        int orderCount = getLifecycleDelegate().getOrderItemCount();

        // The badge view is rebuilt on each prepare from the session state and the order item
        // count.
        cartMenuItem.setActionView(BadgeView.createIconBadge(this, isAuthenticated, orderCount));
        if (!isAuthenticated) {
            // When not signed in, the listener is cleared, so tapping the cart view does nothing.
            cartMenuItem.getActionView().setOnClickListener(null);
        } else {
            cartMenuItem.getActionView().setOnClickListener(this::onCartClicked);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void refreshOrders() {
        // Invalidating the menu triggers onPrepareOptionsMenu, which redraws the cart badge with
        // the current count.
        invalidateOptionsMenu();
    }

    @Override
    public void showCustomer(Customer customer) {
        // The consent modal is shown through the shared CartPresenter instance, using this
        // activity and the given customer.
        CartPresenter.getInstance().showConsentModal(this, customer);
    }
}
