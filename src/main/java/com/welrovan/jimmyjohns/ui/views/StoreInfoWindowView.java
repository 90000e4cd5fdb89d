/*
 * Shows one store's address, phone, hours and distance in a panel that slides up from the bottom
 * of its parent, and starts an order at that store from its buttons. bindStore fills the views and
 * measures the panel against the parent, so that show can place it below the parent's bottom edge
 * and animate it up; hide animates it back down. The reorder path picks a non-delivery order type,
 * through ServiceTypeDialog when more than one remains and through OrderTypeDialog when the store
 * is outside hours for it, then one of three OrderingService calls starts the order. A started
 * order goes through applyStartedOrder, which fills SessionManager and switches the host to the
 * menu tab. The code casts the fragment to StoreLocatorView and the context to BaseActivity and
 * MainTabView.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import activities.BaseActivity;

import base.BaseFragment;
import app.binding.RewardsBinding;
import app.checkout.dialogs.OrderTypeDialog;
import app.checkout.dialogs.ServiceTypeDialog;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.ColorIds;
import app.resources.StringIds;
import app.rx.LoadingSubscriber;
import app.rx.SchedulerProvider;
import app.session.SessionManager;
import app.storelocator.StoreLocatorPresenter;
import org.threeten.bp.Instant;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.StartOrderMethod;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.events.OrderUpdatedEvent;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.AddressFormatter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;
import com.welrovan.jimmyjohns.utils.StoreLocator;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Listens to its own hide animation and to both dialogs, so a confirmed order type comes back to
 * this view.
 */
public class StoreInfoWindowView extends LinearLayout implements Animator.AnimatorListener, ServiceTypeDialog.Listener, OrderTypeDialog.Listener {
    /**
     * Host fragment from setFragment. Loading state, errors and map resets are sent to it as a
     * StoreLocatorView, so it has to be set before those paths run.
     */
    private BaseFragment fragment;
    /**
     * Banner from the last offline message. It is handed back to StoreLocator.showOfflineMessage
     * on each call, and the banner returned from that call is kept.
     */
    private MessageBanner dialog;
    private RewardsBinding binding;

    /**
     * Store from the last bindStore call. Every button handler reads it, so bindStore must run
     * before the buttons are used.
     */
    private Store store;
    /**
     * True from show until hide. hide clears it as the slide-down starts, not when it ends.
     */
    private boolean open;

    public StoreInfoWindowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Starts a pickup order for the store with the session's customer and delivers the callbacks
     * on the main thread. Loading state and errors reach the fragment only while isValid reports
     * it usable.
     */
    private void startCarryoutOrder(final Store store) {
        OrderingService.getInstance().startPickupWithReward(store, SessionManager.getInstance().getCustomer(), null, null)
                .observeOn(SchedulerProvider.mainThread()).subscribe(new LoadingSubscriber() {
            @Override
            public void onProgressStateChanged(boolean visible) {
                if (getFragment(StoreInfoWindowView.this).isValid()) {
                    ((StoreLocatorPresenter.StoreLocatorView) getFragment(StoreInfoWindowView.this)).setLoading(visible);
                }
            }

            // Not an override. onNext casts the emitted value and calls it, and it passes the
            // wrapper on to applyStartedOrder.
            public void onStarted(StartedOrderWrapper wrapper) {
                notifyOrderStarted(StoreInfoWindowView.this, wrapper);
            }

            @Override
            public void onNext(Object value) {
                onStarted((StartedOrderWrapper) value);
            }

            @Override
            public void onError(JimmyJohnsException error) {
                if (getFragment(StoreInfoWindowView.this).isValid()) {
                    ((StoreLocatorPresenter.StoreLocatorView) getFragment(StoreInfoWindowView.this)).showError(error, null);
                }
            }
        });
    }

