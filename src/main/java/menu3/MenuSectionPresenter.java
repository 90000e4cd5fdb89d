/*
 * Presenter for one menu section. It finds the section by name in the session's active menu, in
 * either the catering or the sandwich sections, and pushes its displayable items and disclaimers
 * to the view. Between onStart and onStop it listens on the EventBus for menu and order updates,
 * refreshing the list or the calorie flag. Item taps are tracked and then turned into navigation.
 * On first creation it can also navigate straight to an item whose id came from the fragment
 * arguments.
 */
package menu3;

import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.session.SessionManager;

import cart.Callback;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.events.MenuUpdatedEvent;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuSectionPresenter extends BasePresenter
        implements MenuAdapter.OnItemClickListener {

    private final MenuSectionView view;
    private final CartPresenter analytics;
    private final OrderingService orderRepository;
    private final EventBus eventBus;
    private final SessionManager storeSession;
    /**
     * Not final because onActivityCreated clears it after its one possible use.
     */
    private String storeAgnosticItemId;
    private final String sectionName;
    /**
     * Decides whether findSection searches the catering sections or the sandwich sections.
     */
    final boolean catering;

    MenuSectionPresenter(MenuSectionView view,
                         String sectionName,
                         String storeAgnosticItemId,
                         SessionManager storeSession,
                         EventBus eventBus,
                         CartPresenter analytics,
                         OrderingService orderRepository,
                         boolean catering) {
        this.view = view;
        this.sectionName = sectionName;
        this.storeAgnosticItemId = storeAgnosticItemId;
        this.storeSession = storeSession;
        this.eventBus = eventBus;
        this.analytics = analytics;
        this.orderRepository = orderRepository;
        this.catering = catering;
    }

    private void refreshItems() {
        MenuSection section = findSection();
        if (section != null) {
            // showCalories follows whether an order exists, and the session customer filters which
            // items are displayable.
            view.showMenuItems(section.getDisplayableMenuItems(storeSession.getCustomer()), isOrderInProgress());
            view.showDisclaimers(storeSession.getActiveMenu().getDisclaimers());
        } else {
            // With no matching section the list is emptied but no disclaimers are sent, so earlier
            // ones stay as they were.
            view.showMenuItems(new ArrayList<>(), isOrderInProgress());
        }
    }

    /**
     * The first section whose name equals sectionName wins, and later duplicates are ignored.
     * Returns null when there is no active menu or no match. Each section's getName must be
     * non-null because equals is called on it.
     */
    public CustomizableMenuItemSection findSection() {
        Menu activeMenu = storeSession.getActiveMenu();
        if (activeMenu == null) {
            return null;
        } else if (catering) {
            for (CustomizableMenuItemSection section : activeMenu.getDisplayableCateringMenuItemSections(storeSession.getCustomer())) {
                if (section.getName().equals(sectionName)) {
                    return section;
                }
            }
        } else {
            for (CustomizableMenuItemSection section : activeMenu.getDisplayableSandwichMenuItemSections(storeSession.getCustomer())) {
                if (section.getName().equals(sectionName)) {
                    return section;
                }
            }
        }
        return null;
    }

    String getSectionName() {
        return sectionName;
    }

    /**
     * Both the calorie flag and the fragment's choice of screen to track come from this.
     */
    boolean isOrderInProgress() {
        return storeSession.hasOrder();
    }

    @Override
    public void onItemClick(CustomizableMenuItem item, int index) {
        // The tap is reported before navigation starts.
        analytics.trackItemTapped(item);
        view.navigateToMenuItem(item.getStoreAgnosticId(), index, sectionName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshItems();

        // The item id passed in arguments triggers navigation once, on the first creation only.
        if (storeAgnosticItemId != null && savedInstanceState == null) {
            view.navigateToMenuItem(storeAgnosticItemId, null, null);
        }
        // Cleared in every case, so a later onActivityCreated call on this presenter never
        // navigates again.
        storeAgnosticItemId = null;
    }

    /**
     * Because it is sticky, registering in onStart delivers the last posted event at once, so the
     * list refreshes on every start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuUpdatedEvent event) {
        refreshItems();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen tracking runs on every resume, so coming back to the screen reports it again.
        view.onAction();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only from start to stop. Events posted while stopped reach this presenter
        // only through the sticky replay on the next start.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        eventBus.unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderUpdatedEvent event) {
        // Only calorie visibility changes; the items are not reloaded when the order changes.
        view.updateCalorieVisibility(isOrderInProgress());
    }

    /**
     * onAction, which the presenter calls in onResume, comes to the view through Callback.
     */
    interface MenuSectionView extends Callback {

        void updateCalorieVisibility(boolean showCalories);

        void showMenuItems(List menuItems, boolean showCalories);

        void showDisclaimers(List disclaimers);

        void navigateToMenuItem(String storeAgnosticId, Integer userSelectionIndex, String userSelectionListName);

    }
}
