/*
 * Drives the bag screen. It loads the current order and store, shows the driving distance and
 * upsell suggestions, and sends quantity changes, removals and upsell adds through the ordering
 * service. On submit it sets the chosen time if needed, then validates and submits the order. Each
 * server call returns an updated order, which is stored in the shared session through setOrder.
 * Sticky event-bus events, received between onStart and onStop, redraw the view from the session.
 * Each Rx chain ends on the main thread in a LoadingSubscriber, and most async callbacks check
 * view.isValid before touching the view. The submit button depends on the loading flag and
 * isOrderReady.
 */
package app.order.bag;

import app.adapters.MenuItemAdapter2;

import android.os.Bundle;


import cart.Callback;
import cart.CartPresenter;


import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PromoBannerData;
import com.welrovan.jimmyjohns.events.CustomerUpdatedEvent;
import com.welrovan.jimmyjohns.events.MenuUpdatedEvent;
import com.welrovan.jimmyjohns.events.NonBlockingErrorEvent;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.events.StoreLocationUpdatedEvent;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.Result;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;
import com.welrovan.jimmyjohns.utils.StoreLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.lifecycle.BasePresenter;

import app.network.AppConfigStore;
import app.network.OrderingService;

import org.greenrobot.eventbus.ThreadMode;

import app.remoteconfig.RemoteConfigManager;

import app.resources.AppContext;

import app.session.SessionManager;

import app.rx.LoadingSubscriber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.threeten.bp.LocalDate;

public final class BagPresenter extends BasePresenter implements MenuItemAdapter2.MenuItemListener, UpsellCarouselViewHolder.CarouselListener {
    private final SessionManager appSession;
    private final EventBus eventBus;
    private final CartPresenter analytics;
    private final OrderingService orderService;
    private PromoBannerData promoBanner;
    private final AppConfigStore promoManager;
    /**
     * Last known distance text. It survives recreation through onSaveInstanceState and
     * restoreState, and it is kept when a new lookup returns no value.
     */
    private String storeDrivingDistance;
    /**
     * Upsell suggestions last received. They are reused, minus items already in the order, when
     * fetching new ones fails or no menu is active.
     */
    private List suggestedItems = new ArrayList();
    /**
     * Written only by loadCurrentOrder's progress callback. It starts true, so submit stays
     * disabled until that load reports it has finished.
     */
    private boolean loading = true;
    /**
     * Ids of upsell items already counted as an impression while fully visible.
     */
    private final Set visibleItemIds = new HashSet();
    private final BagView view;

    public interface BagView extends Callback {
        void displayOrder(Order order);

        void hideSuggestions();

        boolean isValid();

        void refreshTotals();

        void resetView();

        void setProgressVisible(boolean visible);

        void setSubmitEnabled(boolean enabled);

        void showCustomer(Customer customer);

        void showDrivingDistance(String distance);

        void showEmptyBag();

        void showError(JimmyJohnsException jimmyJohnsException, SnackbarHelper.OnActionClickListener onActionClickListener);

        void showGiftCard(GiftCard giftCard);

        void showItemQuantity(OrderItem orderItem, Integer count);

        void showItemRemoved(OrderItem orderItem);

        void showOrderDetails();

        void showPlaceholder();

        void showPromoApplied();

        void showPromoBanner(PromoBannerData promoBannerData, boolean promoEnabled);

        void showRewardsInfo();

        void showRewardsPrompt();

        void showStore(Store store);

        void showSuggestionList(List list);

        void showUpsellAdded(List list, Order order);

        void showValidatedOrder(Order order);

        void trackItemAdded(String menuItemId, int selectionIndex, String selectionListName);
    }

    /**
     * Callbacks to the row that started a quantity change. onQuantityUpdateFinished runs after the
     * server accepts the change. onQuantityAdjusted runs on failure and receives the requested
     * quantity minus the server quantity.
     */
    public interface QuantityChangeListener {
        void onQuantityAdjusted(int delta);

        void onQuantityUpdateFinished();
    }

    BagPresenter(BagView bagView, OrderingService orderingService, CartPresenter cartPresenter, SessionManager sessionManager, EventBus eventBus, AppConfigStore appConfigStore) {
        this.view = bagView;
        this.orderService = orderingService;
        this.analytics = cartPresenter;
        this.appSession = sessionManager;
        this.eventBus = eventBus;
        this.promoManager = appConfigStore;
    }

