/*
 * Shows the app's home screen as the view half of HomePresenter: the presenter pushes a hero
 * banner, an ordered list of widget types, customer and order data through the HomeView callbacks,
 * and this fragment lays them out in a scrolling container or starts other screens and dialogs.
 * Widget sections are built by layoutWidgets in the given order and found again by their
 * Widget.Type tag, so later show, hide and enable calls do nothing for types left out of that
 * order. While resumed, scroll changes post refreshWidgets, which measures each section against
 * the visible scroll window and reports impression states to the presenter. The
 * heroPlaceholderShown flag is shared by clear(), bindHero and the image callback loadInto.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import app.adapters.FeatureBlockAdapter;
import app.adapters.MenuItemAdapter;
import app.adapters.RecentOrdersAdapter;
import base.BaseFragment;
import app.binding.ComposeCardBinding;
import app.checkout.dialogs.InfoDialog;
import app.checkout.dialogs.OrderTypeDialog;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.rewards2.RewardsPresenter;
import app.session.SessionManager;
import toolbar.ToolbarHost;
import org.apache.commons.lang3.StringUtils;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.cms.FeatureBlock;
import com.welrovan.jimmyjohns.api.cms.Hero;
import com.welrovan.jimmyjohns.api.cms.MobileButton;
import com.welrovan.jimmyjohns.api.cms.ThemedColorCode;
import com.welrovan.jimmyjohns.api.cms.ThemedImage;
import com.welrovan.jimmyjohns.api.cms.Widget;
import com.welrovan.jimmyjohns.api.image.ImageLoader;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.DeepLink;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.ui.activities.OrderTracker.OrderTrackerActivity;
import com.welrovan.jimmyjohns.ui.activities.RecentOrderDetails.RecentOrderDetailsActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUp.RewardsSignUpPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.composables.RewardsBannerComposable;
import com.welrovan.jimmyjohns.ui.views.FeatureBlockListView;
import com.welrovan.jimmyjohns.ui.views.ItemListView;
import com.welrovan.jimmyjohns.ui.views.MenuSectionView;
import com.welrovan.jimmyjohns.ui.views.RewardsView;
import com.welrovan.jimmyjohns.utils.ConfettiUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreLocator;
import com.welrovan.jimmyjohns.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment<HomePresenter, ComposeCardBinding>
        implements HomePresenter.HomeView, OrderTypeDialog.Listener,
        RecentOrdersAdapter.OrderActionListener,
        RewardsView.RewardsListener, MenuItemAdapter.MenuItemClickListener, FeatureBlockAdapter.DeepLinkListener,
        ViewTreeObserver.OnScrollChangedListener,
        ImageLoader {
    /**
     * Read once in createPresenter and then removed from the arguments, so a presenter created
     * again later falls back to false.
     */
    private static final String ARGUMENT_KEY_USE_CACHED_CUSTOMER_DATA = "ARGUMENT_KEY_USE_CACHED_CUSTOMER_DATA";
    /**
     * Lets showUnavailable find and replace an open dialog, and lets onViewCreated hand a dialog
     * that survived re-creation this fragment as its listener again.
     */
    private static final String OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG = "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG";
    /**
     * Holds the banner last returned by SnackbarHelper or StoreLocator; showStoreOffline passes it
     * back to StoreLocator and keeps whatever comes back.
     */
    private MessageBanner errorDialog;
    /**
     * Created lazily by the first showCustomer call and null before it, which is why setLoading
     * checks it.
     */
    private RewardsBannerComposable rewardsPopup;

    /**
     * True after clear() until a valid hero is bound. It changes hero visibility reports and stops
     * alt text updates in loadInto.
     */
    private boolean heroPlaceholderShown = false;


    /**
     * Only a true argument sets the flag; bindHero clears it. showHeroDefault passes false, so
     * the default hero leaves the flag alone, while clear() sets it.
     */
    private void showHeroPlaceholder(boolean shown) {
        if (shown) {
            heroPlaceholderShown = true;
        }
        // The placeholder reuses the top image view; the bottom image and button row are hidden
        // and the background cleared, so nothing from an earlier hero stays visible.
        getBinding().firstFrame.setBackgroundColor(Color.TRANSPARENT);
        getBinding().secondImage.setImageResource(DrawableIds.heroPlaceholder);
        getBinding().secondImage.setVisibility(View.VISIBLE);
        getBinding().firstImage.setVisibility(View.GONE);
        getBinding().firstRow.setVisibility(View.GONE);
    }

    private void addCuratedMenuView() {
        // Each add method creates its section only when no view with that tag exists yet; new
        // sections start GONE and become visible only when the presenter sends their data.
        if (findCuratedMenuView() == null) {
            MenuSectionView curatedSection = new MenuSectionView(
                    getContext(),
                    this,
                    getAnalytics());
            curatedSection.setTag(Widget.Type.CURATED_MENU_ITEMS);
            curatedSection.setVisibility(View.GONE);
            getBinding().bottomRow.addView(curatedSection);
        }
    }

    private void addFeatureBlocksView(List<FeatureBlock> featureBlocks) {
        // Feature blocks get their data in the constructor, so the view is shown at once; an empty
        // list creates no view, and then collectFeatureBlockStates reports an empty map. The list
        // must not be null.
        if (findFeatureBlocksView() == null && !featureBlocks.isEmpty()) {
            FeatureBlockListView featureBlockListView = new FeatureBlockListView(
                    getContext(),
                    featureBlocks,
                    this,
                    getAnalytics());
            featureBlockListView.setTag(Widget.Type.FEATURE_BLOCKS);
            featureBlockListView.setVisibility(View.VISIBLE);
            getBinding().bottomRow.addView(featureBlockListView);
        }
    }

    private void addRecentOrdersView() {
        if (findRecentOrdersView() == null) {
            ItemListView recentOrders = new ItemListView(
                    getContext(),
                    this,
                    getAnalytics());
            recentOrders.setTag(Widget.Type.RECENT_ORDERS);
            recentOrders.setVisibility(View.GONE);
            getBinding().bottomRow.addView(recentOrders);
        }
    }

    private void addRewardsView() {
        if (findRewardsView() == null) {
            RewardsView rewardsView = new RewardsView(
                    getContext(),
                    this,
                    getAnalytics());
            rewardsView.setTag(Widget.Type.REWARDS);
            rewardsView.setVisibility(View.GONE);
            getBinding().bottomRow.addView(rewardsView);
        }
    }

    private MenuSectionView findCuratedMenuView() {
        // findViewWithTag searches bottomRow and its descendants and returns null when the last
        // layoutWidgets call did not include this type.
        return getBinding().bottomRow.findViewWithTag(Widget.Type.CURATED_MENU_ITEMS);
    }

    private OrderTypeDialog findOutsideHoursDialog() {
        // The fragment manager is null while the fragment is not attached, and then no dialog is
        // returned.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            return (OrderTypeDialog) fm.findFragmentByTag(OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG);
        }
        return null;
    }

    private Map<FeatureBlock, HomePresenter.ImpressionState> collectFeatureBlockStates() {
        final FeatureBlockListView view = findFeatureBlocksView();
        Map<FeatureBlock, HomePresenter.ImpressionState> result = new HashMap<>();
        // An invalid fragment, a missing view or a hidden view all give an empty map; otherwise
        // each feature block gets one entry with its own visibility state.
        if (!isValid() || view == null || view.getVisibility() != View.VISIBLE) {
            return result;
        }
        for (Map.Entry<FeatureBlock, View> entry : view.getIndividualFeatureBlockViews().entrySet()) {
            result.put(entry.getKey(), computeVisibilityState(entry.getValue()));
        }
        return result;
    }

    private FeatureBlockListView findFeatureBlocksView() {
        return getBinding().bottomRow.findViewWithTag(Widget.Type.FEATURE_BLOCKS);
    }

    private ItemListView findRecentOrdersView() {
        return getBinding().bottomRow.findViewWithTag(Widget.Type.RECENT_ORDERS);
    }

    private RewardsView findRewardsView() {
        return getBinding().bottomRow.findViewWithTag(Widget.Type.REWARDS);
    }

    /**
     * Classifies a view against the visible part of scrollContent. A null, hidden or non-VISIBLE
     * view, or an invalid fragment, counts as INVISIBLE.
     */
    private HomePresenter.ImpressionState computeVisibilityState(View view) {
        if (isValid() && view != null && view.getVisibility() == View.VISIBLE) {
            Rect scrollBounds = new Rect();
            // For a scroll view the drawing rect is shifted by the scroll position, so top and
            // bottom give the visible window in content coordinates.
            getBinding().scrollContent.getDrawingRect(scrollBounds);

            // Sum the offsets up to the scroll view to get the view's position within the scrolled content.
            View invisibleChild = view;
            float invisibleChildY = 0;
            // The view has to sit inside scrollContent, or this walk up the parents never reaches
            // it. getY includes any translation, so an animating view is measured where it is
            // drawn.
            while (!invisibleChild.equals(getBinding().scrollContent)) {
                invisibleChildY += invisibleChild.getY();
                invisibleChild = (View) invisibleChild.getParent();
            }
            float invisibleChildHeight = view.getHeight();
            float invisibleChildStartY = invisibleChildY;
            float invisibleChildEndY = invisibleChildStartY + invisibleChildHeight;

            // Example: window 300..1100 and a view at 1000 with height 200, so 1000..1200. The top
            // check passes, but 1100 < 1200, and neither 300 >= 1200 nor 1100 <= 1000 holds, so
            // the view is PARTIALLY_VISIBLE. A view at 1100..1300 only touches the bottom edge and
            // counts as INVISIBLE.
            if (scrollBounds.top <= invisibleChildStartY && scrollBounds.bottom >= invisibleChildEndY) {
                return HomePresenter.ImpressionState.FULLY_VISIBLE;
            } else if (scrollBounds.top >= invisibleChildEndY || scrollBounds.bottom <= invisibleChildStartY) {
                return HomePresenter.ImpressionState.INVISIBLE;
            } else {
                return HomePresenter.ImpressionState.PARTIALLY_VISIBLE;
            }
        }
        return HomePresenter.ImpressionState.INVISIBLE;
    }

    private void hideHeroViews() {
        getBinding().secondImage.setVisibility(View.GONE);
        getBinding().firstImage.setVisibility(View.GONE);
        getBinding().firstRow.setVisibility(View.GONE);
    }

    private void reportCuratedMenuVisibility() {
        MenuSectionView curatedMenuView = findCuratedMenuView();
        // Without a curated section the report still goes out, as INVISIBLE with an empty name and
        // an empty item list.
        String listName = curatedMenuView != null ? curatedMenuView.getAnalyticsName() : "";
        List<MenuItem> items = curatedMenuView != null
                ? curatedMenuView.getMenuItems()
                : new ArrayList<MenuItem>();
        getPresenter().trackListVisibility(computeVisibilityState(curatedMenuView), listName, items);
    }

    private void reportFeatureBlockVisibility() {
        getPresenter().trackBlockVisibility(collectFeatureBlockStates());
    }

    private void reportHeroVisibility() {
        // The flag lets the presenter tell a placeholder impression apart from a real hero, based
        // on the first frame's position.
        getPresenter().trackHeroVisibility(computeVisibilityState(getBinding().firstFrame), heroPlaceholderShown);
    }

    private void reportRecentOrdersVisibility() {
        ItemListView recentOrdersView = findRecentOrdersView();
        String listName = recentOrdersView != null ? recentOrdersView.getAnalyticsName() : "";
        getPresenter().trackPromoVisibility(computeVisibilityState(recentOrdersView), listName);
    }

    private void reportRewardsVisibility() {
        RewardsView rewardsView = findRewardsView();
        String listName = rewardsView != null ? rewardsView.getAnalyticsName() : "";
        getPresenter().trackBannerVisibility(computeVisibilityState(rewardsView), listName);
    }

    private void bindHero(Hero hero) {
        Context context = getContext();
        // With no context, or a null or invalid hero, the placeholder is shown but
        // heroPlaceholderShown is left as it was.
        if (context == null || hero == null || !hero.isValidForDisplay()) {
            showHeroDefault();
            return;
        }
        // Hiding every hero view first means an image without a URL or a missing button leaves
        // nothing behind from an earlier binding; the later steps show only what this hero
        // supplies.
        hideHeroViews();
        // Clearing the flag before the images load lets their loadInto callbacks set alt text
        // again.
        heroPlaceholderShown = false;
        // The theme is read once, so color, button and both images all use the same light or dark
        // variant.
        boolean isDark = ThemeUtils.isSystemInDarkMode(context);
        applyHeroBackground(hero.getBackgroundColor(), isDark);
        bindHeroButton(hero.getEntryTitle(), hero.getButton(), isDark);
        if (hero.getTopImage() != null) {
            loadThemedImage(getBinding().secondImage, hero.getTopImage(), isDark);
        }
        if (hero.getBottomImage() != null) {
            loadThemedImage(getBinding().firstImage, hero.getBottomImage(), isDark);
        }
    }

    private void applyHeroBackground(ThemedColorCode color, boolean isDark) {
        if (color != null) {
            // A null color leaves the frame transparent rather than keeping an earlier hero's
            // color.
            getBinding().firstFrame.setBackgroundColor(color.getColorIntForTheme(isDark));
        } else {
            getBinding().firstFrame.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void bindHeroButton(String entryTitle, MobileButton button, boolean isDark) {
        if (button != null) {
            getBinding().fourthButton.setText(button.getTitle());
            getBinding().fourthButton.setBackground(button.getBackgroundDrawable(isDark));
            getBinding().fourthButton.setTextColor(button.getTextColorList(isDark));
            // The listener captures this hero's title and button, so a click tracks the call to
            // action under that entry title and then hands the button's link to the presenter.
            getBinding().fourthButton.setOnClickListener(v -> onHeroButtonClick(entryTitle, button, v));
            getBinding().firstRow.setVisibility(View.VISIBLE);
        } else {
            getBinding().firstRow.setVisibility(View.GONE);
        }
    }

    private void loadThemedImage(ImageView imageView, ThemedImage themedImage, boolean isDark) {
        final String altText = themedImage.getScreenReaderDescription();
        // An empty or null URL for the current theme hides the view; otherwise the image is loaded
        // with this fragment as callback, which ends up in loadInto with the alt text.
        String imageUrl = isDark ? themedImage.darkImageUrl() : themedImage.lightImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImageWithCallback(imageUrl, altText, imageView, this);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void layoutWidgets(List<Widget.Type> order, List<FeatureBlock> featureBlocks) {
        // Every call rebuilds the sections from nothing, so data shown earlier is dropped and each
        // new section waits GONE for the presenter to push it again. Because the row is emptied
        // first, the null checks in the add methods only stop a type listed twice, for example
        // [REWARDS, REWARDS] gives a single view. A type without a case adds nothing.
        getBinding().bottomRow.removeAllViews();
        for (Widget.Type type : order) {
            switch (type) {
                case REWARDS:
                    addRewardsView();
                    break;
                case RECENT_ORDERS:
                    addRecentOrdersView();
                    break;
                case CURATED_MENU_ITEMS:
                    addCuratedMenuView();
                    break;
                case FEATURE_BLOCKS:
                    addFeatureBlocksView(featureBlocks);
                    break;
            }
        }
    }

    /**
     * Click handlers like this are passed as method references to buttons and dialogs; each
     * ignores the clicked view and makes one presenter call.
     */
    private void onAccountOptionClick(View v) {
        getPresenter().openAccount();
    }

    private void onHelpOptionClick(View v) {
        getPresenter().attemptCheckIn();
    }

    private void showDeliveryTooltip() {
        // Runs 500 ms after showRewards, so the fragment may be gone by then. Confetti appears
        // only while the rewards banner is visible, that is after showCustomer and before
        // showOrderButton.
        if (!isValid() || getBinding().composeView.getVisibility() != View.VISIBLE) {
            return;
        }
        ConfettiUtils.showConfetti(requireContext(), getBinding().cardView);
    }

    private void refreshWidgets() {
        // Posted through hideLoading, so it can run after the view is destroyed; the check stops
        // all five reports then.
        if (!isValid()) {
            return;
        }
        reportHeroVisibility();
        reportRecentOrdersVisibility();
        reportRewardsVisibility();
        reportCuratedMenuVisibility();
        reportFeatureBlockVisibility();
    }

    private void onHeroButtonClick(String entryTitle, MobileButton button, View v) {
        getAnalytics().trackBannerCtaClick(entryTitle, button.getTitle());
        getPresenter().handleButtonLink(button);
    }

    private void onRecentOrderReorderClick(RecentOrder order, View v) {
        getPresenter().onRecentOrderChanged(order);
    }

    private void onFindMenuClick(View v) {
        getPresenter().openMenu();
    }

    private void onRewardsInfoClick(View v) {
        getPresenter().openOrderScreen();
    }

    private void onRecentOrderClick(RecentOrder recentOrder, View v) {
        getPresenter().reorder(recentOrder);
    }

    public static HomeFragment newInstance(boolean useCachedCustomerData) {
        // Keeping the flag in the arguments lets it survive fragment re-creation until
        // createPresenter consumes it.
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        args.putBoolean(ARGUMENT_KEY_USE_CACHED_CUSTOMER_DATA, useCachedCustomerData);
        fragment.setArguments(args);
        return fragment;
    }

    private void onPickupClick(View v) {
        getPresenter().openOrderStart();
    }

    private void onCartClick(View v) {
        getPresenter().refreshCart();
    }

    private void onSignInClick(View v) {
        getPresenter().resetOrderView();
    }

    private void showHeroDefault() {
        // Same placeholder visuals as clear(), but with false, so heroPlaceholderShown keeps its
        // current value.
        showHeroPlaceholder(false);
    }

    @Override
    public void onRewardTapped(Reward reward) {
        getAnalytics().trackHomeRewardClick(reward);
    }

    @Override
    public void onTrackOrder(RecentOrder recentOrder) {
        OrderTrackerActivity.launch(getActivity(), false, false, recentOrder.getOrderTrackerUpdate());
    }

    @Override
    public void onSupport(RecentOrder recentOrder) {
        RecentOrderDetailsActivity.start(getContext(), recentOrder);
    }

    @Override
    public void onReorder(RecentOrder recentOrder) {
        getPresenter().onRecentOrderClicked(recentOrder);
    }

    @Override
    public void onMenuItemClick(MenuItem item, int position, String sectionName) {
        getPresenter().onMenuItemClicked(item, position, sectionName);
    }

    @Override
    public void onDeepLink(DeepLink link) {
        getPresenter().handleDeepLink(link);
    }

    @Override
    public void onOrderTypeConfirmed(Store unused,
                                     boolean unused2,
                                     OrderType orderType,
                                     RecentOrder recentOrder) {
        // Only the recent order is used; the store, flag and order type chosen in the dialog are
        // ignored.
        getPresenter().confirmReorder(recentOrder);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the listener is removed here so scrolling reports stop while the
        // fragment is paused.
        getBinding().scrollContent.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so impression reports follow scrolling only while the
        // fragment is in front.
        getBinding().scrollContent.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        // Each scroll event posts its own refreshWidgets, so fast scrolling queues one round of
        // visibility reports per event.
        hideLoading();
    }

    @Override
    protected String getTitleText() {
        // The presenter supplies a greeting, which onStart puts on the host toolbar in full-screen
        // mode.
        return getPresenter().getGreetingText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only an AppCompatActivity with a support action bar is touched. In full-screen mode the
        // bar shows back navigation as isBackEnabled allows and an empty title, with the greeting
        // going to the host toolbar; otherwise the bar is hidden.
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (isFullScreen()) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
                activity.getSupportActionBar().setDisplayShowHomeEnabled(isBackEnabled());
                activity.getSupportActionBar().setTitle("");

                if (activity instanceof ToolbarHost) {
                    ((ToolbarHost) activity).getToolbar().setTitle(getTitleText());
                }

                activity.getSupportActionBar().show();
            } else {
                activity.getSupportActionBar().hide();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gives accessibility services a pane title for the home screen's root view.
        ViewCompat.setAccessibilityPaneTitle(getBinding().getRoot(), getResources().getString(StringIds2.homePaneTitle));

        getBinding().thirdButton.setOnClickListener(this::onSignInClick);
        getBinding().firstButton.setOnClickListener(this::onCartClick);
        getBinding().secondButton.setOnClickListener(this::onPickupClick);

        // A dialog still registered under the tag from before re-creation gets this fragment as
        // its listener again, so its confirmation keeps reaching the presenter.
        OrderTypeDialog dialog = findOutsideHoursDialog();
        if (dialog != null) {
            dialog.setListener(this);
        }
    }

    /**
     * Returns the shared CartPresenter instance, used here for analytics calls and handed to each
     * widget section.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void showCustomer(Customer customer) {
        // The banner is created and attached once; later calls only update its rewards info. The
        // presenter must implement RewardsBannerComposable.RewardsBannerListener, or the cast fails.
        if (rewardsPopup == null) {
            rewardsPopup = new RewardsBannerComposable((RewardsBannerComposable.RewardsBannerListener) getPresenter());
            rewardsPopup.displayIn(getBinding().composeView);
        }
        // A null customer passes null rewards info to the banner.
        rewardsPopup.setRewardsInfo(customer != null ? customer.getRewardsInfo() : null);
        // Shown on every call, which undoes an earlier showOrderButton.
        getBinding().composeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCartPrompt() {
        // Hides the rewards section if the layout includes one; nothing else changes.
        RewardsView rewardsView = findRewardsView();
        if (rewardsView != null) {
            rewardsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCustomerOrder(Customer customer, Order order) {
        RewardsView rewardsView = findRewardsView();
        if (rewardsView != null) {
            // Fills the section before it becomes visible, so it never shows stale content.
            rewardsView.showRewards(customer, order);
            rewardsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoOrder() {
        getBinding().secondButton.setVisibility(View.GONE);
    }

    @Override
    public void setCheckInEnabled(final boolean checkedIn) {
        Drawable icon;
        String buttonLabel;
        // The icon and label follow the checked-in state, and the button is always made visible
        // again, which undoes showNoOrder.
        if (checkedIn) {
            icon = ContextCompat.getDrawable(getContext(), DrawableIds.checkInEnabledIcon);
            buttonLabel = AppContext.getStringById(StringIds2.checkedInLabel);
        } else {
            icon = ContextCompat.getDrawable(getContext(), DrawableIds.checkInDisabledIcon);
            buttonLabel = AppContext.getStringById(StringIds2.checkInLabel);
        }
        getBinding().secondButton.setText(buttonLabel);
        getBinding().secondButton.setStartEndDrawables(icon, null);
        getBinding().secondButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHome() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.HOME);
    }

    @Override
    public void onCloseRequested() {
        // Both showCheckedIn and this close request lead to the menu tab.
        MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.MENU);
    }

    /** An order in progress continues on the menu tab. */
    @Override
    public void showCheckedIn() {
        onCloseRequested();
    }

    @Override
    public void onDismissed() {
        MainTabActivity.startRewards(getActivity());
    }

    @Override
    public void showSignIn() {
        startActivity(AccountActivity.createStartIntent(
                getActivity(),
                AccountPresenter.StartMode.LOGIN,
                AccountPresenter.FinishMode.HOME_OR_MENU));
    }

    @Override
    public void onOrderPlaced() {
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener onClick) {
        // Keeps the returned banner so a later showStoreOffline can hand it to StoreLocator.
        errorDialog = SnackbarHelper.show(getActivity(), exception, onClick);
    }

    @Override
    public void showStoreOffline(Store unavailableStore) {
        // The previous banner goes to StoreLocator and whichever banner it returns replaces it.
        errorDialog = StoreLocator.showOfflineMessage(getActivity(), unavailableStore, errorDialog);
    }

    /** Nothing of a repeat order stays on screen after loading ends. */
    @Override
    public void reset() {
        setLoading(false);
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the progress bar shows and the three buttons, every widget section
        // present and the rewards banner are disabled or hidden; false turns all of them back.
        getBinding().includedSection.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);

        getBinding().thirdButton.setEnabled(!loading);
        getBinding().firstButton.setEnabled(!loading);
        getBinding().secondButton.setEnabled(!loading);

        RewardsView rewardsView = findRewardsView();
        if (rewardsView != null) {
            rewardsView.setEnabled(!loading);
        }

        ItemListView recentOrdersView = findRecentOrdersView();
        if (recentOrdersView != null) {
            recentOrdersView.setEnabled(!loading);
        }

        MenuSectionView menuSectionView = findCuratedMenuView();
        if (menuSectionView != null) {
            menuSectionView.setEnabled(!loading);
        }

        FeatureBlockListView featureBlockListView = findFeatureBlocksView();
        if (featureBlockListView != null) {
            featureBlockListView.setEnabled(!loading);
        }

        if (rewardsPopup != null) {
            rewardsPopup.setBannerVisible(!loading);
        }
    }

    @Override
    public void clear() {
        // Does nothing once the view is invalid; otherwise shows the placeholder and sets the
        // flag, so later image callbacks leave alt text alone until a valid hero is bound.
        if (!isValid()) {
            return;
        }
        showHeroPlaceholder(true);
    }

    @Override
    public void hideLoading() {
        // Posting to the root view moves the measuring to a later turn of the main thread, after
        // the current callback returns.
        getBinding().getRoot().post(this::refreshWidgets);
    }

    @Override
    public void showHome(Hero hero, List<Widget.Type> widgetOrder, List<FeatureBlock> featureBlocks) {
        // The hero is bound first, then the widget sections are rebuilt in the presenter's order.
        bindHero(hero);
        layoutWidgets(widgetOrder, featureBlocks);
    }

    @Override
    public void onRewardDeclined(final Reward reward) {
        // Either choice starts a new order of that type, delivery or pickup, carrying the declined
        // reward, with MENU as the entry point.
        DialogUtils.showOrderTypeDialog(getActivity(), new DialogUtils.OrderTypeListener() {
            @Override
            public void onDeliverySelected() {
                StartOrderActivity.startOrderWithReward(
                        getActivity(),
                        OrderType.DELIVERY,
                        StartOrderPresenter.EntryPoint.MENU,
                        reward);
            }

            @Override
            public void onCarryoutSelected() {
                StartOrderActivity.startOrderWithReward(
                        getActivity(),
                        OrderType.PICKUP,
                        StartOrderPresenter.EntryPoint.MENU,
                        reward);
            }
        });
    }

    @Override
    public void onRewardUnsupported() {
        new InfoDialog().show(getFragmentManager(), InfoDialog.class.getName());
    }

    @Override
    public void showFavesSignedIn() {
        startActivity(AccountActivity.createStartIntent(
                getActivity(),
                AccountPresenter.StartMode.FAVE,
                AccountPresenter.FinishMode.HOME_OR_MENU));
    }

    @Override
    public void showCheckInPrompt(RecentOrder recentOrder) {
        // Clicking the dialog's option leads to the presenter's openAccount through
        // onAccountOptionClick.
        DialogUtils.showReorderDialog(getContext(), recentOrder, this::onAccountOptionClick);
    }

    @Override
    public void showRewardsBadges() {
        MainTabActivity.startRewardsSubTab(getActivity(), RewardsPresenter.RewardsTab.BADGES);
    }

    @Override
    public void showRewardsFaq() {
        MainTabActivity.startRewardsSubTab(getActivity(), RewardsPresenter.RewardsTab.FAQ);
    }

    @Override
    public void showRewardsStatus() {
        MainTabActivity.startRewardsSubTab(getActivity(), RewardsPresenter.RewardsTab.STATUS);
    }

    @Override
    public void showRecentOrdersSignedOut() {
        startActivity(AccountActivity.createStartIntent(
                getActivity(),
                AccountPresenter.StartMode.LOGIN,
                AccountPresenter.FinishMode.ORDER_HISTORY));
    }

    @Override
    public void showOrder(Order order) {
        getAnalytics().trackHomeDeliveryTapped(order);
    }

    @Override
    public void showOrderHistory() {
        DialogUtils.showConfirmDialog(getContext(), this::onFindMenuClick);
    }

    @Override
    public void showPoints() {
        DialogUtils.showConfirmDialog(getContext(), this::onRewardsInfoClick);
    }

    @Override
    public void onContactRequested(ContactInfo contactInfo) {
        // The extra names are plain string literals, so they have to match the names the receiving
        // activity reads.
        Intent intent = new Intent(getActivity(), RewardsSignUpActivity.class);
        intent.putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE", RewardsSignUpPresenter.SignUpSource.SIGN_UP_CONFIRMATION);
        intent.putExtra("CREATE_ACCOUNT_REWARDS_SIGNUP_CONTACT_INFO", contactInfo);

        startActivity(intent);
    }

    @Override
    public void showFindAJJ() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.FIND_A_JJ);
    }

    @Override
    public void openExternalLink(Uri uri) {
        // The view intent opens the link in another app; with no context the call does nothing.
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // When no activity can handle the link, the same intent goes out as a broadcast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void showPickup() {
        StartOrderActivity.startOrder(getActivity(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    public void showDelivery() {
        StartOrderActivity.startOrder(getActivity(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
    }


    @Override
    public void showSignedIn() {
        DialogUtils.showErrorDialog(getContext(), this::onHelpOptionClick);
    }

    @Override
    public void showUnavailable(RecentOrder recentOrder) {
        // Any dialog already under the tag is dismissed first, so this method never leaves two of
        // them open.
        OrderTypeDialog unavailableDialog = findOutsideHoursDialog();
        if (unavailableDialog != null) {
            unavailableDialog.dismiss();
        }
        unavailableDialog = OrderTypeDialog.newInstanceFromOrder(recentOrder);
        // The listener is set before show, so confirming the dialog calls onOrderTypeConfirmed and
        // then the presenter's confirmReorder.
        unavailableDialog.setListener(this);
        unavailableDialog.show(getFragmentManager(), OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG);
    }

    @Override
    public void showRecentOrders() {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        // The start mode goes in as a literal extra name, not through createStartIntent as the
        // other account launches do.
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.ORDER_HISTORY);
        startActivity(intent);
    }

    @Override
    public void showOrderButton() {
        getBinding().composeView.setVisibility(View.GONE);
    }

    @Override
    public void showRewards(Reward reward) {
        // The reward is not used; after 500 ms showDeliveryTooltip checks that the fragment and
        // banner are still valid, then shows confetti on the card.
        getBinding().cardView.postDelayed(this::showDeliveryTooltip, 500L);
    }

    @Override
    public void showOrderEditor(RecentOrder recentOrder) {
        // Confirming hands the recent order to the presenter's onRecentOrderChanged.
        DialogUtils.showConfirmDialog(getContext(), v -> onRecentOrderReorderClick(recentOrder, v));
    }

    @Override
    public void onOrderTapped(Order order) {
        getPresenter().applyOrderReward(order);
    }

    @Override
    public void onAction() {
        getAnalytics().trackHomeScreen(this);
    }

    @Override
    public void showCustomizeItem(String agnosticItemId, Integer userSelectionIndex, String userSelectionListName) {
        // The index may be null; the three extras use literal names that the menu activity has to
        // read.
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID", agnosticItemId);
        intent.putExtra("EXTRA_USER_SELECTION_INDEX", userSelectionIndex);
        intent.putExtra("EXTRA_USER_SELECTION_LIST_NAME", userSelectionListName);
        startActivity(intent);
    }

    @Override
    public void showCatering() {
        MainTabActivity.startMenuWithCatering(getActivity());
    }

    @Override
    public void showDeliveryDelay(RecentOrder recentOrder) {
        // Confirming the delay dialog asks the presenter to reorder this recent order.
        DialogUtils.showDeliveryDelayDialog(
                getContext(),
                recentOrder.getStore(),
                v -> onRecentOrderClick(recentOrder, v));
    }

    @Override
    public void showCateringMenuSection(String catSectionName) {
        MainTabActivity.startMenuSectionWithCatering(getActivity(), catSectionName);
    }

    @Override
    public void onStartSuccess() {
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void showCateringMenuItem(String sectionName, String itemName) {
        MainTabActivity.startMenuItem(getActivity(), sectionName, itemName);
    }

    @Override
    public void showMenuItem(String sectionName, String itemName) {
        MainTabActivity.startMenuItemNoCatering(getActivity(), sectionName, itemName);
    }

    @Override
    public void showEmptyMenu() {
        // Hides the curated section if present; its items stay set.
        View curatedMenuView = findCuratedMenuView();
        if (curatedMenuView != null) {
            curatedMenuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMenuSection(String sectionName, boolean hasCatering) {
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_SIDE_MENU_ITEM_SECTION_NAME", sectionName);
        intent.putExtra("EXTRA_CATERING", hasCatering);
        startActivity(intent);
    }

    @Override
    public void showAccount() {
        startActivity(AccountActivity.createStartIntent(
                getActivity(),
                AccountPresenter.StartMode.ACCOUNT,
                AccountPresenter.FinishMode.HOME_OR_MENU));
    }

    @Override
    public void showMenuItems(String section, List<MenuItem> items) {
        MenuSectionView curatedMenuView = findCuratedMenuView();
        if (curatedMenuView != null) {
            // The section gets its items before it becomes visible; without a curated section in
            // the layout the data is dropped.
            curatedMenuView.setSection(section, items);
            curatedMenuView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecentOrders(List<RecentOrder> items) {
        ItemListView recentOrdersView = findRecentOrdersView();
        if (recentOrdersView != null) {
            // Likewise for recent orders, which are ignored when the layout has no such section.
            recentOrdersView.setItems(items);
            recentOrdersView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoRecentOrders() {
        ItemListView recentOrdersView = findRecentOrdersView();
        if (recentOrdersView != null) {
            recentOrdersView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMenuSection(String section) {
        MainTabActivity.startMenuSectionNoCatering(getActivity(), section);
    }

    @Override
    public void showSignInPrompt() {
        // Shows the signed-in message with the success icon.
        SnackbarHelper.showMessageWithIcon(getActivity(), getString(StringIds2.signedInMessage), DrawableIds.successIcon);
    }

    @Override
    public void showMessage(String message, boolean success) {
        // The success flag picks the icon: success or error.
        SnackbarHelper.showMessageWithIcon(getActivity(), message, success ? DrawableIds.successIcon : DrawableIds.errorIcon);
    }

    @Override
    public ComposeCardBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ComposeCardBinding.inflate(inflater, container, false);
    }

    @Override
    public HomePresenter createPresenter(Bundle savedInstanceState) {
        // The arguments must be set, as newInstance does. Removing the key means, for example,
        // newInstance(true) gives true to the first presenter and false to any presenter created
        // after re-creation.
        boolean useCachedCustomerData = getArguments().getBoolean(ARGUMENT_KEY_USE_CACHED_CUSTOMER_DATA, false);
        getArguments().remove(ARGUMENT_KEY_USE_CACHED_CUSTOMER_DATA);
        return new HomePresenter(
                this,
                SessionManager.getInstance(),
                OrderingService.getInstance(),
                AppConfigStore.getInstance(),
                CartPresenter.getInstance(),
                useCachedCustomerData);
    }

    @Override
    public void onApplyReward(Customer customer, Order order, Reward reward) {
        getPresenter().applyReward(customer, order, reward);
    }

    @Override
    public void loadInto(ImageView view, String altText) {
        // Once clear() has shown the placeholder, image callbacks stop updating the content
        // description. Binding a valid hero resets the flag to false.
        if (heroPlaceholderShown || !isValid()) {
            return;
        }
        // An empty or null alt text clears the description rather than keeping one from an earlier
        // image.
        if (StringUtils.isNotEmpty(altText)) {
            view.setContentDescription(altText);
        } else {
            view.setContentDescription(null);
        }
    }

}
