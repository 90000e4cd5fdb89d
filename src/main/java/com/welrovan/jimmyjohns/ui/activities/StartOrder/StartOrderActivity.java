/*
 * Runs the start-order flow as the view of a StartOrderPresenter. The static launchers pack the
 * order type, the entry point and an optional fave or reward into intent extras, and
 * createPresenter reads the same keys back to build the presenter. Pickup, delivery-address and
 * store-list fragments take turns in one container, and the loading and error calls go to
 * whichever one is current. Callbacks from fragments and dialogs are passed on to the presenter,
 * which is reached by casting getLifecycleDelegate. Dialogs are found again by tag, so onCreate
 * can reconnect their listeners after the activity is recreated.
 */
package com.welrovan.jimmyjohns.ui.activities.StartOrder;

import io.reactivex.rxjava3.core.Observable;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;

import app.address2.DeliveryAddressPresenter;
import app.address2.EnterDeliveryAddressFragment;
import app.binding.ToolbarLayoutBinding;
import cart.CartPresenter;
import app.checkout.dialogs.OrderTypeDialog;
import app.checkout.dialogs.ServiceTypeDialog;
import network.OrderService;
import app.pickup.PickupLocationFragment;
import app.pickup.PickupLocationPresenter;
import app.resources.ResourceIds;
import app.session.SessionManager;

import activities.BaseActivity;

import com.google.gson.Gson;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.StartedOrderWrapper;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;
import com.welrovan.jimmyjohns.ui.fragments.SelectStore.SelectStoreFragment;
import com.welrovan.jimmyjohns.ui.fragments.SelectStore.SelectStorePresenter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;

public class StartOrderActivity extends BaseActivity implements StartOrderPresenter.StartOrderView, PickupLocationPresenter.PickupLocationListener, SelectStorePresenter.SelectStoreListener, DeliveryAddressPresenter.DeliveryOrderFlow, ServiceTypeDialog.Listener, OrderTypeDialog.Listener {

	/**
	 * Returns whatever fragment sits in the shared container, or null when there is none;
	 * setLoading and showError choose their target from this.
	 */
	private Fragment getCurrentFragment() {
		return this.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
	}