    /**
     * Opens the start-order screen for delivery from the menu entry point. The store bound to this
     * view is not passed on.
     */
    private void startDeliveryMenu() {
        StartOrderActivity.startOrder(getContext(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
    }

    /**
     * CURBSIDE and DRIVE_THRU have their own start calls. Every other type, PICKUP included, takes
     * the carryout call.
     */
    private void startOrder(final Store store, final OrderType type) {
        switch (type) {
            case CURBSIDE:
                startCurbsideOrder(store);
                break;
            case DRIVE_THRU:
                startDriveThruOrder(store);
                break;
            default:
                startCarryoutOrder(store);
                break;
        }
    }

    /**
     * Builds a navigation URI from a fixed prefix plus the store's street and city, and limits the
     * intent to the package set on it.
     */
    private void openDirections() {
        Uri gmmIntentUri = Uri.parse("google.navigation:q=Example Deli "+ AddressFormatter.formatStreetAndCity(store.getAddress()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        getContext().startActivity(mapIntent);
    }

    /**
     * Static accessor that the anonymous subscribers use to reach the fragment field.
     */
    static BaseFragment getFragment(StoreInfoWindowView view) {
        return view.fragment;
    }

    static void notifyOrderStarted(StoreInfoWindowView view, StartedOrderWrapper wrapper) {
        view.applyStartedOrder(wrapper);
    }

    /**
     * Returns the dialog attached under the outside-hours tag. It returns null when there is no
     * fragment manager or no such dialog, and the cast assumes only an OrderTypeDialog uses that
     * tag.
     */
    @Nullable
    private OrderTypeDialog getCurrentOutsideOfAvailableHoursDialogFragment() {
        OrderTypeDialog result;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            result = (OrderTypeDialog) fragmentManager.findFragmentByTag("OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
        } else {
            result = null;
        }

        return result;
    }

    @Nullable
    private ServiceTypeDialog getCurrentPickupTypeSelectorDialogFragment() {
        ServiceTypeDialog result;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            result = (ServiceTypeDialog) fragmentManager.findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG");
        } else {
            result = null;
        }

        return result;
    }

    /**
     * The context is cast before the null check, so the view must live in a BaseActivity.
     */
    @Nullable
    private FragmentManager getSupportFragmentManager() {
        FragmentManager result;

        BaseActivity activity = (BaseActivity) getContext();
        if (activity != null) {
            result = activity.getSupportFragmentManager();
        } else {
            result = null;
        }

        return result;
    }

    /**
     * An offline store only shows the offline banner. With an order already in the session, the
     * confirm dialog must be accepted before the map is reset and the delivery menu opens; with no
     * order, the delivery menu opens at once.
     */
    private void onStartButtonClick() {
        if (this.store.isOffline()) {
            this.showOfflineDialog(this.store);
            return;
        }

        if (SessionManager.getInstance().hasOrder()) {
            StoreInfoWindowView storeInfoWindowView = this;
            this.requireLogin(clickedView -> storeInfoWindowView.onMenuLoginClick(clickedView));
        } else {
            startDeliveryMenu();
        }
    }

    /**
     * Does nothing unless the context is a MainTabView. If the sticky OrderUpdatedEvent holds an
     * order, the user confirms first and the map is reset; otherwise the order type is chosen at
     * once.
     */
    private void onReorderClick() {
        if (this.store.isOffline()) {
            this.showOfflineDialog(this.store);
            return;
        }

        Context context = this.getContext();
        if (context instanceof MainTabPresenter.MainTabView) {
            OrderUpdatedEvent event = EventBus.getDefault().getStickyEvent(OrderUpdatedEvent.class);
            if(event == null || event.order == null)
                this.chooseOrderType();
            else {
                StoreInfoWindowView storeInfoWindowView = this;
                this.requireLogin(clickedView -> storeInfoWindowView.onReorderLoginClick(clickedView));
            }
        }
    }

    /**
     * Inflates the layout into this view, wires the two buttons and the distance view, and
     * animates layout changes inside the panel over 250 ms.
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        this.binding = RewardsBinding.inflate(layoutInflater, this);

        this.binding.secondButton.setOnClickListener(clickedView -> this.onReorderButtonClick(clickedView));
        this.binding.firstButton.setOnClickListener(clickedView -> this.onStartButtonClick(clickedView));
        this.binding.drivingDistanceView.setOnClickListener(clickedView -> this.onDirectionsClick(clickedView));

        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING is off by default in LayoutTransition. Enabling it also animates bounds changes
        // that no child addition or removal causes.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(250L);

        this.setLayoutTransition(layoutTransition);
    }

    /**
     * Callback for the confirm dialog from the start button. It resets the host map and then opens
     * the delivery menu.
     */
    private void onMenuLoginClick(View clickedView) {
        ((StoreLocatorPresenter.StoreLocatorView) this.fragment).resetMap();
        startDeliveryMenu();
    }

    /**
     * Callback for the confirm dialog from the reorder button. It resets the host map and then
     * runs the order-type choice.
     */
    private void onReorderLoginClick(View clickedView) {
        ((StoreLocatorPresenter.StoreLocatorView) this.fragment).resetMap();
        this.chooseOrderType();
    }

    private void onReorderButtonClick(View clickedView) {
        onReorderClick();
    }

    private void onStartButtonClick(View clickedView) {
        this.onStartButtonClick();
    }

    private void onDirectionsClick(View clickedView) {
        this.openDirections();
    }

    /**
     * Puts the started order, its store and its menu into the session, reports the store and the
     * order type to CartPresenter, then moves to the menu tab.
     */
    private void applyStartedOrder(StartedOrderWrapper wrapper) {
        SessionManager sessionManager = SessionManager.getInstance();
        // The start method is recorded before the order is stored in the session. Analytics
        // receives the store before the order details.
        sessionManager.getOrderCache().setStartOrderMethod(StartOrderMethod.FIND_A_JJS);
        sessionManager.setOrder(wrapper.getOrder());
        sessionManager.setStore(wrapper.getStore());
        sessionManager.setStoreMenu(wrapper.getMenu());

        CartPresenter instance = CartPresenter.getInstance();
        instance.trackStoreMapSelected(wrapper.getStore());
        instance.trackOrderType(wrapper.getOrder());

        // The context is cast without a check here, so the host must be a MainTabView. The tab
        // switch is skipped when the host reports itself invalid.
        MainTabPresenter.MainTabView mainTabView = (MainTabPresenter.MainTabView) getContext();
        if (mainTabView.isValid()) {
            mainTabView.onTabChanged(MainTabPresenter.TabType.MENU, null);
        }
    }

    /**
     * Delivery is dropped from the store's supported types. For example, [PICKUP, CURBSIDE,
     * DELIVERY] leaves two and shows the selector; [PICKUP, DELIVERY] leaves one and confirms
     * PICKUP; [DELIVERY] leaves none and falls back to PICKUP.
     */
    private void chooseOrderType() {
        Store store = this.store;
        List<OrderType> supportedOrderTypes = store.getSupportedOrderTypes();
        supportedOrderTypes.remove(OrderType.DELIVERY);

        if (supportedOrderTypes.size() > 1) {
            this.showPickupTypeSelector();
        } else {
            OrderType type;
            if (!supportedOrderTypes.isEmpty()) {
                type = supportedOrderTypes.get(0);
            } else {
                type = OrderType.PICKUP;
            }
            // The type is passed as preselected, but the hours check in onOrderTypeConfirmed still
            // runs.
            this.onOrderTypeConfirmed(store, true, type);
        }
    }

    /**
     * Hands the callback to the confirm dialog from DialogUtils. The calling paths continue only
     * through that callback.
     */
    private void requireLogin(View.OnClickListener callback) {
        DialogUtils.showConfirmDialog(this.getContext(), callback);
    }

    /**
     * Shows nothing when the context is not an Activity.
     */
    private void showOfflineDialog(Store store) {
        Context ctx = this.getContext();
        if (ctx instanceof Activity) {
            this.dialog = StoreLocator.showOfflineMessage((Activity) ctx, store, this.dialog);
        }
    }

    /**
     * Any outside-hours dialog already under the tag is dismissed first, so this view attaches at
     * most one at a time.
     */
    private void showOutsideHoursDialog(Store store, OrderType type) {
        OrderTypeDialog dialog = this.getCurrentOutsideOfAvailableHoursDialogFragment();
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = OrderTypeDialog.newInstance(store, true, type);
        dialog.setListener(this);
        dialog.show(this.getSupportFragmentManager(), "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
    }

    /**
     * Replaces any selector already under its tag with a new one for the bound store, and sets
     * this view as its listener.
     */
    private void showPickupTypeSelector() {
        ServiceTypeDialog currentDialog = this.getCurrentPickupTypeSelectorDialogFragment();
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        ServiceTypeDialog dialog = ServiceTypeDialog.newInstance(this.store, true);
        dialog.setListener(this);
        dialog.show(this.getSupportFragmentManager(), "PICKUP_TYPE_SELECTOR_DIALOG_TAG");
    }

    /**
     * Same flow as startCarryoutOrder, using the curbside start call.
     */
    private void startCurbsideOrder(final Store store) {
        OrderingService.getInstance().startCurbsideWithReward(store, SessionManager.getInstance().getCustomer(), null, null)
                .observeOn(SchedulerProvider.mainThread()).subscribe(new LoadingSubscriber() {
            @Override
            public void onProgressStateChanged(boolean visible) {
                if (getFragment(StoreInfoWindowView.this).isValid()) {
                    ((StoreLocatorPresenter.StoreLocatorView) getFragment(StoreInfoWindowView.this)).setLoading(visible);
                }
            }

            public void onStarted(StartedOrderWrapper wrapper) {
                notifyOrderStarted(StoreInfoWindowView.this, wrapper);
            }

            @Override
            public void onNext(Object value) {
                onStarted((StartedOrderWrapper) value);
            }

            @Override
            public void onError(JimmyJohnsException error) {
                if (getFragment(StoreInfoWindowView.this).isValid()) {
                    ((StoreLocatorPresenter.StoreLocatorView) getFragment(StoreInfoWindowView.this)).showError(error, null);
                }
            }
        });
    }

    /**
     * Same flow as startCarryoutOrder, using the drive-thru start call.
     */
    private void startDriveThruOrder(final Store store) {
        OrderingService.getInstance().startDriveThruWithReward(store, SessionManager.getInstance().getCustomer(), null, null)
                .observeOn(SchedulerProvider.mainThread()).subscribe(new LoadingSubscriber() {
            @Override
            public void onProgressStateChanged(boolean visible) {
                if (getFragment(StoreInfoWindowView.this).isValid()) {
                    ((StoreLocatorPresenter.StoreLocatorView) getFragment(StoreInfoWindowView.this)).setLoading(visible);
                }
            }

            public void onStarted(StartedOrderWrapper wrapper) {
                notifyOrderStarted(StoreInfoWindowView.this, wrapper);
            }

            @Override
            public void onNext(Object value) {
                onStarted((StartedOrderWrapper) value);
            }

            @Override
            public void onError(JimmyJohnsException error) {
                if (getFragment(StoreInfoWindowView.this).isValid()) {
                    ((StoreLocatorPresenter.StoreLocatorView) getFragment(StoreInfoWindowView.this)).showError(error, null);
                }
            }
        });
    }

    /**
     * A null distanceText shows the default distance text. The address2 and cross-street rows are
     * hidden when empty, so both values must be non-null.
     */
    public void bindStore(final Store store, String distanceText, boolean showDetails) {
        this.store = store;

        Address address = store.getAddress();
        if (distanceText != null) {
            this.binding.drivingDistanceView.binding.mainTextView.setText(distanceText);
        } else {
            this.binding.drivingDistanceView.binding.mainTextView.setText(StringIds.defaultDistanceText);
        }

        this.binding.priceText.setText(address.getCity());
        this.binding.noteText.setText(store.getPhoneNumberFormattedForDisplay());
        this.binding.titleText.setText(address.getAddress1());

        this.binding.subtitleText.setVisibility((address.getAddress2().isEmpty()) ? GONE : VISIBLE);
        this.binding.subtitleText.setText(address.getAddress2());

        this.binding.detailText.setVisibility((address.getCrossStreet().isEmpty()) ? GONE : VISIBLE);
        this.binding.detailText.setText(address.getCrossStreet());

        // The hours text takes the secondary color only when the store is online and closed now.
        // An offline store keeps the primary color and shows the offline text.
        int textColor = StoreHoursHelper.isBusinessClosedNow(store, Instant.now()) && !store.isOffline()
                ? ColorIds.secondaryText : ColorIds.primaryText;

        if (store.isOffline()) {
            this.binding.hoursText.setText(StringIds.storeOfflineText);
        } else {
            this.binding.hoursText.setText(AppContext.getFormattedString(StringIds.storeHoursFormat,
                    new Object[]{StoreHoursHelper.getBusinessHoursLabel(store, Instant.now())}));
        }

        this.binding.hoursText.setTextColor(ContextCompat.getColor(this.getContext(), textColor));
        this.binding.availabilityView.bind(store, showDetails);

        // Measures with an exact width and a capped height against the parent's current size, so
        // that show can read getMeasuredHeight. The view must already have a laid-out parent.
        View v = (View) this.getParent();
        this.measure(
                View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.AT_MOST));
    }

    @Override
    public void onOrderTypeConfirmed(Store store, boolean isPreSelected, OrderType type) {
        // Outside the hours for this type, a confirmation dialog is shown first. Its confirmation
        // goes to the four-argument onOrderTypeConfirmed, which starts the order without checking hours again.
        if (!StoreHoursHelper.isOpenForOrderType(store, type, Instant.now())) {
            this.showOutsideHoursDialog(store, type);
            return;
        }

        this.startOrder(store, type);
    }

    public Store getStore() {
        return store;
    }

    /**
     * Slides down by its own height. The listener then hides the view when the animation ends.
     */
    public void hide() {
        this.open = false;
        ViewPropertyAnimator animator = this.animate();
        animator.y(this.getY() + this.getHeight());
        animator.setListener(this);
        animator.start();
    }

    public boolean isOpen() {
        return this.open;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Moves y back up by the height just animated. For example, with y 900 and height 300, the
     * panel animates to 1200, then becomes GONE at 900.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        this.setVisibility(View.GONE);
        this.setY(this.getY() - this.getHeight());
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * Dialogs still attached under the two tags are pointed at this view again. This keeps their
     * confirmations arriving here when the view is recreated while a dialog stays open.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ServiceTypeDialog currentDialog = this.getCurrentPickupTypeSelectorDialogFragment();
        if (currentDialog != null) {
            currentDialog.setListener(this);
        }

        OrderTypeDialog existingDialog = this.getCurrentOutsideOfAvailableHoursDialogFragment();
        if (existingDialog != null) {
            existingDialog.setListener(this);
        }
    }

    @Override
    public void onOrderTypeConfirmed(Store store, boolean isPreSelected, OrderType type, RecentOrder order) {
        this.startOrder(store, type);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Places the top one measured height below the resting spot, then animates up so the panel
     * sits on the parent's bottom. For example, with a parent of 1200 and a measured height of
     * 300, it starts at 1200 and ends at 900.
     */
    public void show() {
        this.open = true;
        this.setVisibility(View.VISIBLE);

        View parent = (View) this.getParent();

        int childHeight = this.getMeasuredHeight();
        float parentHeight = (float) parent.getHeight();
        float yPos = parentHeight - childHeight;

        this.setY(yPos + childHeight);
        // Clears the listener so that the end of this animation does not run the hide logic in
        // onAnimationEnd.
        this.animate().y(yPos).setListener(null).start();
    }
}
