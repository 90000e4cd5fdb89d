/*
 * Binds one order line in the bag list: name, price, quantity stepper, customization lines and an
 * options popup. bind must run before any tap handler, because every handler reads the item and
 * quantity that bind stores. A stepper tap changes the local quantity at once, shows it, tells the
 * presenter, and pushes a (quantity, item) pair into a subject. The subscription set up in the
 * constructor forwards only the settled pair to presenter.changeItemQuantity, with this holder as
 * listener. The presenter later calls onQuantityUpdateFinished on success or onQuantityAdjusted on
 * failure, so the row can undo its early value.
 */
package app.order.bag;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BagItemBinding;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import java.util.concurrent.TimeUnit;

import app.resources.AppContext;
import app.resources.ArrayIds;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import app.session.SessionManager;

import app.rx.LoadingSubscriber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

final class BagItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, BagPresenter.QuantityChangeListener {
    private final BagItemBinding binding;
    private final BagPresenter presenter;
    /**
     * Carries raw Pair values built by commitQuantity, so the subscriber has to cast first to
     * Integer and second to OrderItem.
     */
    private final PublishSubject quantitySubject;
    /**
     * item and quantity are set only by bind. bind must run before any stepper tap, since
     * increment and decrement unbox quantity.
     */
    private OrderItem item;
    private Integer quantity;