    private boolean hasSelectedSchedule() {
        // A schedule counts as chosen only when a date and a time slot are both picked and the
        // slot is not the as-soon-as-possible label.
        return this.appSession.getOrderCache().hasSelectedDate() && this.appSession.getOrderCache().hasSelectedTimeSlot() && !StoreHoursHelper.getAsSoonAsPossibleLabel().equals(this.appSession.getOrderCache().getSelectedTimeSlot());
    }

    private void setSuggestedItems(List list) {
        // The list is stored even when the view is gone, and it is pushed to the view only while
        // the view is valid.
        this.suggestedItems = list;
        if (this.view.isValid()) {
            updateSuggestions();
        }
    }

    private void markOrderUnvalidated(Order order, Throwable th) {
        // The error still travels on down the chain, because doOnError only observes it.
        this.appSession.setOrder(new Order.Builder().copy(order).validated(false).build());
    }

    private void applyDrivingDistance(Result result2) {
        // When the lookup has no value, the previous distance is kept. Whatever is stored, which
        // may be null, is then shown.
        if (result2.hasValue()) {
            this.storeDrivingDistance = (String) result2.getValue();
        }
        this.view.showDrivingDistance(this.storeDrivingDistance);
    }

    /**
     * Shared subscriber for removals and coupon reloads. It stores the returned order and shows
     * errors without a retry action.
     */
    private void applyOrderUpdate(Observable observable) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void applyReloadedOrder(Order order) {
                BagPresenter.this.appSession.setOrder(order);
            }

