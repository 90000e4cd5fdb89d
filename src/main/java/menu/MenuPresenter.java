/*
 * Holds the menu screen logic: it picks which sections to list, loads menus into the shared
 * session when they are missing, and maps section taps to MenuView navigation calls. All menu
 * state lives in SessionManager and is read through getActiveMenu each time rather than cached
 * here. onStart registers with the EventBus; the sticky customer event then either starts loadMenu
 * or refreshes the view, and menu update events refresh it too. onViewReady fills the list and
 * then opens any section or item named at construction.
 */
package menu;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.core.Observable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.annotation.NonNull;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;


import cart.CartPresenter;


import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.events.MenuUpdatedEvent;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import menu2.MenuPresenter.SectionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;


public class MenuPresenter extends BasePresenter {
    private final MenuView view;
    private final SessionManager orderSession;
    private final SectionType menuType;
    /**
     * Pending navigation targets from the fragment arguments; either may be null. They are final,
     * so every onViewReady call tries the same target again.
     */
    private final String sectionName;
    private final String itemId;
    private final EventBus eventBus;
    /**
     * Receives trackCategoryTapped and trackItemTapped calls from onSectionClick only.
     */
    private final CartPresenter analytics;

    MenuPresenter(MenuView view, SessionManager orderSession, SectionType type, String nameToNavigateTo, String itemId, EventBus eventBus, CartPresenter analytics) {
        this.view = view;
        this.orderSession = orderSession;
        this.menuType = type;
        this.sectionName = nameToNavigateTo;
        this.itemId = itemId;
        this.eventBus = eventBus;
        this.analytics = analytics;
    }

    /**
     * Static accessor that lets OrderMenuSubscriber, a separate class, write the national menu
     * into this presenter's session.
     */
    static SessionManager getOrderSession(MenuPresenter presenter) {
        return presenter.orderSession;
    }

    private void updateView() {
        // The header flag comes from shouldShowFavorites, so the favorites row appears only on the
        // regular menu with a customer in session.
        this.view.showSections(this.getSections(), this.shouldShowFavorites());
        this.view.showDisclaimers(this.getDisclaimers());
    }

    /**
     * Searches side sections before main catering sections, and the first exact name match wins.
     * Returns null if neither list matches. It needs a non-null active menu and name, which
     * openPendingSection checks before calling.
     */
    private MenuSection findCateringSection(String sectionName) {
        Menu menu = this.orderSession.getActiveMenu();
        Customer customer = this.orderSession.getCustomer();
        Iterator iterator = menu.getDisplayableCateringSideMenuItemSections(customer).iterator();

        MenuSection sideMenuItemSection;
        do {
            if (!iterator.hasNext()) {
                iterator = menu.getDisplayableCateringMenuItemSections(customer).iterator();

                while(iterator.hasNext()) {
                    sideMenuItemSection = (MenuSection)iterator.next();
                    if (sectionName.equals(sideMenuItemSection.getName())) {
                        return sideMenuItemSection;
                    }
                }

                return null;
            }

            sideMenuItemSection = (MenuSection)iterator.next();
        } while(!sectionName.equals(sideMenuItemSection.getName()));

        return sideMenuItemSection;
    }

    private List getDisclaimers() {
        Menu menu = this.orderSession.getActiveMenu();
        // With no active menu, an empty list is returned, so the view clears its disclaimers
        // rather than receiving null.
        return (List)(menu != null ? menu.getDisclaimers() : new ArrayList());
    }

    private MenuSection findSection(String sectionName) {
        // Every type other than REGULAR is searched as catering.
        return this.menuType == SectionType.REGULAR ? this.findRegularSection(sectionName) : this.findCateringSection(sectionName);
    }

