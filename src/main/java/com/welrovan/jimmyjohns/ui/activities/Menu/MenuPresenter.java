/*
 * Holds the launch parameters for the menu screen and picks which screen opens first.
 * openInitialScreen checks them in a fixed priority: an item id, then a side-menu section name,
 * then the favorites flag, which also needs a signed-in customer. The choice runs only on a fresh
 * start; after recreation nothing is opened.
 */
package com.welrovan.jimmyjohns.ui.activities.Menu;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.lifecycle.BasePresenter;
import app.session.SessionManager;

@SuppressWarnings("CheckResult")
public class MenuPresenter extends BasePresenter {

    private final MenuView view;
    private final String storeAgnosticItemId;
    private final String orderItemId;
    /**
     * Null when no selection index was supplied; the activity maps a missing extra to null.
     */
    final Integer selectionIndex;
    final String selectionListName;
    private final String sideMenuSectionName;
    private final SessionManager session;
    private final boolean showFavoritesSection;
    private final boolean catering;
    private final boolean hideCartOnItem;
    private final boolean upsellItem;

    MenuPresenter(MenuView view, String storeAgnosticItemId, String orderItemId, @Nullable final Integer selectionIndex, @Nullable final String selectionListName, String sideMenuSectionName, SessionManager session, boolean showFavoritesSection, boolean catering, boolean hideCartOnItem, boolean upsellItem) {
        this.view = view;
        this.storeAgnosticItemId = storeAgnosticItemId;
        this.orderItemId = orderItemId;
        this.selectionIndex = selectionIndex;
        this.selectionListName = selectionListName;
        this.sideMenuSectionName = sideMenuSectionName;
        this.session = session;
        this.showFavoritesSection = showFavoritesSection;
        this.catering = catering;
        this.hideCartOnItem = hideCartOnItem;
        this.upsellItem = upsellItem;
    }


    /**
     * With a saved Bundle nothing is opened. If none of the three conditions holds, for example
     * when no ids are given and favorites is requested without a customer, no screen is opened at
     * all.
     */
    void openInitialScreen(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (storeAgnosticItemId != null) {
                // The item id takes precedence, so a launch that carries both an item id and a
                // section name opens only the item screen.
                view.openItemScreen(storeAgnosticItemId, orderItemId, selectionIndex, selectionListName, hideCartOnItem, upsellItem);
            } else if (sideMenuSectionName != null) {
                view.openSectionMenu(sideMenuSectionName, catering);
            } else if (showFavoritesSection && session.hasCustomer()) {
                view.openFavoritesScreen();
            }

        }

    }

    public interface MenuView {
        void openItemScreen(String itemId, String orderItemId, @Nullable Integer selectionIndex, @Nullable String selectionListName, boolean hideCartOnItemScreen, boolean isItemUpsell);

        void openSectionMenu(String sectionName, boolean isCateringOrder);

        void openFavoritesScreen();
    }

}