	/**
	 * The lookup only runs while the activity is valid; otherwise it returns null, which callers
	 * treat the same as no dialog showing. The tag must match the one used in
	 * showOrderTypeUnavailable.
	 */
	private OrderTypeDialog findOutsideHoursDialog() {
		if (this.isValid()) {
			return (OrderTypeDialog) this.getSupportFragmentManager().findFragmentByTag("OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
		}
		return null;
	}

	/**
	 * Same pattern as findOutsideHoursDialog, using the tag that showOrderTypePicker shows the
	 * service-type dialog under.
	 */
	private ServiceTypeDialog findPickupTypeDialog() {
		if (this.isValid()) {
			return (ServiceTypeDialog) this.getSupportFragmentManager().findFragmentByTag("PICKUP_TYPE_SELECTOR_DIALOG_TAG");
		}
		return null;
	}

	/**
	 * Has the shape of a click callback so showDeliveryDelay can pass it as a lambda; only the
	 * store and flag reach the presenter.
	 */
	private void onStoreClicked(Store selectedStore, boolean openLocation, View view) {
		((StartOrderPresenter) this.getLifecycleDelegate()).startDeliveryOrder(selectedStore, openLocation);
	}

	/**
	 * Button callback for the start-pickup dialog from showStoreList; it asks the presenter to go
	 * on to ordering.
	 */
	private void onBackClicked(View view) {
		((StartOrderPresenter) this.getLifecycleDelegate()).navigateToOrder();
	}

	/**
	 * Start an order
	 *
	 * @param from  Activity context
	 * @param type  Type of order (delivery, pickup, etc...)
	 * @param point Where the flow goes once it finishes
	 */
	public static void startOrder(final Context from, final OrderType type, final EntryPoint point) {
		final Intent intent = new Intent(from, StartOrderActivity.class);
		intent.putExtra("EXTRA_ORDER_TYPE", type);
		intent.putExtra("EXTRA_START_ORDER_FLOW_FINISH", point);
		// With CLEAR_TOP, an existing StartOrderActivity in the task has the activities above it
		// cleared instead of being stacked again. Each launcher sets this flag the same way.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}

	/**
	 * Start an order that adds a fave
	 *
	 * @param from  Activity context
	 * @param type  Type of order (delivery, pickup, etc...)
	 * @param point Where the flow goes once it finishes
	 * @param fave  The Fave to add
	 */
	public static void startOrderWithFave(final Context from, final OrderType type, final EntryPoint point, final Fave fave) {
		final Intent intent = new Intent(from, StartOrderActivity.class);
		intent.putExtra("EXTRA_ORDER_TYPE", type);
		intent.putExtra("EXTRA_START_ORDER_FLOW_FINISH", point);
		// Read back in createPresenter with getParcelableExtra under the same key.
		intent.putExtra("EXTRA_FAVE_TO_ADD", fave);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}

	/**
	 * Start an order that adds a reward
	 *
	 * @param from   Activity context
	 * @param type   Type of order (delivery, pickup, etc...)
	 * @param point  Where the flow goes once it finishes
	 * @param reward The reward to add
	 */
	public static void startOrderWithReward(final Context from, final OrderType type, final EntryPoint point, final Reward reward) {
		final Intent intent = new Intent(from, StartOrderActivity.class);
		intent.putExtra("EXTRA_ORDER_TYPE", type);
		intent.putExtra("EXTRA_START_ORDER_FLOW_FINISH", point);
		intent.putExtra("EXTRA_REWARD_TO_ADD", reward);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
	}

	/**
	 * Start an order whose result returns to the given fragment
	 */
	public static void startOrderForResult(final Fragment from, final OrderType type) {
		final Intent intent = new Intent(from.getContext(), StartOrderActivity.class);
		intent.putExtra("EXTRA_ORDER_TYPE", type);
		// The entry point is always RETURN here, and the result is delivered to the fragment under
		// request code 1.
		intent.putExtra("EXTRA_START_ORDER_FLOW_FINISH", EntryPoint.RETURN);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivityForResult(intent, 1);
	}

	/**
	 * @return the shared CartPresenter instance
	 */
	private CartPresenter getAnalytics() {
		return CartPresenter.getInstance();
	}

	@Override
	public void dismissLoading() {
		// For this screen, dismissing the loading state means navigating back.
		this.navigateBack();
	}

	@Override
	public void onInsetsApplied(final Insets insets, final int imeBottomInset, final int cornerInset) {
		super.onInsetsApplied(insets, imeBottomInset, cornerInset);
		// Pads the app bar by the top inset so the toolbar sits below the status bar.
		WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, ((ToolbarLayoutBinding) this.getBinding()).appBar);
	}

	@Override
	public void onOrderTypeConfirmed(Store selectedStore, boolean openLocation, OrderType orderType) {
		((StartOrderPresenter) this.getLifecycleDelegate()).dispatchChecked(selectedStore, openLocation, orderType);
	}

	@Override
	public void showAddresses(final List stores, final OrderType orderType) {
		// The whole preferences file is cleared, not just the stores key, so any earlier list is
		// gone before the new one is written.
		SharedPreferences sharedPreferences = this.getSharedPreferences("PREFS_FILE_STORE_INFO", 0);
		sharedPreferences.edit().clear().apply();

		// The store list is not given to newInstance, which only takes the order type; it is
		// stored as JSON under this key instead.
		String s = new Gson().toJson(stores);
		sharedPreferences.edit().putString("PREF_KEY_AVAILABLE_STORES", s).apply();

		SelectStoreFragment fragment = SelectStoreFragment.newInstance(orderType);
		String className = fragment.getClass().getName();
		// Unlike the pickup and delivery screens, this is added to the back stack, so back returns
		// to the previous screen. commitAllowingStateLoss does not throw after state is saved, but
		// the change can then be lost on restore.
		this.getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, className).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
	}

