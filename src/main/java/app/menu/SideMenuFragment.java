/*
 * Screen that lists one side-menu section as rows of selectable items and hosts a
 * SideMenuPresenter, built from the fragment arguments that newInstance writes. User actions
 * (quantity changes, the two bottom buttons, the cart badge) go to the presenter. The presenter
 * calls back through the SideMenuView methods to redraw sections, toggle loading, open checkout or
 * start an order. Analytics calls go to the instance returned by cart.CartPresenter.getInstance().
 * The options menu carries a cart badge that is clickable only while the session holds an order.
 */
package app.menu;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.Insets;

import base.BaseFragment;
import app.binding.DisclaimerPanelBinding;
import app.network.OrderingService;
import app.resources.StringIds2;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.BadgeView;
import com.welrovan.jimmyjohns.ui.views.SideMenuItemSectionView;
import com.welrovan.jimmyjohns.ui.views.SideMenuItemView2;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.HashMap;
import java.util.List;

public class SideMenuFragment extends BaseFragment<SideMenuPresenter, DisclaimerPanelBinding>
        implements SideMenuPresenter.SideMenuView, SideMenuItemView2.SideMenuItemListener {

    private static final String EXTRA_SIDE_MENU_ITEM_SECTION_NAME = "EXTRA_SIDE_MENU_ITEM_SECTION_NAME";
    private static final String EXTRA_CATERING = "EXTRA_CATERING";

    /**
     * Badge clicks are routed through onOptionsItemSelected so they take the same path as a menu
     * selection, which opens the cart screen.
     */
    private void onCartMenuClicked(MenuItem item, View anchor) {
        onOptionsItemSelected(item);
    }

    /**
     * Bound to closeButton in onViewCreated; the presenter either submits the selected items or
     * starts a delivery order.
     */
    private void onPrimaryClicked(View view) {
        getPresenter().onSubmitClicked();
    }

    /**
     * Bound to closeButton2, which updateButtons shows only when there is neither a store menu nor
     * an order.
     */
    private void onSecondaryClicked(View view) {
        getPresenter().onPickupClicked();
    }

    /**
     * createPresenter reads both of these arguments, so the fragment has to be created through
     * this method.
     */
    public static SideMenuFragment newInstance(String sideMenuItemSectionName, boolean isCatering) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SIDE_MENU_ITEM_SECTION_NAME, sideMenuItemSectionName);
        args.putBoolean(EXTRA_CATERING, isCatering);
        SideMenuFragment fragment = new SideMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void goBack() {
        navigateBack();
    }

    @Override
    public void onItemQuantityChanged(SideMenuItem sideMenuItem, boolean selected, int quantity) {
        // Called by the SideMenuItemSectionView rows, which receive this fragment as their
        // listener in showMenuSections.
        getPresenter().setItemSelection(sideMenuItem, selected, quantity);
    }

    @Override
    protected String getTitle() {
        return getPresenter().getSectionName();
    }

    @Override
    public void onAction() {
        SideMenuItemSection section = getPresenter().getCurrentSection();
        // section is null when the name did not resolve to a displayable section; then nothing is
        // reported.
        if (section == null) return;
        // With an order in the session the section is reported as the detail screen, otherwise as the
        // section screen.
        if (getPresenter().isDeliveryAllowed()) {
            getAnalytics().trackMenuSectionDetailScreen(getActivity(), this, section);
        } else {
            getAnalytics().trackMenuSectionScreen(getActivity(), this, section);
        }
    }

    /**
     * Calls cart.CartPresenter.getInstance() each time; the result is not kept in a field.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void showSectionDetails() {
        MenuSection section = getPresenter().getCurrentSection();
        if (section != null) {
            // Only the section name is sent, and nothing is tracked when no section was resolved.
            getAnalytics().trackCategoryDismiss(section.getName());
        }
    }

    @Override
    public void applyWindowInsets(Insets windowInsets, int imeBottomInset, int cornerInset) {
        // The root receives bottom padding and layoutBack receives horizontal padding, both
        // computed by WindowInsetsUtils from the given insets.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(windowInsets, imeBottomInset,
                getBinding().getRoot());
        WindowInsetsUtils.applyInsetsHorizontalPadding(windowInsets, imeBottomInset,
                cornerInset, getBinding().layoutBack);
    }

    @Override
    public SideMenuPresenter createPresenter(Bundle bundle) {
        // Passes the section name and catering flag stored by newInstance; the presenter resolves
        // the section itself, and the result may be null.
        return new SideMenuPresenter(this, getArguments().getString(EXTRA_SIDE_MENU_ITEM_SECTION_NAME),
                OrderingService.getInstance(), SessionManager.getInstance(), EventBus
                .getDefault(), CartPresenter.getInstance(),
                getArguments().getBoolean(EXTRA_CATERING));
    }

    @Override
    public DisclaimerPanelBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DisclaimerPanelBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and the cart badge would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().closeButton.setOnClickListener(this::onPrimaryClicked);
        getBinding().closeButton2.setOnClickListener(this::onSecondaryClicked);
    }

    /**
     * The item-selection and delivery-allowed cases look the same: one button labelled resIdLd1.
     * Otherwise both buttons and the separator show, and the first is labelled resIdLi1.
     */
    private void updateButtons() {
        if (getPresenter().isItemSelectionEnabled()) {
            getBinding().lineBack.setVisibility(View.GONE);
            getBinding().closeButton2.setVisibility(View.GONE);
            getBinding().closeButton.setText(StringIds2.resIdLd1);
        } else if (getPresenter().isDeliveryAllowed()) {
            getBinding().lineBack.setVisibility(View.GONE);
            getBinding().closeButton2.setVisibility(View.GONE);
            getBinding().closeButton.setText(StringIds2.resIdLd1);
        } else {
            getBinding().lineBack.setVisibility(View.VISIBLE);
            getBinding().closeButton2.setVisibility(View.VISIBLE);
            getBinding().closeButton.setText(StringIds2.resIdLi1);
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // Guarded against a missing binding, unlike setLoading and the other methods that use the
        // binding.
        if (getBinding() != null) {
            getBinding().closeButton.setEnabled(enabled);
        }
    }

    @Override
    public void submitOrder(List orderItems, Order order) {
        // Only tracks the added items; the presenter opens the cart separately through openCart.
        getAnalytics().trackAddToCart(getActivity(), orderItems, null, order);
    }

    @Override
    public void openDeliveryOrder() {
        // Starts the order flow for delivery with the RETURN entry point; openPickupOrder differs
        // only in the order type.
        StartOrderActivity.startOrder(getContext(), OrderType.DELIVERY,
                StartOrderPresenter.EntryPoint.RETURN);
    }

    @Override
    public void openPickupOrder() {
        StartOrderActivity.startOrder(getContext(), OrderType.PICKUP,
                StartOrderPresenter.EntryPoint.RETURN);
    }

    @Override
    public void setLoading(boolean showLoading) {
        // While loading, both buttons and every section row are disabled.
        getBinding().summaryRow.progressBar
                .setVisibility(showLoading ? View.VISIBLE : View.GONE);
        getBinding().closeButton.setEnabled(!showLoading);
        getBinding().closeButton2.setEnabled(!showLoading);
        for (int i = 0; i < getBinding().textBack.getChildCount(); i++) {
            getBinding().textBack.getChildAt(i).setEnabled(!showLoading);
        }
        // Re-enabling closeButton above ignores the next-button rule, so the presenter recomputes
        // it once loading ends. For example, with an order in the session and no selection,
        // closeButton is disabled again.
        if (!showLoading) {
            getPresenter().onButtonsChanged();
        }
    }

    @Override
    public void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener actionClickListener) {
        SnackbarHelper.show(getActivity(), error, actionClickListener);
    }

    @Override
    public void showMenuSections(Customer cus, SideMenuItemSection section, HashMap selectedItems) {
        updateButtons();
        // Existing rows are removed first so that repeated calls, one after each menu or customer
        // update, do not stack duplicate rows.
        getBinding().textBack.removeAllViews();
        for (SideMenuItemSection subSection : section.getDisplayableSubSections(cus)) {
            // A subsection with no item displayable for this customer gets no row.
            if (!subSection.getDisplayableMenuItems(cus).isEmpty()) {
                ViewGroup sections = getBinding().textBack;
                // Each row gets the same quantity map the presenter keeps, with this fragment as
                // its listener.
                sections.addView(new SideMenuItemSectionView(getContext(), cus, subSection,
                        selectedItems, this, getPresenter().isItemSelectionEnabled()));
            }
        }
    }

    @Override
    public void openCart() {
        // Finishing first closes this menu screen, so leaving the cart does not return here.
        getActivity().finish();
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // hasCart is true exactly when the session holds an order. The count comes from the sticky
        // OrderUpdatedEvent, so it can be 0 while hasCart is true.
        boolean hasCart = getPresenter().canCheckout();
        int numberOfCartItems = getPresenter().getCartItemCount();
        // The item is added with a title only, so its id is Menu.NONE and onOptionsItemSelected
        // sends it to the cart screen.
        MenuItem menuItem = menu.add("Cart");
        menuItem.setActionView(BadgeView.createIconBadge(getContext(), hasCart, numberOfCartItems));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (!hasCart) {
            // Without an order the badge is still drawn, but its click listener is cleared.
            menuItem.getActionView().setOnClickListener(null);
        } else {
            menuItem.getActionView().setOnClickListener(view -> onCartMenuClicked(menuItem, view));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than home, including the cart badge, opens the cart screen, and every
        // selection is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
        } else {
            CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
        }
        return true;
    }

    @Override
    protected boolean showsDrawer() {
        return true;
    }

    @Override
    public void showDisclaimers(List disclaimers) {
        getBinding().qrcodesContainer.setDisclaimers(disclaimers);
    }

    @Override
    public void showAddedToast() {
        Toast.makeText(getActivity(),
                StringIds2.resIdK8, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean hasBackNavigation() {
        return false;
    }
}
