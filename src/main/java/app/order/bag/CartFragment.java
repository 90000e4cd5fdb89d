/*
 * Hosts the bag screen: it creates a BagPresenter, wires a CartAdapter into the list, and
 * implements the presenter's BagView callbacks, most of which forward new order, store, customer,
 * gift card, banner or upsell data into the adapter. User actions flow the other way, as the
 * toolbar action, the two bottom buttons and list scrolling call into the presenter. The adapter
 * is built in onCreate, before any view exists, and set on the RecyclerView in onViewCreated; the
 * toolbar action view only exists after onCreateOptionsMenu. While progress is shown the list
 * rows, toolbar action and both buttons are locked, and a promo dialog found by tag mirrors the
 * loading state.
 */
package app.order.bag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.BatchProductsException;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PromoBannerData;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.binding.StarRowBinding;

import app.checkout.ReviewOrderFragment;

import app.checkout.dialogs.PromoCodeDialog;

import app.network.AppConfigStore;
import app.network.OrderingService;

import app.resources.ArrayIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import cart.CartPresenter;

import base.BaseFragment;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class CartFragment extends BaseFragment<BagPresenter, StarRowBinding> implements
        BagPresenter.BagView {

    /**
     * Created in onCreate and kept across view recreation; several callbacks use it without a null
     * check, so they rely on onCreate having run.
     */
    private CartAdapter adapter;
    /**
     * Custom view of the toolbar menu item; null until onCreateOptionsMenu runs, hence the null
     * checks before enabling or disabling it.
     */
    private View actionView;

    private View.OnClickListener actionClickListener = this::onActionClicked;

    /**
     * Finds the promo code dialog by the same tag showRewardsPrompt shows it under; null when the
     * fragment is not valid or no such dialog is present.
     */
    private PromoCodeDialog findPromoDialog() {
        if (isValid()) {
            return (PromoCodeDialog) getFragmentManager().findFragmentByTag(
                    "PROMO_CODE_ENTRY_DIALOG_TAG");
        }

        return null;
    }

    private void onConfirmClicked(View view) {
        getPresenter().clearOrder();
    }

    /**
     * The order is cleared only after the user confirms in the are-you-sure dialog.
     */
    private void onActionClicked(View view) {
        DialogUtils.showAreYouSureDialog(getContext(), this::onConfirmClicked);
    }

    /**
     * Passed to the adapter as the order details selection callback; it asks the presenter to
     * recompute the submit state.
     */
    private void onDismissRequested() {
        getPresenter().refreshSubmitState();
    }

    /**
     * Bound to ctrlImagesettingstoggle10 in onViewCreated, the same view setSubmitEnabled toggles.
     */
    private void onFooterClicked(View view) {
        getPresenter().submitOrder();
    }

    /**
     * Bound to ctrlImgshowtrailerimage7 in onViewCreated, the same view setCheckoutEnabled
     * toggles.
     */
    private void onCheckoutClicked(View view) {
        getPresenter().resetBag();
    }

    /**
     * Runs from a posted callback, so it rechecks isValid and the adapter before touching the
     * list.
     */
    private void refreshUpsell() {
        if (isValid() && adapter != null) {
            adapter.refreshUpsell();
        }
    }

    @Override
    protected String getTitle() {
        return getString(StringIds.cartTitle);
    }

    @Override
    public void displayOrder(Order order) {
        adapter.setOrder(order);
    }

    @Override
    public void resetView() {
        getAnalytics().trackCartScreen(getActivity(), this);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getViewBinding().ctrlListview1);
        WindowInsetsUtils.applyInsetsHorizontalPadding(insets, imeBottomInset, cornerInset, getViewBinding().ctrlUserinfoheaderstripe);
    }

    @Override
    public void refreshTotals() {
        // Posting defers the visibility report until the current message on the main thread is
        // finished, so rows changed by the new totals can be laid out first.
        getViewBinding().getRoot().post(this::refreshUpsell);
    }

    private void openNextScreen() {
        pushFragment(new ReviewOrderFragment());
    }

    @Override
    public void showItemQuantity(OrderItem orderItem, Integer count) {
        // While a quantity change is pending, checkout, submit and the toolbar action are
        // disabled; the adapter then locks every item row except this one.
        setCheckoutEnabled(false);
        setSubmitEnabled(false);

        if (actionView != null) {
            actionView.setEnabled(false);
        }

        if (adapter != null) {
            adapter.setItemQuantity(orderItem, count);
        }
    }

    @Override
    public void showOrderDetails() {
        // Clearing the overrides also turns editing back on in the adapter.
        adapter.resetQuantities();
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    protected boolean showsToolbar() {
        return true;
    }

    @Override
    public BagPresenter createPresenter(Bundle savedInstanceState) {
        // Every collaborator is a shared singleton, plus the default event bus.
        return new BagPresenter(this, OrderingService.getInstance(),
                getAnalytics(), SessionManager.getInstance(), EventBus.getDefault(),
                AppConfigStore.getInstance());
    }

    @Override
    public StarRowBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return StarRowBinding.inflate(inflater, container, false);
    }

    @Override
    public void hideSuggestions() {
        adapter.clearUpsell();
    }

    @Override
    public void showCustomer(Customer customer) {
        adapter.setCustomer(customer);
    }

    @Override
    public void showRewardsPrompt() {
        if (findPromoDialog() == null) {
            // A new dialog is created only when none is present under this tag, so repeated
            // prompts do not stack dialogs.
            new PromoCodeDialog().show(getFragmentManager(),
                    "PROMO_CODE_ENTRY_DIALOG_TAG");
        }
    }

    @Override
    public void showPromoBanner(PromoBannerData banner, boolean promoEnabled) {
        adapter.setPromoBanner(banner, promoEnabled);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        getViewBinding().listHeader.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The toolbar action and the adapter's rows are enabled exactly when progress is hidden.
        if (actionView != null) {
            actionView.setEnabled(!visible);
        }

        if (adapter != null) {
            adapter.setEditable(!visible);
        }

        // Showing progress disables both buttons; hiding it re-enables checkout directly but
        // leaves the submit button to the presenter's updateSubmitButton.
        if (visible) {
            setCheckoutEnabled(false);
            setSubmitEnabled(false);
        } else {
            getViewBinding().ctrlImgshowtrailerimage7.setEnabled(true);
            getPresenter().updateSubmitButton();
        }

        // An open promo code dialog shows the same loading state.
        PromoCodeDialog dialog = findPromoDialog();

        if (dialog != null) {
            dialog.setLoading(visible);
        }
    }

    private void setCheckoutEnabled(boolean enabled) {
        // The binding can be null outside the view's lifetime, so the button is touched only when
        // the binding exists.
        if (getViewBinding() != null) {
            getViewBinding().ctrlImgshowtrailerimage7.setEnabled(enabled);
        }
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
        int icon = DrawableIds.errorIcon;

        // Batch product errors are shown with icon 0 instead of the error drawable.
        if (exception instanceof BatchProductsException) {
            icon = 0;
        }

        SnackbarHelper.showError(getActivity(), exception, listener, icon);
    }

    @Override
    public void showValidatedOrder(Order order) {
        getAnalytics()
                .trackCheckoutValidationSuccess(getActivity(), order);
    }

    @Override
    public void showPromoApplied() {
        // A successful promo closes the entry dialog if it is still open.
        DialogFragment dialog = findPromoDialog();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void trackItemAdded(String menuItemId, int selectionIndex, String selectionListName) {
        // Opens the menu item screen for an upsell pick, with the cart hidden there and the
        // carousel selection index and list name attached.
        Intent menuIntent = new Intent(getActivity(), MenuActivity.class);
        menuIntent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID", menuItemId);
        menuIntent.putExtra("EXTRA_HIDE_CART_ON_MENU_ITEM_SCREEN", true);
        menuIntent.putExtra("EXTRA_ITEM_IS_UPSELL", true);
        menuIntent.putExtra("EXTRA_USER_SELECTION_INDEX", selectionIndex);
        menuIntent.putExtra("EXTRA_USER_SELECTION_LIST_NAME", selectionListName);
        startActivity(menuIntent);
    }

    public void onCloseRequested() {
        // Leaves the bag by opening the main tabs on the menu tab.
        MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.MENU);
    }

    @Override
    public void showUpsellAdded(List list, Order order) {
        getAnalytics()
                .trackAddToCart(getActivity(), null, list, order);
    }

    @Override
    public void showDrivingDistance(String distance) {
        adapter.setHeaderText(distance);
    }

    @Override
    public void showPlaceholder() {
        openNextScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter serves as the adapter's item listener and carousel listener; the promo
        // flag is read once here, and later changes come through showPromoBanner.
        adapter = new CartAdapter(getPresenter(), this::onDismissRequested,
                SessionManager.getInstance(), AppConfigStore.getInstance(),
                getPresenter(), getPresenter().isPromoCodeEnabled());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ArrayIds.cartMenu, menu);
        // Stored so progress and quantity changes can enable or disable it later.
        actionView = menu.findItem(ResourceIds.cartActionItem).getActionView();
        actionView.setOnClickListener(actionClickListener);
        ((TextView) actionView.findViewById(ResourceIds.actionText)).setText(StringIds.cartActionText);
        actionView.setContentDescription(getString(StringIds.cartActionDescription));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ViewCompat.setAccessibilityPaneTitle(getViewBinding().getRoot(),
                getString(StringIds.cartPaneTitle));
        getViewBinding().rvDeliveryaddresses.setLayoutManager(new LinearLayoutManager(getActivity()));
        getViewBinding().rvDeliveryaddresses.setAdapter(adapter);
        // Each scroll of the list asks the presenter to refresh the display.
        getViewBinding().rvDeliveryaddresses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getPresenter().refreshDisplay();
            }
        });
        // Overrides left from an earlier view are cleared so the new list starts unlocked.
        if (adapter != null) {
            adapter.resetQuantities();
        }

        getViewBinding().ctrlImagesettingstoggle10.setOnClickListener(this::onFooterClicked);
        getViewBinding().ctrlImgshowtrailerimage7.setOnClickListener(this::onCheckoutClicked);
    }

    @Override
    public void showRewardsInfo() {
        SnackbarHelper.showMessage(getActivity(), getString(StringIds.rewardsInfoMessage));
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Same binding check as setCheckoutEnabled.
        if (getViewBinding() != null) {
            getViewBinding().ctrlImagesettingstoggle10.setEnabled(enabled);
        }
    }

    @Override
    public void showStore(Store store) {
        adapter.setStore(store);
    }

    @Override
    public void showGiftCard(GiftCard card) {
        adapter.setGiftCard(card);
    }

    @Override
    public void showSuggestionList(List items) {
        adapter.setUpsellItems(items);
    }

    @Override
    public void showEmptyBag() {
        // An empty bag sends the user to the home tab.
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.HOME);
    }

    @Override
    public void showItemRemoved(OrderItem orderItem) {
        // Opens the menu item screen for an existing order item, keyed by its id, with the cart
        // hidden there.
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_ORDER_ITEM_ID", orderItem.getId());
        intent.putExtra("EXTRA_HIDE_CART_ON_MENU_ITEM_SCREEN", true);

        SessionManager manager = SessionManager.getInstance();

        // The store-agnostic id is added only when a store, its menu and this item in the active
        // menu are all present; the found item must be a CustomizableMenuItem or the cast throws.
        if (manager.hasStore() && manager.hasStoreMenu()) {
            com.welrovan.jimmyjohns.api.internal.menu.Menu menu = manager.getActiveMenu();

            if (menu != null) {
                MenuItem cMenuItem = (CustomizableMenuItem) menu.getMenuItem(orderItem.getMenuItemId());

                if (cMenuItem != null) {
                    intent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID",
                            cMenuItem.getStoreAgnosticId());
                }
            }
        }

        startActivity(intent);
    }

    @Override
    public void onAction() {
        // Tracked through the shared CartPresenter instance, the same one getAnalytics returns.
        CartPresenter.getInstance().trackAddCreditCardScreen(this);
    }
}
