/*
 * Shows the cart screen: a RecyclerView fed by a CartAdapter, a rewards section hosted as a child
 * fragment, upsell and promo-code dialogs found by tag, and a start-over action in the app bar.
 * The CartActions presenter is created with this fragment as its callback and drives the screen
 * through the CartCallback methods. User input flows back to the presenter from the buttons, the
 * adapter rows and the dialogs. The adapter is built in onCreate, before any view exists, and
 * attached in onViewCreated. While a request runs, showLoading disables every input and passes the
 * loading state to any open dialog.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import services.AppState;
import services.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import order.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.BatchProductsException;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.internal.upselling.Upsell;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PromoBannerData;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.ui.screens.ReviewOrder.ReviewOrderFragment;
import com.welrovan.jimmyjohns.ui.views.PromoCodeEntryDialogFragment;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.ui.views.UpsellItemsDialogFragment;

import mvp.MvpFragment;

import account.AccountRepository;

import java.util.List;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import util.DialogFactory;
import util.DialogHelper;

import app.rx.SchedulerProvider;

/**
 * Displays all the order items in the cart and a summary of the current order in progress.
 * <p>
 * Clients are allowed to add/remove order items and cancel the current order in progress or begin checkout.
 */

public final class CartFragment extends MvpFragment<CartActions> implements CartActions.CartCallback, UpsellItemsDialogFragment.DismissListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.btnAddMoreFood)
    protected StarButton btnAddMoreFood;

    @BindView(R.id.btnCheckout)
    protected StarButton btnCheckout;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.rootView)
    protected View rootView;

    @BindView(R.id.buttonContainer)
    protected View buttonContainer;

    /**
     * Rewards child fragment currently in use, set by showRewards and cleared by hideRewards;
     * null-checked wherever inputs are enabled or disabled.
     */
    private RewardsPresenter.RewardsView rewardsFragment;
    private CartAdapter adapter;
    /**
     * Custom action view of the start-over menu item, assigned in onCreateOptionsMenu and null
     * before that, which is why every use checks it.
     */
    private View startOverView;

    /**
     * Created once per fragment instance and attached to the action view each time the options
     * menu is inflated.
     */
    private View.OnClickListener onStartOverClickListener = (View v) -> onStartOverClicked(v);

    @Nullable
    private PromoCodeEntryDialogFragment findPromoCodeDialog() {
        // Looks the dialog up by tag in the fragment manager, so a dialog the manager restored is
        // found as well; yields null when isValid() is false, which callers treat as no dialog.
        return isValid() ? (PromoCodeEntryDialogFragment) getFragmentManager().findFragmentByTag("PROMO_CODE_ENTRY_DIALOG_TAG") : null;
    }

    @Nullable
    private UpsellItemsDialogFragment findUpsellDialog() {
        return isValid() ? (UpsellItemsDialogFragment) getFragmentManager().findFragmentByTag("UPSELL_ITEMS_DIALOG_TAG") : null;
    }

    /**
     * Callback invoked when the start over is confirmed, to clear the order and cart.
     */
    private void onStartOverConfirmed(View view) {
        //Clear order content
        getPresenter().clearOrder();
    }

    /**
     * Callback triggered by the "start over" action in the app bar to clear the order and cart.
     * <p>Open a confirmation dialog before clearing the cart and order.
     */
    private void onStartOverClicked(View view) {
        // The order is only cleared once the user confirms in this dialog, through
        // onStartOverConfirmed.
        DialogHelper.showStartOverDialog(getContext(), this::onStartOverConfirmed);
    }

    private void onClearCartRequested() {
        // Handed to the adapter in onCreate as its clear-cart callback.
        getPresenter().clearCart();
    }

    private void showReviewOrder() {
        ReviewOrderFragment reviewOrderFragment = new ReviewOrderFragment();
        showFragment(reviewOrderFragment);
    }

    private void setAddMoreFoodEnabled(boolean enableAddMoreFood) {
        // Button fields are only bound while the view exists, so calls before or after that are
        // ignored.
        if (btnAddMoreFood != null) {
            btnAddMoreFood.setEnabled(enableAddMoreFood);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.fragment_title_cart);
    }

    @Override
    protected boolean showsToolbarTitle() {
        return true;
    }

    @Override
    public boolean isUpsellDialogShown() {
        // True whenever a fragment exists under the upsell tag, even if its window is not
        // currently showing.
        return findUpsellDialog() != null;
    }

    @Override
    public CartActions createPresenter(@Nullable Bundle savedState) {
        // The navigator comes from getNavigator(), so the presenter and this fragment's own
        // navigation calls go through the same OrderManager.getInstance().
        return new CartActions(this, ServiceLocator.getInstance(), getNavigator(), AccountRepository.getInstance(),
                SchedulerProvider.getInstance(), AppState.getInstance());
    }

    public OrderManager getNavigator() {
        return OrderManager.getInstance();
    }

    @Override
    public void showStoreLocator() {
        getNavigator().openStoreLocator(getActivity());
    }

    @Override
    public void showExplanation(@Nullable String explanation) {
        adapter.setExplanation(explanation);
    }

    @Override
    public void setCheckoutEnabled(boolean isEnabled) {
        if (btnCheckout != null) {
            btnCheckout.setEnabled(isEnabled);
        }
    }

    @Override
    public void showReviewOrderScreen() {
        showReviewOrder();
    }

    @Override
    public void showLogin() {
        getNavigator().openLogin(getActivity());
    }

    @Override
    public void showDeliveryAddress() {
        getNavigator().openDeliveryAddress(getActivity());
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback) {
        // Batch-product errors are shown with icon id 0, meaning no icon; every other error gets
        // the warning icon.
        int iconResourceId = 0;
        if (!(e instanceof BatchProductsException)) {
            iconResourceId = R.drawable.ic_warning;
        }
        DialogFactory.showError(getActivity(), e, callback, iconResourceId);
    }

    @Override
    public void showOrder(@NonNull Order order) {
        adapter.setOrder(order);
    }

    @Override
    public void showMenu() {
        DialogFragment dialog = findUpsellDialog();
        // The menu is not opened while the upsell dialog is visible; an upsell fragment that
        // exists but is not showing does not block it.
        if (dialog == null || !dialog.getDialog().isShowing()) {
            getNavigator().openMenu(getActivity(), this);
        }
    }

    @Override
    public void showStore(@NonNull Store store) {
        adapter.setStore(store);
    }

    @Override
    public void showRewards(@NonNull List<Reward> rewards) {
        // An empty list leaves the layout and any attached rewards fragment as they are; removal
        // happens only through hideRewards.
        if (rewards.size() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // Pushes the list down by the rewards section height so it sits below the child
            // fragment container.
            layoutParams.setMargins(0, (int) getResources().getDimensionPixelSize(R.dimen.rewards_section_height), 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment existingFragment = fragmentManager.findFragmentByTag("REWARDS_FRAGMENT_TAG");
            Fragment newFragment = existingFragment;
            // More than one reward uses MultipleRewardsFragment and exactly one uses
            // SingleRewardFragment. For example, going from 1 to 3 rewards replaces the single
            // fragment, while going from 2 to 3 reuses the existing multiple fragment.
            if (rewards.size() > 1) {
                if (!(newFragment instanceof MultipleRewardsFragment)) {
                    newFragment = new MultipleRewardsFragment();
                }
            } else {
                if (!(newFragment instanceof SingleRewardFragment)) {
                    newFragment = new SingleRewardFragment();
                }
            }
            // A transaction is committed only when the fragment type changes, so an existing
            // fragment of the right type keeps its state.
            if (newFragment != existingFragment) {
                fragmentManager.beginTransaction().replace(R.id.fragmentContainer, newFragment, "REWARDS_FRAGMENT_TAG").commit();
            }
            rewardsFragment = (RewardsPresenter.RewardsView) newFragment;
            // The listener is set again on every call, because the reference may be a new fragment
            // or one found in the manager.
            rewardsFragment.setListener(this);
        }
    }

    @Override
    public void hideRewards() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Resets the top margin that showRewards added.
        layoutParams.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(layoutParams);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment rewardsFragment = fragmentManager.findFragmentByTag("REWARDS_FRAGMENT_TAG");
        // The transaction is only committed when a rewards fragment exists; otherwise it is left
        // unused.
        if (rewardsFragment != null) {
            transaction.remove(rewardsFragment).commit();
        }
        // Cleared so later enable and disable calls skip the removed fragment.
        this.rewardsFragment = null;
    }

    @Override
    public void openOrderItemEditor(OrderItem baseOrderItem) {
        Intent intent = new Intent(this.getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_ORDER_ITEM", baseOrderItem);
        AccountRepository accountRepository = AccountRepository.getInstance();
        // The order item is always passed on. The matching customizable menu item is added only
        // when a cached menu exists, is up to date and returns an item for that id.
        if (accountRepository.hasMenu() && accountRepository.isMenuUpToDate()) {
            Menu menu = accountRepository.getMenu();
            if (menu != null) {
                CustomizableMenuItem customizableMenuItem =
                        (CustomizableMenuItem) menu.getItem(baseOrderItem.getMenuItemId());
                if (customizableMenuItem != null) {
                    intent.putExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM", customizableMenuItem);
                }
            }
        }
        startActivity(intent);
    }

    @Override
    public void refreshCart() {
        adapter.refresh();
    }

    @Override
    public void onQuantityChanged(@NonNull OrderItem orderItem, @NonNull Integer position) {
        // Locks every input as soon as a row quantity changes; showLoading(false) is the path in
        // this class that re-enables them.
        setAddMoreFoodEnabled(false);
        setCheckoutEnabled(false);
        if (startOverView != null) {
            startOverView.setEnabled(false);
        }
        if (rewardsFragment != null) {
            rewardsFragment.setRewardsEnabled(false);
        }
        if (adapter != null) {
            adapter.updateQuantity(orderItem, position);
        }

    }

    @Override
    public void onRewardsChanged() {
        getPresenter().onRewardsChanged();
    }

    @Override
    public void showLoading(boolean isEnabled) {
        progressBar.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        if (startOverView != null) {
            startOverView.setEnabled(!isEnabled);
        }
        if (rewardsFragment != null) {
            rewardsFragment.setRewardsEnabled(!isEnabled);
        }
        if (adapter != null) {
            adapter.setItemsEnabled(!isEnabled);
        }
        // While loading, add-more-food and checkout are both disabled. When loading ends,
        // add-more-food is re-enabled directly, but checkout is left to the presenter's
        // updateCheckoutState, so it can stay disabled.
        if (isEnabled) {
            setAddMoreFoodEnabled(false);
            setCheckoutEnabled(false);
        } else {
            btnAddMoreFood.setEnabled(true);
            getPresenter().updateCheckoutState();
        }
        // The loading state is mirrored into whichever dialogs are currently attached.
        UpsellItemsDialogFragment upsellDialogFragment = findUpsellDialog();
        if (upsellDialogFragment != null) {
            upsellDialogFragment.showLoading(isEnabled);
        }
        PromoCodeEntryDialogFragment promoCodeEntryDialogFragment = findPromoCodeDialog();
        if (promoCodeEntryDialogFragment != null) {
            promoCodeEntryDialogFragment.showLoading(isEnabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessibilityUtils.announce(getContext(), getString(R.string.accessible_cart_screen));
        // The adapter shares the presenter and its cart state and must exist before onViewCreated
        // attaches it and before presenter callbacks such as showOrder write to it.
        adapter = new CartAdapter(getPresenter(), this::onClearCartRequested,
                AccountRepository.getInstance(), AppState.getInstance(), getPresenter().getCartState());
        setHasOptionsMenu(true);
        // Registers this fragment again as dismiss listener on an upsell dialog the fragment
        // manager already holds, such as one restored after recreation.
        UpsellItemsDialogFragment dialog = findUpsellDialog();
        if (dialog != null) {
            dialog.setDismissListener(this);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                         Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_cart, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new layout manager is needed for each new view, since each RecyclerView takes its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // A rewards fragment kept from an earlier view is re-enabled for the new one.
        if (rewardsFragment != null) {
            rewardsFragment.setRewardsEnabled(true);
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @OnClick(R.id.btnCheckout)
    void btnCheckout() {
        // Checkout and add-more-food taps only delegate; the presenter decides what happens next.
        getPresenter().onCheckoutClicked();
    }

    @OnClick(R.id.btnAddMoreFood)
    void btnAddMoreFood() {
        getPresenter().onAddMoreFoodClicked();
    }

    @Override
    public void showPromoCodeDeniedError() {
        // Shown when a promo code cannot be entered because a reward is already applied.
        DialogFactory.showMessage(getActivity(), getString(R.string.promo_code_entry_denied_because_reward_applied_error));
    }

    @Override
    public void showPromoBanner(@NonNull PromoBannerData data, boolean hasRewardError) {
        adapter.showPromoBanner(data, hasRewardError);
    }

    @Override
    public void showUpsell(boolean isForEmptyCart, @Nullable Upsell upsell) {
        adapter.showUpsell(isForEmptyCart, upsell);
    }

    @Override
    public void showUpsellDialog(@NonNull Upsell upsell) {
        UpsellItemsDialogFragment dialog = findUpsellDialog();
        // Only one upsell dialog exists at a time: when one is already under the tag, the new
        // upsell is not shown, and updateUpsellDialog is the way to change an open dialog's
        // content.
        if (dialog == null) {
            dialog = UpsellItemsDialogFragment.newInstance(upsell);
            dialog.setDismissListener(this);
            dialog.show(getFragmentManager(), "UPSELL_ITEMS_DIALOG_TAG");
        }
    }

    @Override
    public void showPromoCodeEntryDialog() {
        PromoCodeEntryDialogFragment promoCodeEntryDialogFragment = findPromoCodeDialog();
        // As with the upsell dialog, a second promo-code dialog is never stacked on an existing
        // one.
        if (promoCodeEntryDialogFragment == null) {
            promoCodeEntryDialogFragment = new PromoCodeEntryDialogFragment();
            promoCodeEntryDialogFragment.show(getFragmentManager(), "PROMO_CODE_ENTRY_DIALOG_TAG");
        }
    }

    @Override
    public void dismissPromoCodeDialog() {
        DialogFragment dialog = findPromoCodeDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void updateUpsellDialog(@NonNull Upsell updatedUpsell) {
        UpsellItemsDialogFragment dialog = findUpsellDialog();
        if (dialog != null) {
            // Does nothing when no upsell dialog is attached.
            dialog.updateUpsell(updatedUpsell);
        }
    }

    @Override
    public void dismissUpsellDialog() {
        DialogFragment dialog = findUpsellDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void switchTab(com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabNavigation.Tab itemId) {
        MainTabActivity.switchTab(getActivity(), itemId);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull android.view.Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.cart_menu, menu);
        // The start-over item uses a custom action view, so the click listener, title and content
        // description are set on that view, and the view is kept so it can be enabled or disabled
        // later.
        startOverView = menu.findItem(R.id.startOver).getActionView();
        startOverView.setOnClickListener(onStartOverClickListener);
        TextView startOverTitle = startOverView.findViewById(R.id.menu_item_textview);
        startOverTitle.setText(R.string.start_over);
        startOverView.setContentDescription(getString(R.string.accessible_start_over_button));
        super.onCreateOptionsMenu(menu, inflater);
    }

}