	@Override
	public StartOrderPresenter createPresenter(final Bundle savedInstanceState) {
		final Intent intent = this.getIntent();
		// -1 is the "absent" default. Any negative value becomes null below, so a missing extra
		// gives null while an index of 2 is passed as Integer 2.
		final int userSelectionIndex = intent.getIntExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM_USER_SELECTION_INDEX", -1);
		return new StartOrderPresenter(this, (OrderType) intent.getSerializableExtra("EXTRA_ORDER_TYPE"), (EntryPoint) intent.getSerializableExtra("EXTRA_START_ORDER_FLOW_FINISH"), intent
				.getParcelableExtra("EXTRA_REWARD_TO_ADD"), intent.getParcelableExtra("EXTRA_FAVE_TO_ADD"), intent.getStringExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM_ID_TO_NAVIGATE_TO"), userSelectionIndex < 0 ? null
				: userSelectionIndex, intent.getStringExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM_USER_SELECTION_LIST_NAME"), SessionManager.getInstance(), OrderService.getInstance(), this.getAnalytics());
	}

	@Override
	public void onStoreChosen(Store selectedStore, boolean openLocation) {
		((StartOrderPresenter) this.getLifecycleDelegate()).routeOrder(selectedStore, openLocation);
	}

	@Override
	public ToolbarLayoutBinding createBinding(final LayoutInflater inflater) {
		return ToolbarLayoutBinding.inflate(inflater);
	}

	@Override
	public void startOrder(StartedOrderWrapper startedOrder, boolean openLocation) {
		((StartOrderPresenter) this.getLifecycleDelegate()).applyStartedOrder(startedOrder, openLocation);
	}

	@Override
	public void showPickupScreen() {
		// Replaces the container without a back-stack entry; the same holds for the delivery
		// screen below.
		Fragment fragment = new PickupLocationFragment();
		String className = fragment.getClass().getName();
		this.getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, className).commit();
	}