    /**
     * Lists main sections before side sections for both menu types, each requested for the current
     * customer, so the result can change after a customer update. An unknown type or no active
     * menu yields an empty list.
     */
    private List getSections() {
        Menu menu = this.orderSession.getActiveMenu();
        Customer customer = this.orderSession.getCustomer();
        if (menu != null) {
            List sections = new ArrayList();
            switch(this.menuType) {
                case REGULAR:
                    sections.addAll(menu.getDisplayableSandwichMenuItemSections(customer));
                    sections.addAll(menu.getDisplayableRegularSideMenuItemSections(customer));
                    return sections;
                case CATERING:
                    sections.addAll(menu.getDisplayableCateringMenuItemSections(customer));
                    sections.addAll(menu.getDisplayableCateringSideMenuItemSections(customer));
                    return sections;
                default:
                    return sections;
            }
        }
        return new ArrayList();
    }

    /**
     * Works like findCateringSection over the regular lists: side sections first, then sandwich
     * sections. Because getSections lists sandwich sections first, a name shared by both lists
     * resolves to the side section even though the sandwich one is shown above it.
     */
    private MenuSection findRegularSection(String sectionName) {
        Menu menu = this.orderSession.getActiveMenu();
        Customer customer = this.orderSession.getCustomer();
        Iterator iterator = menu.getDisplayableRegularSideMenuItemSections(customer).iterator();

        MenuSection sideMenuItemSection;
        do {
            if (!iterator.hasNext()) {
                iterator = menu.getDisplayableSandwichMenuItemSections(customer).iterator();

                while(iterator.hasNext()) {
                    sideMenuItemSection = (MenuSection)iterator.next();
                    if (sectionName.equals(sideMenuItemSection.getName())) {
                        return sideMenuItemSection;
                    }
                }

                return null;
            }

            sideMenuItemSection = (MenuSection)iterator.next();
        } while(!sectionName.equals(sideMenuItemSection.getName()));

        return sideMenuItemSection;
    }

    private void saveFallbackMenu(Menu fallbackMenu) {
        this.orderSession.setNationalMenu(fallbackMenu);
    }

    private void saveMenu(Menu menu) {
        this.orderSession.setNationalMenu(menu);
    }

    /**
     * Stores the store menu, then starts a second, independent request for the default menu.
     * OrderMenuSubscriber saves that result as the national menu, and that subscriber, not
     * loadMenu's, handles its errors.
     */
    private void applyMenuAndSubscribe(Menu storeMenu) {
        this.orderSession.setStoreMenu(storeMenu);
        this.fetchMenu().subscribe(new OrderMenuSubscriber(this));
    }

    private void applyMenu(Menu storeMenu) {
        this.orderSession.setStoreMenu(storeMenu);
    }

    /**
     * Handles only customizable sections; others are ignored. With exactly one displayable item it
     * opens that item directly and does not use itemId. Otherwise it opens the section with itemId
     * so the item can be reached there.
     */
    private void openCustomizableItem(MenuSection section, String itemId) {
        if (section instanceof CustomizableMenuItemSection) {
            List menuItems = section.getDisplayableMenuItems(this.orderSession.getCustomer());
            if (menuItems.size() == 1) {
                this.view.openMenuItem(((MenuItem)menuItems.get(0)).getStoreAgnosticId(), 0, section.getName());
            } else {
                this.view.openCustomizableSectionItem(section.getName(), itemId, this.menuType == SectionType.CATERING);
            }
        }

    }

    /**
     * Does nothing with no active menu, no pending name, or a name that matches no displayable
     * section. With an item id it takes the item path, which ignores side sections; without one it
     * uses openSection.
     */
    private void openPendingSection() {
        Menu menu = this.orderSession.getActiveMenu();
        if (menu != null && this.sectionName != null) {
            MenuSection menuSection = this.findSection(this.sectionName);
            if (menuSection != null) {
                if (this.itemId != null) {
                    this.openCustomizableItem(menuSection, this.itemId);
                } else {
                    this.openSection(menuSection);
                }
            }

        }
    }