            @Override
            public void onError(JimmyJohnsException jimmyJohnsException) {
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.showError(jimmyJohnsException, null);
                }
            }

            @Override
            public void onNext(Object obj) {
                applyReloadedOrder((Order) obj);
            }

            @Override
            public void onProgressStateChanged(boolean z) {
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.setProgressVisible(z);
                }
            }
        });
    }

    /**
     * i is the delta computed by changeItemQuantity. It is handed back on failure so the row can
     * undo it, but only while the view is valid. On success the order is stored before the row's
     * live region is reset.
     */
    private void applyQuantityUpdate(Observable observable, final int i, final QuantityChangeListener quantityChangeListener) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void applyOrderAndAdvance(Order order) {
                BagPresenter.this.appSession.setOrder(order);
                quantityChangeListener.onQuantityUpdateFinished();
            }

            @Override
            public void onError(JimmyJohnsException jimmyJohnsException) {
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.showError(jimmyJohnsException, null);
                    // Roll the shown quantity back to what the server still has
                    quantityChangeListener.onQuantityAdjusted(i);
                }
            }

            @Override
            public void onNext(Object obj) {
                applyOrderAndAdvance((Order) obj);
            }

            @Override
            public void onProgressStateChanged(boolean z) {
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.setProgressVisible(z);
                }
            }
        });
    }

    private boolean meetsMinimumOrder() {
        // Only delivery orders have a minimum. A delivery minimum of 10 with a ledger total of 8
        // fails, while a pickup order with the same total passes.
        return this.appSession.getOrder().getOrderType() != OrderType.DELIVERY || this.appSession.getStore().getMinimumDeliveryOrder() <= this.appSession.getOrder().getLedger().getTotal();
    }

    private boolean hasStoreAndItems() {
        return this.appSession.hasOrder() && this.appSession.hasStore() && !this.appSession.getOrder().getOrderItems().isEmpty();
    }

    private boolean isOrderReady() {
        // meetsMinimumOrder dereferences getOrder and getStore, so it runs last, after
        // hasStoreAndItems has confirmed both exist and the order has items.
        return hasStoreAndItems() && hasSelectedSchedule() && meetsMinimumOrder();
    }

    private void maybeShowPromoApplied() {
        // Shows the promo notice only when the current order carries applied promo info.
        if (this.view.isValid() && this.appSession.hasOrder() && this.appSession.getOrder().getAppliedPromoCodeInfo() != null) {
            this.view.showPromoApplied();
        }
    }

    private void updateSuggestions() {
        if (!this.suggestedItems.isEmpty()) {
            this.view.showSuggestionList(this.suggestedItems);
        } else {
            this.view.hideSuggestions();
        }
    }

    void refreshSubmitState() {
        updateSubmitButton();
    }

    void updateSubmitButton() {
        // Enabled only when loadCurrentOrder is not in progress and isOrderReady holds.
        this.view.setSubmitEnabled(!this.loading && isOrderReady());
    }

    void resetBag() {
        this.view.resetView();
        this.analytics.trackCartScreenDismiss();
    }

    void submitOrder() {
        // Readiness is checked again here even if the button was enabled.
        if (!isOrderReady()) {
            return;
        }
        Store store = this.appSession.getStore();
        Order order = this.appSession.getOrder();
        String selectedTimeSlot = this.appSession.getOrderCache().getSelectedTimeSlot();
        LocalDate selectedDate = this.appSession.getOrderCache().getSelectedDate();
        this.analytics.trackBeginCheckout(order);
        (hasScheduleChanged() ? ((!"As Soon As Possible".equals(selectedTimeSlot) ? this.orderService.setTimeWanted(order, ScheduledTime.fromUserSelection(selectedDate, selectedTimeSlot, store), store) : this.orderService.setTimeWantedAsap(order, store)).flatMap(updatedOrder -> validateScheduledOrder(store, (Order) updatedOrder))) : validateOrder(order, store)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void applySubmittedOrder(Order order2) {
                BagPresenter.this.appSession.setOrder(order2);
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.showValidatedOrder(order2);
                    BagPresenter.this.refreshView();
                }
            }

            @Override
            public void onError(JimmyJohnsException jimmyJohnsException) {
                if (!BagPresenter.this.view.isValid()) {
                    return;
                }
                // A redeem-reward error is not shown. Instead the stored order goes to
                // showValidatedOrder and the view is refreshed, the same as on success.
                if (DialogUtils.isRedeemRewardError(jimmyJohnsException, BagPresenter.this.appSession)) {
                    BagPresenter.this.view.showValidatedOrder(BagPresenter.this.appSession.getOrder());
                    BagPresenter.this.refreshView();
                    return;
                }
                BagPresenter.this.view.showError(jimmyJohnsException, null);
            }

            @Override
            public void onNext(Object obj) {
                applySubmittedOrder((Order) obj);
            }

            @Override
            public void onProgressStateChanged(boolean z) {
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.setProgressVisible(z);
                }
            }
        });
    }

    private void refreshView() {
        this.view.showPlaceholder();
    }

    private void restoreState(Bundle bundle) {
        // The key matches the one written in onSaveInstanceState. A null bundle means a fresh
        // start and leaves the distance null.
        if (bundle != null) {
            this.storeDrivingDistance = bundle.getString("STORE_DRIVING_DISTANCE_KEY");
        }
    }

    private void loadRemoteConfig() {
        RemoteConfigManager.getInstance().observeConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void handleRemoteConfig(JJRemoteConfig jJRemoteConfig) {
                // The config is applied to the config store before the banner is shown, so
                // isPromoCodeEnabled reads the new entry flag. On error, the snackbar action runs
                // the whole load again.
                BagPresenter.this.promoManager.applyRemoteConfig(jJRemoteConfig);
                BagPresenter.this.promoBanner = jJRemoteConfig.getPromoBannerData();
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.showPromoBanner(BagPresenter.this.promoBanner, BagPresenter.this.isPromoCodeEnabled());
                }
            }

            @Override
            public void onError(JimmyJohnsException jimmyJohnsException) {
                if (BagPresenter.this.view.isValid()) {
                    BagPresenter.this.view.showError(jimmyJohnsException, () -> BagPresenter.this.loadRemoteConfig());
                }
            }

            @Override
            public void onNext(Object obj) {
                handleRemoteConfig((JJRemoteConfig) obj);
            }
        });
    }

    private Observable validateOrder(final Order order, Store store) {
        // The unvalidated copy makes ensureValidated validate the order again the next time
        // loadCurrentOrder runs.
        return this.orderService.validateAndSubmit(order, store).doOnError(error -> markOrderUnvalidated(order, (Throwable) error));
    }

    private void loadCurrentOrder() {
        if (this.appSession.hasOrder() && this.appSession.hasStore()) {
            final Store store = this.appSession.getStore();
            // Order of steps: the distance result is shown on the main thread. Then, on the io
            // scheduler, upsells are fetched for the session order, with the distance result
            // serving only as the trigger. Last, the order is validated if it needs it. The
            // progress callback writes loading, which gates the submit button. The error retry
            // repeats the whole chain.
            StoreLocator.observeStoreDistance(AppContext.getApplication(), store).observeOn(AndroidSchedulers.mainThread()).doOnNext(result -> applyDrivingDistance((Result) result)).observeOn(Schedulers.io()).flatMap(result -> loadUpsellsForCurrentOrder((Result) result)).flatMap(order -> ensureValidated(store, (Order) order)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                @Override
                public void onError(JimmyJohnsException jimmyJohnsException) {
                    if (BagPresenter.this.view.isValid()) {
                        BagPresenter.this.view.showError(jimmyJohnsException, () -> BagPresenter.this.loadCurrentOrder());
                    }
                }

                @Override
                public void onProgressStateChanged(boolean z) {
                    BagPresenter.this.loading = z;
                    if (BagPresenter.this.view.isValid()) {
                        BagPresenter.this.view.setProgressVisible(z);
                    }
                }
            });
        }
    }

    void clearOrder() {
        this.appSession.clearOrderAndStore();
        this.view.showEmptyBag();
        this.analytics.trackFindAJjsPermissionHandlingSuccess();
        this.analytics.trackOrderType(null);
    }

    private Observable fetchUpsellOrder(Order order) {
        // When a menu is active, upsells are fetched for the given order. If that call fails, or
        // there is no menu, the previous suggestions minus ordered items are used. The fallback
        // list is built when the chain is assembled, against the session's order at that moment.
        // Suggestions are stored on the main thread, and the chain then maps back to the order, so
        // callers receive the order, not the list.
        return (this.appSession.getActiveMenu() != null ? ((Observable) this.orderService.getUpsellItems(this.appSession.getCustomer(), order, this.appSession.getActiveMenu())).onErrorResumeWith(Observable.just(excludeOrderedItems(this.suggestedItems))) : Observable.just(excludeOrderedItems(this.suggestedItems))).observeOn(AndroidSchedulers.mainThread()).doOnNext(items -> setSuggestedItems((List) items)).observeOn(Schedulers.io()).map(items -> order);
    }

    private ObservableSource validateScheduledOrder(Store store, Order order) {
        return validateOrder(order, store);
    }

    private ObservableSource loadUpsellsForCurrentOrder(Result result2) {
        return fetchUpsellOrder(this.appSession.getOrder());
    }

    private ObservableSource ensureValidated(Store store, Order order) {
        // An order that is already validated passes through unchanged. Otherwise the validated
        // result is stored in the session before it is passed on.
        if (order.isValidated()) {
            return Observable.just(order);
        }
        Observable validation = this.orderService.validate(order, store);
        return validation.doOnNext(validated -> this.appSession.setOrder((Order) validated));
    }

    private boolean hasScheduleChanged() {
        Order order = this.appSession.getOrder();
        String selectedTimeSlot = this.appSession.getOrderCache().getSelectedTimeSlot();
        LocalDate selectedDate = this.appSession.getOrderCache().getSelectedDate();
        // A change in either part is enough: the same date with a different slot label counts as
        // changed.
        return !order.getScheduledTime().getDate().isEqual(selectedDate) || !order.getScheduledTime().getDisplayableTimeSlotForOrder().equals(selectedTimeSlot);
    }

    /**
     * Matches by lowercased name, not id, so "Chips" in the bag hides a suggested "chips". With no
     * order the input list comes back as is; otherwise a new list is built.
     */
    private List excludeOrderedItems(List list) {
        Order order = this.appSession.getOrder();
        if (order == null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator<OrderItem> it = order.getOrderItems().iterator();
        while (it.hasNext()) {
            arrayList2.add(it.next().getName().toLowerCase());
        }
        for (MenuItem menuItem : (List<MenuItem>) list) {
            if (!arrayList2.contains(menuItem.getName().toLowerCase())) {
                arrayList.add(menuItem);
            }
        }
        return arrayList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The distance is restored before it is shown, so a recreated screen shows the saved value
        // at once. Submit is set while loading is still true, so the button starts disabled.
        restoreState(bundle);
        updateSubmitButton();
        loadRemoteConfig();
        this.view.showDrivingDistance(this.storeDrivingDistance);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderUpdatedEvent orderUpdatedEvent) {
        // Sticky, so the last order event arrives as soon as the presenter registers. The event's
        // order is only checked for null; the view receives the session's order.
        if (orderUpdatedEvent.order != null && this.view.isValid()) {
            this.view.displayOrder(this.appSession.getOrder());
            updateSubmitButton();
            maybeShowPromoApplied();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.view.onAction();
        this.view.showGiftCard(this.appSession.getOrderCache().getSelectedGiftCard());
        this.view.refreshTotals();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("STORE_DRIVING_DISTANCE_KEY", this.storeDrivingDistance);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any stored sticky events before loadCurrentOrder starts.
        this.eventBus.register(this);
        loadCurrentOrder();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
    }

    @Override
    public void onItemRemove(MenuItem menuItem, int i) {
        this.analytics.trackItemRemoved(menuItem);
        this.view.trackItemAdded(menuItem.getStoreAgnosticId(), i, "Upsell - Bag");
    }

    @Override
    public void onItemAdd(MenuItem menuItem, int i) {
        // Sends a one-item list with quantity 1, tagged with the carousel position and list name.
        // The returned order goes through fetchUpsellOrder, so suggestions refresh before the
        // order is stored.
        if (this.appSession.hasOrder() && this.appSession.hasStore()) {
            OrderItem[] items = new OrderItem[1];
            OrderItem orderItem = items[0] = new OrderItem.Builder().quantity(1).menuItemId(menuItem.getId())
                    .name(menuItem.getName()).price(menuItem.getPrice()).menuItemType(menuItem.getMenuItemType())
                    .userSelectionIndex(i).userSelectionListName("Upsell - Bag").build();
            this.analytics.trackBagCrossSellAddToBag(orderItem);
            List addedItems = Arrays.asList(items);
            this.orderService.addProducts(this.appSession.getOrder(), this.appSession.getStore(), null, addedItems).flatMap(order -> fetchUpsellOrder((Order) order)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                public void applyUpsellOrder(Order order) {
                    BagPresenter.this.appSession.setOrder(order);
                    if (BagPresenter.this.view.isValid()) {
                        BagPresenter.this.view.showUpsellAdded(addedItems, order);
                    }
                }

                @Override
                public void onError(JimmyJohnsException jimmyJohnsException) {
                    if (BagPresenter.this.view.isValid()) {
                        BagPresenter.this.view.showError(jimmyJohnsException, null);
                    }
                }

                @Override
                public void onNext(Object obj) {
                    applyUpsellOrder((Order) obj);
                }

                @Override
                public void onProgressStateChanged(boolean z) {
                    if (BagPresenter.this.view.isValid()) {
                        BagPresenter.this.view.setProgressVisible(z);
                    }
                }
            });
        }
    }

    @Override
    public void onItemVisibilityChanged(Map map) {
        // Each entry is handled on its own. FULLY_VISIBLE, then INVISIBLE, then FULLY_VISIBLE
        // again gives two impressions for the same item.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            MenuItem menuItem = (MenuItem) entry.getKey();
            UpsellCarouselViewHolder.ItemVisibility itemVisibility = (UpsellCarouselViewHolder.ItemVisibility) entry.getValue();
            // An item is passed to trackCrossSellImpression once per fully visible appearance. Partial
            // visibility neither adds nor removes its id.
            if (!itemVisibility.equals(UpsellCarouselViewHolder.ItemVisibility.FULLY_VISIBLE) || this.visibleItemIds.contains(menuItem.getId())) {
                if (itemVisibility.equals(UpsellCarouselViewHolder.ItemVisibility.INVISIBLE)) {
                    this.visibleItemIds.remove(menuItem.getId());
                }
            } else {
                this.visibleItemIds.add(menuItem.getId());
                this.analytics.trackCrossSellImpression(menuItem);
            }
        }
    }

    @Override
    public void onScrollEnded() {
        this.view.refreshTotals();
    }

    @Override
    public void onScrollStarted() {
        this.analytics.trackCrossSellScroll();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreLocationUpdatedEvent storeLocationUpdatedEvent) {
        if (storeLocationUpdatedEvent.hasStore()) {
            this.view.showStore(storeLocationUpdatedEvent.getStore());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuUpdatedEvent menuUpdatedEvent) {
        // Needs both a store menu and an order, and shows the session order rather than anything
        // carried by the event.
        if (this.appSession.hasStoreMenu() && this.appSession.hasOrder()) {
            this.view.displayOrder(this.appSession.getOrder());
            updateSubmitButton();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NonBlockingErrorEvent nonBlockingErrorEvent) {
        // An error with an empty message is ignored and stays sticky. A shown error is removed
        // from the sticky store, so it is not delivered again on the next register.
        if (!nonBlockingErrorEvent.getError().getMessage().isEmpty()) {
            this.view.showError(nonBlockingErrorEvent.getError(), null);
            this.eventBus.removeStickyEvent(nonBlockingErrorEvent);
            updateSubmitButton();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerUpdatedEvent customerUpdatedEvent) {
        this.view.showCustomer(customerUpdatedEvent.customer);
    }

    public void incrementItem(OrderItem orderItem) {
        // Only records analytics; the count itself reaches the server later through
        // changeItemQuantity.
        this.analytics.trackItemAdded(orderItem);
    }

    public void refreshOrderView() {
        this.view.showOrderDetails();
    }

    public boolean isPromoCodeEnabled() {
        // All three must hold: a store exists, the store supports promo codes, and the remote
        // entry flag is on.
        return this.appSession.getStore() != null && this.appSession.getStore().supportsPromoCodes() && this.promoManager.isPromoCodeEntryEnabled();
    }

    void refreshDisplay() {
        this.view.refreshTotals();
    }

    void updateItemQuantity(OrderItem orderItem, Integer num) {
        this.view.showItemQuantity(orderItem, num);
    }

    void deleteItem(OrderItem orderItem) {
        // Records analytics and tells the view; no service call is made here.
        this.analytics.trackItemRemoved(orderItem);
        this.view.showItemRemoved(orderItem);
    }

    void changeItemQuantity(OrderItem orderItem, Integer num, QuantityChangeListener quantityChangeListener) {
        if (this.appSession.hasOrder() && this.appSession.hasStore()) {
            // The delta is the requested quantity minus the item's stored quantity, so 5 requested
            // on an item holding 2 gives 3, which is used for rollback. The new order also
            // refreshes upsells. With no order or store nothing is sent, and the listener is never
            // called.
            applyQuantityUpdate(this.orderService.updateItemQuantity(this.appSession.getOrder(), this.appSession.getStore(), orderItem, num).flatMap(order -> fetchUpsellOrder((Order) order)), num.intValue() - orderItem.getQuantity(), quantityChangeListener);
        }
    }

    void refreshRewardsState() {
        if (!this.appSession.hasOrder()) {
            return;
        }
        // A missing applied reward shows the rewards prompt; an applied one shows the rewards
        // info.
        if (this.appSession.getOrder().getAppliedRewardInfo() == null) {
            this.view.showRewardsPrompt();
        } else {
            this.view.showRewardsInfo();
        }
    }

    void removeOrderItem(OrderItem orderItem) {
        if (this.appSession.hasOrder() && this.appSession.hasStore()) {
            // The removal goes to the server, and the result refreshes upsells before
            // applyOrderUpdate stores it.
            applyOrderUpdate(this.orderService.removeProduct(this.appSession.getOrder(), this.appSession.getStore(), orderItem).flatMap(order -> fetchUpsellOrder((Order) order)));
        }
    }

    void reloadOrderState() {
        if (this.appSession.hasOrder() && this.appSession.hasStore()) {
            // Calls removeCoupon on the service and stores the returned order. Unlike the item
            // changes, it does not refresh upsells.
            applyOrderUpdate(this.orderService.removeCoupon(this.appSession.getOrder(), this.appSession.getStore()));
        }
    }
}