    BagItemViewHolder(BagItemBinding bagItemBinding, BagPresenter bagPresenter) {
        super(bagItemBinding.getRoot());
        this.binding = bagItemBinding;
        this.presenter = bagPresenter;
        // One subject and one subscription per holder, created once and kept when the holder is
        // rebound to another line.
        PublishSubject subject = PublishSubject.create();
        this.quantitySubject = subject;
        // Quantity changes go to the server only once taps have settled for 500 ms
        subject.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            // pair.first is the quantity and pair.second the item, the same order commitQuantity
            // uses when it builds the pair.
            public void handleQuantityPair(Pair pair) {
                presenter.changeItemQuantity((OrderItem) pair.second, (Integer) pair.first, BagItemViewHolder.this);
            }

            @Override
            public void onNext(Object obj) {
                handleQuantityPair((Pair) obj);
            }
        });
        // These listeners are set once, but they read item and quantity at tap time, so they act
        // on whatever bind stored last.
        bagItemBinding.itemDetails.setOnClickListener(view -> onEditClicked());
        bagItemBinding.quantityStepper.decrementButton.setOnClickListener(view -> decrement());
        bagItemBinding.quantityStepper.incrementButton.setOnClickListener(view -> increment());
    }

    private TextView createOptionView(String text, LayoutInflater layoutInflater) {
        // Inflated with no parent, so the layout's root layout_* attributes are not applied until
        // the view is added to a container.
        TextView textView = (TextView) layoutInflater.inflate(ColorIds.bagOptionText, null);
        textView.setText(text);
        return textView;
    }

    /**
     * A polite live region lets screen readers announce the change. onQuantityUpdateFinished and
     * onQuantityAdjusted set it back to none. Only the last emission in a 500 ms burst is sent, so
     * three quick taps from 2 make one request for 5.
     */
    private void commitQuantity() {
        this.binding.quantityStepper.quantityText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        refreshQuantityText();
        // The view shows the new count right away, before any server round trip; the debounced
        // subject handles the server call.
        this.presenter.updateItemQuantity(this.item, this.quantity);
        this.quantitySubject.onNext(new Pair(this.quantity, this.item));
    }

    private void onEditClicked() {
        // Looks the item up in the active menu for the current customer. Only a customizable item
        // goes on to presenter.deleteItem, which records the removal for analytics and calls
        // view.showItemRemoved. Any other item ignores the tap.
        if (SessionManager.getInstance().getActiveMenu().getDisplayableMenuItem(SessionManager.getInstance().getCustomer(), this.item.getMenuItemId()) instanceof CustomizableMenuItem) {
            this.presenter.deleteItem(this.item);
        }
    }

    /**
     * Picks customizableItemMenu for a customizable item, and itemMenu otherwise or when the item
     * is missing from the menu. With no active menu, no popup appears. The choice is handled by
     * this holder's onMenuItemClick.
     */
    private void showCustomizeMenu(SessionManager sessionManager, OrderItem orderItem, View view) {
        int menuRes;
        Menu activeMenu = sessionManager.getActiveMenu();
        if (activeMenu != null) {
            MenuItem displayableMenuItem = activeMenu.getDisplayableMenuItem(sessionManager.getCustomer(), orderItem.getMenuItemId());
            if (displayableMenuItem != null) {
                menuRes = displayableMenuItem instanceof CustomizableMenuItem ? ArrayIds.customizableItemMenu : ArrayIds.itemMenu;
            } else {
                menuRes = ArrayIds.itemMenu;
            }
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(menuRes);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(this);
        }
    }

    private void increment() {
        // incrementItem records the add for analytics before the local count rises by one.
        this.presenter.incrementItem(this.item);
        this.quantity = Integer.valueOf(this.quantity.intValue() + 1);
        commitQuantity();
    }

    private void decrement() {
        // The 1..99 range is kept only through the enabled state that updateQuantityButtons gives
        // the stepper buttons.
        this.quantity = Integer.valueOf(this.quantity.intValue() - 1);
        commitQuantity();
    }

    private void refreshQuantityText() {
        this.binding.quantityStepper.quantityText.setText(String.valueOf(this.quantity));
        // Screen readers get the formatted quantity string rather than the bare digit.
        this.binding.quantityStepper.quantityText.setContentDescription(AppContext.getFormattedString(StringIds2.quantityDescription, this.quantity));
    }

    private void setOptionsEnabled(boolean enabled) {
        this.binding.optionsButton.setEnabled(enabled);
    }

    private void updateQuantityButtons(boolean enabled) {
        // Keeps the stepper within 1..99, checked against the quantity at call time. enabled false
        // disables both buttons.
        this.binding.quantityStepper.incrementButton.setEnabled(enabled && this.quantity.intValue() < 99);
        this.binding.quantityStepper.decrementButton.setEnabled(enabled && this.quantity.intValue() > 1);
    }

    private void renderCustomizations() {
        // Clearing first keeps a recycled holder from showing the lines of its previous item.
        this.binding.customizationsContainer.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) this.binding.getRoot().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The who-wants-it line comes first, and only when that name is non-empty. It is followed
        // by one line per visible option, each with an em dash prefix, so an option named Lettuce
        // shows as "— Lettuce".
        if (!this.item.getWhoWantsIt().isEmpty()) {
            TextView textView = (TextView) layoutInflater.inflate(ColorIds.bagOptionText, null);
            textView.setText(this.binding.getRoot().getContext().getString(StringIds2.whoWantsItLabel, this.item.getWhoWantsIt()));
            this.binding.customizationsContainer.addView(textView);
        }
        for (CustomizationOption customizationOption : this.item.getVisibleOptions()) {
            this.binding.customizationsContainer.addView(createOptionView("\u2014 " + customizationOption.getName(), layoutInflater));
        }
    }

    @Override
    public void onQuantityAdjusted(int delta) {
        // delta is the requested quantity minus the server quantity, so subtracting restores the
        // server value. For example, shown 5 and requested delta 3 gives 2. The live region is off
        // first, so the rollback is not announced.
        this.quantity = Integer.valueOf(this.quantity.intValue() - delta);
        refreshQuantityText();
        this.binding.quantityStepper.quantityText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        // After the rollback, the presenter asks the view to show the order details again.
        this.presenter.refreshOrderView();
    }

    @Override
    public void onQuantityUpdateFinished() {
        // Ends the announcement window that commitQuantity opened, once the server has accepted
        // the change.
        this.binding.quantityStepper.quantityText.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem menuItem) {
        // customizeItem goes to deleteItem, and removeItem goes to removeOrderItem, which sends
        // the removal to the server. Any other id returns false, marking the click as unhandled.
        int itemId = menuItem.getItemId();
        if (itemId != ResourceIds.customizeItem) {
            if (itemId != ResourceIds.removeItem) {
                return false;
            }
            this.presenter.removeOrderItem(this.item);
            return true;
        }
        this.presenter.deleteItem(this.item);
        return true;
    }

    /**
     * quantity is passed apart from orderItem, so the shown count can differ from the item's
     * stored quantity while a change is pending. changeItemQuantity later computes the rollback
     * delta from that difference.
     */
    void bind(OrderItem orderItem, Integer quantity, SessionManager sessionManager, boolean showDivider, boolean quantityEnabled, boolean optionsEnabled) {
        this.item = orderItem;
        this.quantity = quantity;
        this.binding.divider.getRoot().setVisibility(showDivider ? View.VISIBLE : View.GONE);
        this.binding.itemName.setText(orderItem.getName());
        refreshQuantityText();
        this.binding.itemPrice.setText(CurrencyFormatter.formatPrice(orderItem.getPrice(), true));
        renderCustomizations();
        // The popup listener captures this bind's sessionManager and orderItem, and each later
        // bind replaces it.
        this.binding.optionsButton.setOnClickListener(view -> showCustomizeMenu(sessionManager, orderItem, view));
        setOptionsEnabled(optionsEnabled);
        // Button states come from the quantity just stored: quantity 1 leaves decrement disabled,
        // and 99 leaves increment disabled.
        updateQuantityButtons(quantityEnabled);
        this.binding.quantityStepper.decrementButton.setContentDescription(AppContext.getFormattedString(StringIds2.decreaseQuantityDescription, orderItem.getName()));
        this.binding.quantityStepper.incrementButton.setContentDescription(AppContext.getFormattedString(StringIds2.increaseQuantityDescription, orderItem.getName()));
    }
}