    /**
     * Uses the same one-item shortcut as onSectionClick, but with no tracking calls. Sections of
     * any other class are ignored.
     */
    private void openSection(MenuSection section) {
        if (section instanceof SideMenuItemSection) {
            this.view.openSideMenuSection(section.getName(), this.menuType == SectionType.CATERING);
        } else if (section instanceof CustomizableMenuItemSection) {
            List menuItems = section.getDisplayableMenuItems(this.orderSession.getCustomer());
            if (menuItems.size() == 1) {
                this.view.openMenuItem(((MenuItem)menuItems.get(0)).getStoreAgnosticId(), 0, section.getName());
            } else {
                this.view.openCustomizableSection(section.getName(), this.menuType == SectionType.CATERING);
            }
        }

    }

    /**
     * doOnNext sits before onErrorResumeNext. A successful default menu is therefore saved as
     * national, while on failure a new Menu() is emitted downstream without being saved, and no
     * error reaches the subscriber.
     */
    private Observable loadMenuWithFallback() {
        return OrderingService.getInstance().getDefaultMenu().doOnNext((fallbackMenu) -> {
            this.saveFallbackMenu((Menu) fallbackMenu);
        }).onErrorResumeNext((throwable) -> {
            return Observable.just(new Menu());
        });
    }

