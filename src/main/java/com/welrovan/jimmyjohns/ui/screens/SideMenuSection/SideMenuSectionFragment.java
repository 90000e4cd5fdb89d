/*
 * Shows one side-menu section as headed lists of items, each either a quantity selector or a plain
 * text row, plus buttons to add the chosen sides to an order or to start a pickup or delivery
 * order. The presenter is built from the section id in the fragment arguments, loads the data, and
 * drives the screen through the view callbacks (setLoading, renderSideMenuSections,
 * showDisclaimers, showError). Button taps and selector changes go to the presenter, which decides
 * what to do and calls back into methods such as onAddToOrderOrPickupRequested or
 * openDeliveryStartOrder. Order changes go through the OrderManager singleton rather than state
 * held here. The toolbar carries a cart badge that opens the checkout cart.
 */
package com.welrovan.jimmyjohns.ui.screens.SideMenuSection;

import services.ServiceLocator;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import orders.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import cart.CartBadgeFactory;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;
import com.welrovan.jimmyjohns.ui.views.SideMenuItemSelectorView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import account.AccountRepository;

import java.util.HashMap;
import java.util.List;

import dialogs.DialogFactory;

import app.rx.SchedulerProvider;

public class SideMenuSectionFragment extends MvpFragment<SideMenuSectionPresenter> implements SideMenuSectionPresenter.SectionView, SideMenuItemSelectorView.OnItemSelectionListener {

    /**
     * Key under which newInstance stores the section id and createPresenter reads it back.
     */
    public static final String EXTRA_SIDE_MENU_ITEM_SECTION = "EXTRA_SIDE_MENU_ITEM_SECTION";

