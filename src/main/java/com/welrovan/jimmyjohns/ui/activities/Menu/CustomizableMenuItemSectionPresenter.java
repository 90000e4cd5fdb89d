/*
 * Looks up one menu section by exact name in the session's active menu and asks the view to show
 * it. It also answers the toolbar: whether an order exists, how many items the sticky
 * OrderUpdatedEvent holds, and whether the account button opens the account screen or login.
 * BasePresenter receives the same view and screen context.
 */
package com.welrovan.jimmyjohns.ui.activities.Menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.lifecycle.BasePresenter;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.utils.ScreenContext;

/**
 * Finds the named section in the active menu (regular sections first, then catering) and shows
 * it; the toolbar's cart and account items are answered from the session.
 */
public class CustomizableMenuItemSectionPresenter extends BasePresenter {

    public interface CustomizableMenuItemSectionView {
        void showSection(@NonNull CustomizableMenuItemSection section);
        void refreshMenu();
        void openCart();
        void openAccount(@NonNull AccountPresenter.StartMode accountStartMode);
    }

    private final CustomizableMenuItemSectionView view;
    private final SessionManager session;
    private final String sectionName;

    CustomizableMenuItemSectionPresenter(CustomizableMenuItemSectionView view, SessionManager session,
                                         ScreenContext screenContext, @Nullable String sectionName) {
        super(view, screenContext);
        this.view = view;
        this.session = session;
        this.sectionName = sectionName;
    }

    void onViewCreated() {
        Menu menu = session.getActiveMenu();
        // With no active menu or no section name, the view gets no call at all.
        if (menu == null || sectionName == null) {
            return;
        }
        // Both lists are filtered for the current customer. The name must match exactly, case
        // included, and the first match wins, so a sandwich section hides a catering section of
        // the same name.
        for (CustomizableMenuItemSection section : menu.getDisplayableSandwichMenuItemSections(session.getCustomer())) {
            if (sectionName.equals(section.getName())) {
                view.showSection(section);
                return;
            }
        }
        // Reached only when no sandwich section matched; if catering has none either, showSection
        // is never called.
        for (CustomizableMenuItemSection section : menu.getDisplayableCateringMenuItemSections(session.getCustomer())) {
            if (sectionName.equals(section.getName())) {
                view.showSection(section);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart may have changed on another screen.
        view.refreshMenu();
    }

    boolean isOrderActive() {
        return session.hasOrder();
    }

    int getCartItemCount() {
        // 0 when no OrderUpdatedEvent is held or it carries no order.
        OrderUpdatedEvent event = EventBus.getDefault().getStickyEvent(OrderUpdatedEvent.class);
        // The count is the size of the order's item list, so three entries in that list give 3.
        return event != null && event.order != null ? event.order.getOrderItems().size() : 0;
    }

    void onAccountClicked() {
        // A signed-in user gets the account mode; anyone else gets login.
        view.openAccount(session.isLoggedIn() ? AccountPresenter.StartMode.ACCOUNT : AccountPresenter.StartMode.LOGIN);
    }

    void onCartClicked() {
        view.openCart();
    }
}
