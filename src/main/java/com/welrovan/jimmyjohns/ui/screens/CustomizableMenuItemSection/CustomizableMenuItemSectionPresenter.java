/*
 * Finds one section of the session's active menu by exact name and keeps the view's item list in
 * step with it. The list is drawn when the view is created and again whenever a menu update is
 * posted while the screen is started. Event bus registration is tied to start and stop. A menu
 * item passed in at construction is opened once on the first view creation and then dropped, so
 * later re-creations do not open it again.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomizableMenuItemSection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.BasePresenter;
import app.rx.SchedulerProvider;
import app.session.SessionManager;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.events.MenuUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the items of the named section of the active menu (sandwich sections first, then
 * catering) and shows them again on each menu update. The item to navigate to opens once.
 */
public class CustomizableMenuItemSectionPresenter extends BasePresenter {

    interface SectionView extends Callback {
        void showMenuItems(@NonNull List<CustomizableMenuItem> items);
        void showDisclaimers(@NonNull List<Disclaimer> disclaimers);
        void openMenu(@NonNull CustomizableMenuItem menuItem);
    }

    private final SectionView view;
    private final String sectionName;
    private final SessionManager session;
    /**
     * Not final: it is cleared after being opened once, so a later onViewCreated on the same
     * presenter only redraws the list.
     */
    private CustomizableMenuItem menuItemToNavigateTo;

    /** Menu updates arrive on the main thread through the event bus, so no scheduler is kept. */
    CustomizableMenuItemSectionPresenter(SectionView view, String sectionName, @Nullable CustomizableMenuItem menuItemToNavigateTo,
                                         SessionManager session, SchedulerProvider schedulers) {
        this.view = view;
        this.sectionName = sectionName;
        this.menuItemToNavigateTo = menuItemToNavigateTo;
        this.session = session;
    }

    /** Null when the active menu has no section of this name. */
    @Nullable
    CustomizableMenuItemSection getSection() {
        Menu menu = session.getActiveMenu();
        // Sandwich sections are copied into a new list before catering sections are added, so the
        // menu's own list is left as it was. Both lists are filtered for the session customer. A
        // name found in both resolves to the sandwich section, because the search stops at the
        // first match.
        List<CustomizableMenuItemSection> sections = new ArrayList<>(menu.getDisplayableSandwichMenuItemSections(session.getCustomer()));
        sections.addAll(menu.getDisplayableCateringMenuItemSections(session.getCustomer()));
        for (CustomizableMenuItemSection section : sections) {
            // The comparison is exact and case-sensitive, and a null sectionName never matches.
            if (section.getName().equals(sectionName)) {
                return section;
            }
        }
        return null;
    }

    String getSectionName() {
        return sectionName;
    }

    /** Items are customized against the store's menu, so only while an order is in progress. */
    boolean isCustomizable() {
        return session.hasOrder();
    }

    @Override
    public void onViewCreated(Bundle savedState) {
        showItems();
        if (menuItemToNavigateTo != null) {
            view.openMenu(menuItemToNavigateTo);
            menuItemToNavigateTo = null;
        }
    }

    @Override
    public void onStart() {
        // Sticky: the last menu update is delivered on registering and fills the list at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        view.onAction();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuUpdatedEvent event) {
        showItems();
    }

    /** With no such section the list is emptied and the disclaimers shown before are kept. */
    private void showItems() {
        CustomizableMenuItemSection section = getSection();
        if (section == null) {
            view.showMenuItems(new ArrayList<>());
            return;
        }
        // Items are filtered for the session customer, while the disclaimers come from the whole
        // active menu rather than from this section.
        view.showMenuItems(section.getDisplayableMenuItems(session.getCustomer()));
        view.showDisclaimers(session.getActiveMenu().getDisclaimers());
    }
}