    /**
     * Filled in by the view binding and set back to null when it unbinds, so code that can run
     * after unbind must check for null.
     */
    @BindView(R.id.sidesContainer)
    protected ViewGroup sidesContainer;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.btnDelivery)
    protected StarButton btnDelivery;
    @BindView(R.id.addToOrderOrPickupButton)
    protected StarButton btnAddToOrderOrPickup;
    @BindView(R.id.buttonDivider)
    protected View btnDivider;
    @BindView(R.id.disclaimers_view)
    protected DisclaimersStackView disclaimersView;


    /**
     * Android recreates fragments through a public no-argument constructor and restores the
     * arguments bundle, so all setup belongs in newInstance's arguments.
     */
    public SideMenuSectionFragment() {
    }

    /**
     * The id goes into the arguments rather than a field so it survives the fragment being
     * recreated.
     */
    public static SideMenuSectionFragment newInstance(String menuItemId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SIDE_MENU_ITEM_SECTION, menuItemId);
        SideMenuSectionFragment fragment = new SideMenuSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SideMenuSectionPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // getArguments() is non-null only if arguments were set, as newInstance does, so a
        // fragment made with the bare constructor fails here.
        return new SideMenuSectionPresenter(this, getArguments().getString(EXTRA_SIDE_MENU_ITEM_SECTION), ServiceLocator.getInstance(), AccountRepository.getInstance(), SchedulerProvider.getInstance());
    }

    /**
     * Returns the shared OrderManager on every call, so the fragment keeps no order state of its
     * own.
     */
    public OrderManager getPresenterHelper() {
        return OrderManager.getInstance();
    }

    @OnClick(R.id.addToOrderOrPickupButton)
    public void btnAddToOrderOrPickup() {

        getPresenter().onAddToOrderOrPickupClicked();
    }

    @OnClick(R.id.btnDelivery)
    public void btnDelivery() {

        getPresenter().onDeliveryClicked();
    }

    /**
     * Reuses onOptionsItemSelected, where the badge item from menu.add has no android.R.id.home
     * id, so it always takes the branch that opens the checkout cart.
     */
    private void onCartMenuItemClicked(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    @Override
    public void onAddToOrderOrPickupRequested() {
        // With an active order the current selection is appended to it; otherwise a new order is
        // started, seeded with that selection.
        if (getPresenter().hasActiveOrder()) {
            getPresenterHelper().addToActiveOrder(getActivity(), this, getPresenter().getSelection());
        } else {
            getPresenterHelper().startOrderWithSelection(getActivity(), this, getPresenter().getSelection());
        }
    }

    @Override
    public void openDeliveryStartOrder() {
        StartOrderActivity.start(getContext(), OrderType.DELIVERY, StartOrderPresenter.ExitAction.RETURN);
    }

    @Override
    public void openPickupStartOrder() {
        StartOrderActivity.start(getContext(), OrderType.PICKUP, StartOrderPresenter.ExitAction.RETURN);
    }

    @Override
    public void addItemsToOrder(@NonNull List<OrderItem> items) {
        getPresenterHelper().addItemsToOrder(getActivity(), items,
                false);
    }

    @Override
    public void openOrderSummary() {
        getPresenterHelper().showOrderSummary(getActivity(), getPresenter().getSelection());
    }

    @Override
    public void showItemsAddedToast() {
        Toast.makeText(getActivity(), R.string.side_items_added_to_order_toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAddButtonEnabled(boolean s) {

        // Checks for null because this callback may arrive after the binding has cleared the
        // button field.
        if (btnAddToOrderOrPickup != null) {
            btnAddToOrderOrPickup.setEnabled(s);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getPresenter().getTitle();
    }

    @Override
    @Nullable
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_side_menu_section, container, false);
    }

    @Override
    public void setLoading(boolean loading) {

        // While loading, the progress bar shows and every button and item row is disabled, and
        // each setLoading(false) call notifies the presenter, even if loading was never shown.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);

        btnAddToOrderOrPickup.setEnabled(!loading);
        btnDelivery.setEnabled(!loading);
        for (int i = 0; i < sidesContainer.getChildCount(); i++) {
            View child = sidesContainer.getChildAt(i);
            child.setEnabled(!loading);
        }
        if (!loading) {
            getPresenter().onLoadingFinished();
        }
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showError(getActivity(), error, callback);
    }

    @Override
    public void showDisclaimers(@NonNull List<Disclaimer> disclaimers) {
        disclaimersView.setDisclaimers(disclaimers);
    }

    @Override
    public void renderSideMenuSections(@NonNull SideMenuItemSection sideMenuItemSection, @NonNull HashMap<String, Integer> quantities) {

        // Picks the button layout: with item selection enabled or an active order there is a
        // single add-to-order button, otherwise pickup and delivery buttons are shown with a
        // divider between them.
        if (getPresenter().isItemSelectionEnabled()) {
            btnDivider.setVisibility(View.GONE);
            btnDelivery.setVisibility(View.GONE);
            btnAddToOrderOrPickup.setText(R.string.btn_add_to_order);
        } else if (getPresenter().hasActiveOrder()) {
            btnDivider.setVisibility(View.GONE);
            btnDelivery.setVisibility(View.GONE);
            btnAddToOrderOrPickup.setText(R.string.btn_add_to_order);
        } else {
            btnDivider.setVisibility(View.VISIBLE);
            btnDelivery.setVisibility(View.VISIBLE);
            btnAddToOrderOrPickup.setText(R.string.btn_pickup);
        }

        // Clears the container first so that rendering again replaces the rows instead of
        // appending duplicates.
        sidesContainer.removeAllViews();

        List<SideMenuItemSection> subSections = sideMenuItemSection.getSubSections();
        for (int i = 0; i < subSections.size(); i++) {
            SideMenuItemSection subSection = subSections.get(i);

            // Each subsection gets a heading with a big top margin and a standard bottom margin,
            // followed by its items.
            View viewHeading = LayoutInflater.from(getActivity())
                    .inflate(R.layout.include_category_heading, sidesContainer, false);
            ((TextView) viewHeading.findViewById(R.id.categoryTitle)).setText(subSection.getName());
            // getDimension returns pixels as a float, and the cast drops the fraction.
            int bigMargin = (int) getResources().getDimension(R.dimen.big_margin);
            int standardMargin = (int) getResources().getDimension(R.dimen.standard_margin);
            LinearLayout.LayoutParams headingLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headingLayoutParams.setMargins(0, bigMargin, 0, standardMargin);
            sidesContainer.addView(viewHeading, headingLayoutParams);
            for (SideMenuItem menuItem : subSection.getMenuItems()) {
                if (getPresenter().isItemSelectionEnabled()) {
                    // Selectable items get a selector view with their current quantity.
                    int size = quantities.containsKey(menuItem.getId()) ? quantities.get(menuItem.getId()) : 0;
                    SideMenuItemSelectorView itemSelectorView = new SideMenuItemSelectorView(getContext(), menuItem, size, this);
                    sidesContainer.addView(itemSelectorView);
                } else {
                    // Create textview for simple items.
                    AppCompatTextView textView = new AppCompatTextView(new ContextThemeWrapper(getActivity(), R.style.CustomCheckBoxStyle));
                    textView.setText(menuItem.getName());
                    textView.setPadding(0, 0, 0, 0);
                    textView.setClickable(false);
                    LinearLayout.LayoutParams testViewLayoutParam =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    testViewLayoutParam.setMargins(0, 0, 0, standardMargin);
                    sidesContainer.addView(textView, testViewLayoutParam);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu would not be called, and no cart
        // badge would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Both the badge's enabled state and its item count come from the presenter when the menu
        // is built.
        boolean cartEnabled = getPresenter().isCartEnabled();
        int size = getPresenter().getCartItemCount();

        MenuItem cartMenuItem = menu.add("Cart");
        cartMenuItem.setActionView(CartBadgeFactory.create(getContext(), cartEnabled, size));
        cartMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Tapping an action view does not reach onOptionsItemSelected by itself, so an enabled
        // badge needs its own listener, while a disabled one has its listener cleared so taps do
        // nothing.
        if (!cartEnabled) {
            cartMenuItem.getActionView().setOnClickListener(null);
        } else {
            cartMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCartMenuItemClicked(cartMenuItem, v);
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back; any other item opens the cart, and true is always returned so the
        // selection counts as handled.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        } else {
            CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
        }

        return true;
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCheckoutRequested() {
        // finish() only schedules the activity to close, so it is still a valid context for
        // starting checkout on the next line.
        getActivity().finish();
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void onSideItemSelectionChanged(@NonNull SideMenuItem item, boolean selected, int quantity) {
        getPresenter().onSideItemSelectionChanged(item, selected, quantity);
    }
}