	@Override
	public void showDeliveryScreen() {
		Fragment fragment = new EnterDeliveryAddressFragment();
		String className = fragment.getClass().getName();
		this.getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, className).commit();
	}

	@Override
	public void showStoreList() {
		// Here the "store list" is a dialog; its button goes through onBackClicked to the
		// presenter.
		DialogUtils.showStartPickupDialog(this, this::onBackClicked);
	}

	@Override
	public void setLoading(boolean isLoading) {
		// Only these three fragment types are handled; with any other fragment, or none, the call
		// does nothing.
		Fragment currentFragment = this.getCurrentFragment();
		if (currentFragment instanceof PickupLocationFragment) {
			((PickupLocationFragment) currentFragment).setLoading(isLoading);
		} else if (currentFragment instanceof EnterDeliveryAddressFragment) {
			((EnterDeliveryAddressFragment) currentFragment).showProgress(isLoading);
		} else if (currentFragment instanceof SelectStoreFragment) {
			((SelectStoreFragment) currentFragment).setLoading(isLoading);
		}
	}

	@Override
	public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
		Fragment currentFragment = this.getCurrentFragment();
		if (currentFragment instanceof PickupLocationFragment) {
			((PickupLocationFragment) currentFragment).showError(exception, listener);
		} else if (currentFragment instanceof EnterDeliveryAddressFragment) {
			((EnterDeliveryAddressFragment) currentFragment).showError(exception, listener);
		} else if (currentFragment instanceof SelectStoreFragment) {
			((SelectStoreFragment) currentFragment).showError(exception, listener);
		}
	}

	@Override
	public void openOrderScreen(EntryPoint startFlow, Reward rewardToAdd, Fave faveToAdd) {
		// Starts this activity again as a pickup order, carrying over the entry point and any
		// reward or fave.
		Intent intent = new Intent(this, StartOrderActivity.class);
		intent.putExtra("EXTRA_ORDER_TYPE", OrderType.PICKUP);
		intent.putExtra("EXTRA_START_ORDER_FLOW_FINISH", startFlow);
		intent.putExtra("EXTRA_REWARD_TO_ADD", rewardToAdd);
		intent.putExtra("EXTRA_FAVE_TO_ADD", faveToAdd);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (startFlow == EntryPoint.RETURN) {
			// For RETURN, the result goes back to whoever started the current instance for a
			// result, such as the fragment in startOrderForResult.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		}

		this.startActivity(intent);
	}

	/**
	 * Having no stores hands control back to the presenter to open the store list.
	 */
	@Override
	public void showNoStores() {
		((StartOrderPresenter) this.getLifecycleDelegate()).openStoreList();
	}

	@Override
	public void openCartScreen() {
		CheckoutActivity.start(this, CheckoutActivity.Screen.CART);
	}

	@Override
	public Toolbar getToolbar() {
		return ((ToolbarLayoutBinding) this.getBinding()).toolbar;
	}

	@Override
	public void showRewardsWarning(boolean isOrderCreated) {
		// When an order was already created, the main tab opens with the unavailable error;
		// otherwise it opens on the menu tab.
		if (isOrderCreated) {
			MainTabActivity.startWithUnavailableError(this);
		} else {
			MainTabActivity.startOnTab(this, MainTabPresenter.TabType.MENU);
		}

	}

	@Override
	public Observable createOrderForStore(Store store, DeliveryAddress address) {
		// The delivery fragment gets its order-creating stream from the presenter.
		return ((StartOrderPresenter) this.getLifecycleDelegate()).createDeliveryObservable(store, address);
	}

	@Override
	public void showOrderTypeUnavailable(Store store, boolean openLocation, OrderType selectedOrderType) {
		// Any dialog already under this tag is dismissed first, so at most one outside-hours
		// dialog is showing from here.
		OrderTypeDialog timeDialog = this.findOutsideHoursDialog();

		if (timeDialog != null) {
			timeDialog.dismiss();
		}

		timeDialog = OrderTypeDialog.newInstance(store, openLocation, selectedOrderType);
		timeDialog.setListener(this);
		timeDialog.show(this.getSupportFragmentManager(), "OUTSIDE_AVAILABLE_HOURS_DIALOG_TAG");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toolbar comes from the binding made in createBinding.
		this.setSupportActionBar(((ToolbarLayoutBinding) this.getBinding()).toolbar);
		OrderTypeDialog testDialog;

		// After recreation the fragment manager can bring back a dialog that was showing; setting
		// the listener again reconnects it to this new activity instance.
		ServiceTypeDialog type = this.findPickupTypeDialog();
		if (type != null) {
			type.setListener(this);
		}

		testDialog = this.findOutsideHoursDialog();
		if (testDialog != null) {
			testDialog.setListener(this);
		}

		((StartOrderPresenter) this.getLifecycleDelegate()).restoreState(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The toolbar's up button clears the flow and finishes through the presenter; returning
		// true marks the event handled.
		if (item.getItemId() == android.R.id.home) {
			((StartOrderPresenter) this.getLifecycleDelegate()).clearAndFinish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void openCustomizableItemScreen(String itemId, Integer selectionIndex, String selectionListName) {
		// The selection index may be null when the start intent had no index extra.
		Intent intent = new Intent(this, MenuActivity.class);
		intent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID", itemId);
		intent.putExtra("EXTRA_USER_SELECTION_INDEX", selectionIndex);
		intent.putExtra("EXTRA_USER_SELECTION_LIST_NAME", selectionListName);
		this.startActivity(intent);
	}

	/**
	 * This overload, which includes a recent order, calls startOrderOfType instead of
	 * dispatchChecked; the recent order itself is not passed on.
	 */
	@Override
	public void onOrderTypeConfirmed(Store selectedStore, boolean openLocation, OrderType orderType, RecentOrder recentOrder) {
		((StartOrderPresenter) this.getLifecycleDelegate()).startOrderOfType(selectedStore, openLocation, orderType);
	}

	@Override
	public void showStorePicker(List foundStores, DeliveryAddress address) {
		((StartOrderPresenter) this.getLifecycleDelegate()).onAddressesLoaded(foundStores, address);
	}

	@Override
	public void showOrderTypePicker(Store store, boolean openMenu) {
		ServiceTypeDialog hoursDialog = this.findPickupTypeDialog();

		if (hoursDialog != null) {
			hoursDialog.dismiss();
		}

		hoursDialog = ServiceTypeDialog.newInstance(store, openMenu);
		hoursDialog.setListener(this);
		hoursDialog.show(this.getSupportFragmentManager(), "PICKUP_TYPE_SELECTOR_DIALOG_TAG");
	}

	@Override
	public void showDeliveryDelay(Store store, boolean isEmptyCart) {
		// The dialog's action calls onStoreClicked with the empty-cart flag as the open-location
		// argument.
		DialogUtils.showDeliveryDelayDialog(this, store, (view) -> this.onStoreClicked(store, isEmptyCart, view));
	}

	@Override
	public void onStoresFound(List foundStores) {
		((StartOrderPresenter) this.getLifecycleDelegate()).onAddressesLoaded(foundStores, null);
	}
}
