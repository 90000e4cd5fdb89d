/*
 * Shows one cart row: name, price, quantity, an optional who-it's-for line and the visible
 * customization options, with plus and minus buttons and a popup of edit and remove actions. Each
 * plus or minus tap updates the shown quantity at once and tells the presenter through
 * onQuantityChanged. The actual submission goes through an event subject debounced by 500 ms, so a
 * burst of taps submits only the last quantity. The holder is the presenter's QuantityCallback for
 * that submission, which reverts or announces the quantity afterwards. bind must run before any
 * click, because the handlers use the orderItem and quantity it sets.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;

import account.AccountRepository;

import java.util.concurrent.TimeUnit;

import util.CurrencyFormatter;

import observers.ResponseObserver;

import app.rx.MainThreadScheduler;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

final class CartItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, CartActions.QuantityCallback {

    @BindView(R.id.headerDivider)
    protected FrameLayout headerDivider;
    @BindView(R.id.itemName)
    protected TextView itemName;
    @BindView(R.id.customizations)
    protected LinearLayout customizationsLayout;
    @BindView(R.id.subtract)
    protected ImageButton btnMinus;
    @BindView(R.id.add)
    protected ImageButton btnPlus;
    @BindView(R.id.quantity)
    protected TextView itemQtyCart;
    @BindView(R.id.itemPrice)
    protected TextView itemPrice;

    @BindView(R.id.btnActions)
    protected AppCompatImageView btnActions;
    @NonNull
    private View itemView;

    private OrderItem orderItem;
    /**
     * Quantity shown in the row, changed locally by the buttons before the presenter has accepted
     * it.
     */
    private Integer quantity;
    @NonNull
    private final CartActions presenter;
    @NonNull
    private final reactive.EventSubject<Pair<Integer, OrderItem>> quantitySubject;

    CartItemViewHolder(@NonNull View itemView, @NonNull CartActions presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        this.presenter = presenter;
        quantitySubject = reactive.EventSubject.create();
        // Quantity changes are debounced before being submitted
        quantitySubject.debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResponseObserver<Pair<Integer, OrderItem>>() {
                    @Override
                    public void onNext(Pair<Integer, OrderItem> data) {
                        // In the pair, first is the quantity and second is the order item,
                        // matching the order used in notifyQuantityChanged.
                        presenter.submitQuantity(data.second, data.first, CartItemViewHolder.this);
                    }
                });
    }

    private @NonNull
    TextView createBodyCopyView(String text, LayoutInflater inflater) {
        TextView textView = (TextView) inflater.inflate(R.layout.include_style_body_copy_normal_style,
                null);
        textView.setText(text);
        return textView;
    }

    private void notifyQuantityChanged() {
        updateQuantityText();
        // The presenter hears of every tap at once, while the submission waits for the debounce
        // window.
        presenter.onQuantityChanged(orderItem, quantity);
        quantitySubject.onNext(new Pair(quantity, orderItem));
    }

    private void showItemMenu(AccountRepository accountRepository, OrderItem orderItem, View view) {
        Menu menu = accountRepository.getMenu();
        // Without a cached menu no popup appears. The edit-and-remove popup is used only when the
        // menu has the item and it is a CustomizableMenuItem; otherwise only remove is offered.
        if (menu != null) {
            int menuResourceId = R.menu.popup_menu_cart_remove_action;
            if (menu.hasItem(orderItem.getMenuItemId()) &&
                    menu.getItem(orderItem.getMenuItemId()) instanceof CustomizableMenuItem) {
                menuResourceId = R.menu.popup_menu_cart_edit_and_remove_actions;
            }
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(menuResourceId);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(this);
        }
    }

    private void updateQuantityText() {
        itemQtyCart.setText(String.valueOf(quantity));
        itemQtyCart.setContentDescription(ResourceHelper.getString(R.string.accessible_quantity, quantity));
    }

    private void setActionsEnabled(boolean isEnabled) {
        btnActions.setEnabled(isEnabled);
    }

    private void updateQuantityButtons(boolean isEnabled) {
        // Plus is enabled only below 99 and minus only above 1. For example, at quantity 1 only
        // plus works, and at 99 only minus; isEnabled false disables both.
        btnPlus.setEnabled(isEnabled && quantity < 99);
        btnMinus.setEnabled(isEnabled && quantity > 1);
    }

    private void bindCustomizations() {
        // Holders are recycled, so the previous item's lines are removed before new ones are
        // added.
        customizationsLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean hasWhoWantsIt = !orderItem.getWhoWantsIt().isEmpty();
        // The who-it's-for line goes first, above the options, and only when a name is set.
        if (hasWhoWantsIt) {
            TextView forWhoLabel = (TextView) inflater.inflate(R.layout.include_style_body_copy_normal_style,
                    null);
            String name = orderItem.getWhoWantsIt();
            forWhoLabel.setText(itemView.getContext().getString(R.string.for_who, name));
            customizationsLayout.addView(forWhoLabel);
        }
        for (CustomizationOption option : orderItem.getVisibleOptions()) {
            // Each visible option becomes its own line, prefixed with an em dash and a space.
            String text = "\u2014 " + option.getName();
            TextView textView = createBodyCopyView(text, inflater);
            customizationsLayout.addView(textView);
        }
    }

    @Override
    public void revertQuantity(int quantity) {
        // Subtracts the given amount from the local quantity; for example, a shown 4 with an
        // argument of 1 becomes 3. It then redraws the count and tells the presenter.
        this.quantity = this.quantity - quantity;
        updateQuantityText();
        this.presenter.onQuantityReverted();
    }

    @Override
    public void announceQuantityUpdated() {
        itemQtyCart.announceForAccessibility(ResourceHelper.getString(R.string.accessible_quantity_updated, quantity));
    }

    @OnClick(R.id.editOrderItem)
    void editOrderItem() {
        AccountRepository accountRepository = AccountRepository.getInstance();
        Menu menu = accountRepository.getMenu();

        // Editing is offered only when a cached menu holds a customizable item for this id;
        // otherwise the tap is ignored.
        if (menu != null && menu.getItem(orderItem.getMenuItemId()) instanceof CustomizableMenuItem) {
            presenter.editOrderItem(orderItem);
        }
    }

    void bind(@NonNull OrderItem orderItem, @NonNull final Integer quantity,
              @NonNull AccountRepository accountRepository, boolean isCategoryStart,
              boolean isAddButtonEnabled, boolean isMenuItemEnabled) {
        this.orderItem = orderItem;
        this.quantity = quantity;
        // The divider is shown only on the first row of a category.
        headerDivider.setVisibility(isCategoryStart ? View.VISIBLE : View.GONE);
        itemName.setText(orderItem.getName());
        updateQuantityText();
        itemPrice.setText(CurrencyFormatter.format(orderItem.getPrice(), true));
        bindCustomizations();
        // The listener is replaced on every bind, so the popup always acts on the item currently
        // bound.
        btnActions.setOnClickListener(v -> showItemMenu(accountRepository, orderItem, v));
        setActionsEnabled(isMenuItemEnabled);
        updateQuantityButtons(isAddButtonEnabled);
        btnMinus.setContentDescription(ResourceHelper.getString(R.string.accessible_decrement_quantity, orderItem.getName()));
        btnPlus.setContentDescription(ResourceHelper.getString(R.string.accessible_increment_quantity, orderItem.getName()));
    }

    @OnClick(R.id.subtract)
    void onBtnMinusClicked() {
        // Changes the local count by one and starts the immediate-notify and debounced-submit path
        // in notifyQuantityChanged.
        quantity--;
        notifyQuantityChanged();
    }

    @OnClick(R.id.add)
    void onBtnPlusClicked() {
        quantity++;
        notifyQuantityChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true for the remove and edit items it handles and false for any other id.
        switch (menuItem.getItemId()) {
            case R.id.remove: {
                presenter.removeOrderItem(orderItem);
                return true;
            }
            case R.id.edit: {
                presenter.editOrderItem(orderItem);
                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }
}