    /**
     * Chooses a load from the session state. An order with neither menu fetches the store menu and
     * then the default menu. An order with a national menu but no store menu fetches only the
     * store menu. An order with a store menu but no national menu fetches the default with
     * fallback. No order and no national menu fetches the default. In every other case the active
     * menu is emitted as is.
     */
    private void loadMenu() {
        Observable menuLoadObservable;
        if (this.orderSession.hasOrder() && !this.orderSession.hasStoreMenu() && !this.orderSession.hasNationalMenu()) {
            menuLoadObservable = this.fetchMenuAndSubscribe();
        } else if (this.orderSession.hasOrder() && !this.orderSession.hasStoreMenu()) {
            menuLoadObservable = this.fetchStoreMenu();
        } else if (this.orderSession.hasOrder() && !this.orderSession.hasNationalMenu()) {
            menuLoadObservable = this.loadMenuWithFallback();
        } else if (!this.orderSession.hasNationalMenu()) {
            menuLoadObservable = this.fetchMenu();
        } else {
            menuLoadObservable = Observable.just(this.orderSession.getActiveMenu());
        }

        // Each source writes its result to the session through its own doOnNext. This subscriber
        // overrides only onError, and it shows an error with no action only while the view is
        // still valid.
        menuLoadObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            @Override
            public void onError(JimmyJohnsException exception) {
                if (MenuPresenter.this.view.isValid()) {
                    MenuPresenter.this.view.showError(exception, (SnackbarHelper.OnActionClickListener)null);
                }

            }
        });
    }

    private Observable fetchMenu() {
        return OrderingService.getInstance().getDefaultMenu().observeOn(AndroidSchedulers.mainThread()).doOnNext((menu) -> {
            this.saveMenu((Menu) menu);
        });
    }

    private Observable fetchMenuAndSubscribe() {
        // Reads the store id and order type from the current order, so it may run only when
        // hasOrder is true, which loadMenu ensures.
        return OrderingService.getInstance().getMenuWithDisclaimers(this.orderSession.getOrder().getStore().getId(), this.orderSession.getOrder().getOrderType()).observeOn(AndroidSchedulers.mainThread()).doOnNext((menu) -> {
            this.applyMenuAndSubscribe((Menu) menu);
        });
    }

    private Observable fetchStoreMenu() {
        return OrderingService.getInstance().getMenuWithDisclaimers(this.orderSession.getOrder().getStore().getId(), this.orderSession.getOrder().getOrderType()).observeOn(AndroidSchedulers.mainThread()).doOnNext((menu) -> {
            this.applyMenu((Menu) menu);
        });
    }

    private boolean shouldShowFavorites() {
        return this.menuType == SectionType.REGULAR && this.orderSession.hasCustomer();
    }

    /**
     * Side sections are matched by identity (==), so the clicked section must come from the
     * current menu instance. Both side lists must hold only SideMenuItemSection, or the cast
     * fails. Single-item sections log trackItemTapped and open the item; others log
     * trackCategoryTapped. With no active menu a click does nothing.
     */
    void onSectionClick(MenuSection section) {
        Menu menu = this.orderSession.getActiveMenu();
        Customer customer = this.orderSession.getCustomer();
        if (menu != null) {
            switch(this.menuType) {
                case REGULAR:
                    // The identity check against this menu's side sections comes first. Only if
                    // none match is the section handled as customizable.
                    Iterator regularIterator = menu.getDisplayableRegularSideMenuItemSections(customer).iterator();

                    while(regularIterator.hasNext()) {
                        SideMenuItemSection sideMenuItemSection = (SideMenuItemSection)regularIterator.next();
                        if (section == sideMenuItemSection) {
                            this.analytics.trackCategoryTapped(section);
                            this.view.openSideMenuSection(sideMenuItemSection.getName(), false);
                            return;
                        }
                    }

                    // A section that is neither a matching side section nor customizable reaches
                    // the break with no navigation and no tracking.
                    if (section instanceof CustomizableMenuItemSection) {
                        List menuItems = section.getDisplayableMenuItems(customer);
                        if (menuItems.size() == 1) {
                            this.analytics.trackItemTapped((CustomizableMenuItem)menuItems.get(0));
                            this.view.openMenuItem(((MenuItem)menuItems.get(0)).getStoreAgnosticId(), 0, section.getName());
                            return;
                        }

                        this.analytics.trackCategoryTapped(section);
                        this.view.openCustomizableSection(section.getName(), false);
                    }
                    break;
                case CATERING:
                    // Same flow as the REGULAR case, but with isCatering true on every navigation
                    // call.
                    Iterator cateringIterator = menu.getDisplayableCateringSideMenuItemSections(customer).iterator();

                    while(cateringIterator.hasNext()) {
                        SideMenuItemSection sideMenuItemSection = (SideMenuItemSection)cateringIterator.next();
                        if (section == sideMenuItemSection) {
                            this.analytics.trackCategoryTapped(section);
                            this.view.openSideMenuSection(sideMenuItemSection.getName(), true);
                            return;
                        }
                    }

                    if (section instanceof CustomizableMenuItemSection) {
                        List cateringItems = section.getDisplayableMenuItems(customer);
                        if (cateringItems.size() == 1) {
                            this.analytics.trackItemTapped((CustomizableMenuItem)cateringItems.get(0));
                            this.view.openMenuItem(((MenuItem)cateringItems.get(0)).getStoreAgnosticId(), 0, section.getName());
                            return;
                        }

                        this.analytics.trackCategoryTapped(section);
                        this.view.openCustomizableSection(section.getName(), true);
                        return;
                    }
            }
        }

    }

    void onViewReady() {
        // updateView runs first, so the list is populated before a pending section may open
        // another screen.
        this.updateView();
        this.openPendingSection();
    }

    void onFavoritesClick() {
        this.view.openFavorites();
    }

    /**
     * Sticky, so registering in onStart delivers the last posted customer event at once. With no
     * active menu this starts a load; otherwise it refreshes, because the sections and the
     * favorites header depend on the customer.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(@NonNull CustomerUpdatedEvent customerUpdatedEvent) {
        if (this.orderSession.getActiveMenu() == null) {
            this.loadMenu();
        } else {
            this.updateView();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, so a stopped view gets no updates.
        this.eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.eventBus.unregister(this);
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(MenuUpdatedEvent menuUpdatedEvent) {
        // Refreshes only when a menu exists and the view is valid. Unlike the customer handler, it
        // never starts a load.
        if (this.orderSession.getActiveMenu() != null && this.view.isValid()) {
            this.updateView();
        }

    }

    /**
     * MenuFragment implements this. isValid guards the calls made from error callbacks and bus
     * events.
     */
    interface MenuView {
        void openCustomizableSection(String sectionName, boolean isCatering);

        void openCustomizableSectionItem(String sectionName, String itemId, boolean isCatering);

        void openMenuItem(String itemId, Integer index, String listName);

        void showSections(List sections, boolean showHeader);

        void openSideMenuSection(String sectionName, boolean isCatering);

        void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener);

        boolean isValid();

        void showDisclaimers(List disclaimers);

        void openFavorites();
    }
}
