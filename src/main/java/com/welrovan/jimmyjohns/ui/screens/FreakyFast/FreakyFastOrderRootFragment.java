/*
 * Runs the freaky-fast ordering screen: a delivery/pickup tab bar, a child order fragment in a
 * container, a checkout button, a progress bar and an empty/error state, all driven by
 * FreakyFastOrderPresenter through the FreakyFastOrderView methods. The presenter decides what is
 * visible. Tab selections and button clicks flow back to it, and it asks this fragment to swap in
 * the delivery or pickup child, passing along the customer's faves. Questions such as whether the
 * order is ready, or what time is scheduled, go to whichever child sits in the container. Errors
 * and messages share one tracked dialog.
 */
package com.welrovan.jimmyjohns.ui.screens.FreakyFast;

import app.network.OrderingService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import app.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import helpers.ActiveDialog;
import helpers.DialogFactory;

import listeners.OnTabSelectedAdapter;

import orders.OrderManager;

public class FreakyFastOrderRootFragment
    extends MvpFragment<FreakyFastOrderPresenter>
    implements FreakyFastOrderPresenter.FreakyFastOrderView {
  @BindView(R.id.checkoutButton)
  protected StarButton checkoutButton;
  @BindView(R.id.emptyStateButtonContainer)
  View emptyStateButtonContainer;
  @BindView(R.id.empty_state_container)
  ViewGroup emptyStateContainer;
  @BindView(R.id.emptyStateDescription)
  TextView emptyStateDescription;
  @BindView(R.id.empty_fave_image_container)
  ViewGroup emptyStateFaveImageContainer;
  @BindView(R.id.emptyStateHeaderMessage)
  TextView emptyStateHeaderMessage;
  @BindView(R.id.fragmentContainer)
  protected FrameLayout fragmentContainer;
  @BindView(R.id.progressBar)
  protected ProgressBar progressBar;
  @BindView(R.id.leftOrMainStarButton)
  StarButton retryButton;
  @BindView(R.id.rightStarButton)
  StarButton rightStarButton;
  @BindView(R.id.tabLayout)
  protected TabLayout tabLayout;
  @BindView(R.id.tabLayoutDivider)
  protected View tabLayoutDivider;
  /**
   * The dialog this screen is currently showing. Each method that opens a dialog dismisses this
   * one first, so only one is tracked at a time.
   */
  private ActiveDialog activeDialog;
  /**
   * Kept so that a later setupTabSelectionListener can remove it. Without that, each call would
   * add one more listener, and a tab change would reach the presenter several times.
   */
  private OnTabSelectedAdapter tabSelectedListener;

  private void dismissActiveDialog() {
    if (activeDialog != null) {
      activeDialog.dismiss();
    }
  }

  /**
   * Looks the child up by container id, so it returns whatever the last committed replace put
   * there, or null before the first one. Because commit is asynchronous, a fragment just passed to
   * replace may not be returned yet.
   */
  private Fragment getCurrentChildFragment() {
    return getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
  }

  @NonNull
  private OrderManager getOrderManager() {
    return OrderManager.getInstance();
  }

  /**
   * Reaches the tab views through the TabLayout's first child, which holds one view per tab. The
   * null check turns a call after unbind into a no-op.
   */
  private void setTabsEnabled(boolean enabled) {
    if (tabLayout != null) {
      LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
      for (int i = 0; i < linearLayout.getChildCount(); i++) {
        linearLayout.getChildAt(i).setEnabled(enabled);
      }
    }
  }

  /**
   * Replaces the listener added by any earlier call. Tab position 0 means delivery and
   * 1 means pickup, matching setupTabs.
   */
  private void setupTabSelectionListener(@NonNull List<Fave> customerFaves) {
    if (tabSelectedListener != null) {
      tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    }
    tabSelectedListener = new OnTabSelectedAdapter() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Any other position is ignored, because setupTabs only ever adds two tabs.
        switch (tab.getPosition()) {
          case 0:
            getPresenter().onDeliverySelected(customerFaves);
            break;
          case 1:
            getPresenter().onPickupSelected(customerFaves);
            break;
        }
      }
    };
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
  }

  /**
   * removeAllTabs clears the selection, and adding a tab with the flag set selects it, which
   * notifies the listener. So rebuilding the tabs makes the presenter show the matching child. If
   * the type is neither DELIVERY nor PICKUP, no tab ends up selected.
   */
  private void setupTabs(@NonNull OrderType selectedOrderType) {
    tabLayout.removeAllTabs();
    tabLayout.addTab(
        tabLayout.newTab().setText(getString(R.string.btn_delivery)),
        0,
        selectedOrderType == OrderType.DELIVERY
    );
    tabLayout.addTab(
        tabLayout.newTab().setText(getString(R.string.btn_pickup)),
        1,
        selectedOrderType == OrderType.PICKUP
    );
  }

  @Override
  public void showOrderContent(@NonNull OrderType orderType, @NonNull List<Fave> customerFaves) {
    // The listener goes in before setupTabs so that the selection made during the rebuild reaches
    // the presenter together with these faves.
    setupTabSelectionListener(customerFaves);
    setupTabs(orderType);
    tabLayout.setVisibility(View.VISIBLE);
    tabLayoutDivider.setVisibility(View.VISIBLE);
    fragmentContainer.setVisibility(View.VISIBLE);
    checkoutButton.setVisibility(View.VISIBLE);
    emptyStateContainer.setVisibility(View.GONE);
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Nullable
  @Override
  public ScheduledTime getScheduledTime(@Nullable Store store) {
    // Returns null when the container is empty or holds a fragment that is not an OrderFragment.
    // Otherwise the store is passed through unchanged.
    Fragment currentFragment = getCurrentChildFragment();
    if (currentFragment instanceof OrderFragment) {
      return ((OrderFragment) currentFragment).getScheduledTime(store);
    }
    return null;
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.freaky_fast_order);
  }

  @Override
  public void showNoFavesState() {
    this.tabLayout.setVisibility(View.GONE);
    this.tabLayoutDivider.setVisibility(View.GONE);
    this.fragmentContainer.setVisibility(View.GONE);
    this.checkoutButton.setVisibility(View.GONE);
    this.emptyStateContainer.setVisibility(View.VISIBLE);
    this.emptyStateHeaderMessage.setText(R.string.no_fave_items);
    this.emptyStateDescription.setText(R.string.ffo_ordering_direction);
    // Unlike showFavesError, this state hides the button area and shows the fave image instead.
    this.emptyStateButtonContainer.setVisibility(View.GONE);
    this.emptyStateFaveImageContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Exposes the same presenter under the OrderRootPresenter type, for callers within this package.
   */
  @NonNull
  OrderRootPresenter getOrderRootPresenter() {
    return getPresenter();
  }

  @Override
  public FreakyFastOrderPresenter createPresenter(@Nullable Bundle bundle) {
    return new FreakyFastOrderPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(),
        OrderManager.getInstance());
  }

  @Override
  public void showFavesError() {
    tabLayout.setVisibility(View.GONE);
    tabLayoutDivider.setVisibility(View.GONE);
    fragmentContainer.setVisibility(View.GONE);
    checkoutButton.setVisibility(View.GONE);
    emptyStateContainer.setVisibility(View.VISIBLE);
    emptyStateHeaderMessage.setText(R.string.oops);
    emptyStateDescription.setText(R.string.failure_to_retrieve_fave_items);
    emptyStateButtonContainer.setVisibility(View.VISIBLE);
    emptyStateFaveImageContainer.setVisibility(View.GONE);
  }

  @Override
  public void showPickupFragment(@NonNull List<Fave> customerFaves) {
    dismissActiveDialog();

    Fragment pickupFragment = new FreakyFastPickupFragment();
    Bundle args = new Bundle();
    // The faves are copied into an ArrayList because putParcelableArrayList accepts only that
    // type.
    args.putParcelableArrayList("EXTRA_CUSTOMER_FAVES", new ArrayList<>(
        customerFaves));
    pickupFragment.setArguments(args);

    // Replacing, rather than adding, keeps a single child in the container, which
    // getCurrentChildFragment and the checks below depend on.
    getChildFragmentManager().beginTransaction()
    .replace(R.id.fragmentContainer, pickupFragment, "FFO_PICKUP_FRAGMENT_TAG")
        .commit();
  }

  @Override
  public void showOrderTimesError(
      @NonNull final OrderType orderType,
      @NonNull final DialogFactory.DialogCallback callback
  ) {
    dismissActiveDialog();

    // Any type other than DELIVERY gets the pickup wording.
    String message = getString(
        orderType == OrderType.DELIVERY ? R.string.error_available_delivery_order_times_retrieval
            : R.string.error_available_pickup_order_times_retrieval);

    activeDialog = DialogFactory.showError(getActivity(), new JimmyJohnsException(message), callback);
  }

  @Override
  public void showDeliveryFragment(@NonNull List<Fave> customerFaves) {
    dismissActiveDialog();

    Fragment deliveryFragment = new FreakyFastDeliveryFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("EXTRA_CUSTOMER_FAVES", new ArrayList<>(
        customerFaves));
    deliveryFragment.setArguments(args);

    getChildFragmentManager().beginTransaction()
    .replace(R.id.fragmentContainer, deliveryFragment, "FFO_DELIVERY_FRAGMENT_TAG")
        .commit();
  }

  @Override
  public void setLoading(boolean loading) {
    showProgress(loading);
    Fragment currentOrderFragment = getCurrentChildFragment();
    // A child that implements both interfaces is treated only as a LoadingListener, because that
    // check runs first. Any other child is left alone, and only the root progress bar changes.
    if (currentOrderFragment instanceof FreakyFastDeliveryPresenter.LoadingListener) {
      ((FreakyFastDeliveryPresenter.LoadingListener) currentOrderFragment).setBusy(loading);
    } else if (currentOrderFragment instanceof FreakyFastPickupPresenter.PickupView) {
      ((FreakyFastPickupPresenter.PickupView) currentOrderFragment).setLoading(loading);
    }
  }

  @Override
  public void showMessage(@NonNull String title) {
    dismissActiveDialog();
    activeDialog = DialogFactory.createMessageDialog(getActivity(), title, 0);
  }

  @Override
  public void hideContent() {
    this.tabLayout.setVisibility(View.GONE);
    this.tabLayoutDivider.setVisibility(View.GONE);
    this.fragmentContainer.setVisibility(View.GONE);
    this.checkoutButton.setVisibility(View.GONE);
    // Also hides the empty state, so the progress bar is the only piece of this screen left to
    // show.
    this.emptyStateContainer.setVisibility(View.GONE);
  }

  @Override
  public void startOrder() {
    // The order type is read from the selected tab, so it reflects the last selection made by the
    // user or the presenter.
    StartOrderActivity.startOrder(getActivity(), getSelectedOrderType(), EntryPoint.RETURN);
  }

  @OnClick(R.id.checkoutButton)
  void checkoutButton() {
    getPresenter().onCheckoutClicked();
  }

  @Override
  public void setControlsEnabled(boolean enable) {
    setTabsEnabled(enable);
    // The check covers calls made after unbind has nulled this field.
    if (checkoutButton != null) {
      checkoutButton.setEnabled(enable);
    }
  }

  @Override
  public boolean isOrderReady() {
    Fragment currentOrderFragment = getCurrentChildFragment();
    if (currentOrderFragment instanceof OrderFragment) {
      // Reports false when there is no child, or when the child is not an OrderFragment.
      return ((OrderFragment) currentOrderFragment).hasValidSelection();
    }
    return false;
  }

  @Override
  public void showProgress(boolean show) {
    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void openCheckout() {
    CheckoutActivity.start(getContext(), CheckoutActivity.Screen.FFO_REVIEW);
  }

  @Override
  public void showErrors(@NonNull List<String> error) {
    dismissActiveDialog();

    // Each error is prefixed with " — ", and newlines go only between errors. For example, ["Bad
    // card", "No store"] gives " — Bad card\n — No store", and an empty list gives an empty
    // message.
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < error.size(); i++) {
      body.append(" — ");
      body.append(error.get(i));
      if (i < error.size() - 1) {
        body.append("\n");
      }
    }

    activeDialog = DialogFactory.showError(getActivity(), new JimmyJohnsException(body.toString()), null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Of the empty-state button pair, only the left button is kept. It gets the retry label and
    // reaches the presenter through retryButtonClicked.
    rightStarButton.setVisibility(View.GONE);
    retryButton.setText(R.string.retry);
  }

  @Override
  public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback) {
    dismissActiveDialog();
    activeDialog = DialogFactory.showError(getActivity(), e, callback);
  }

  @NonNull
  @Override
  public OrderType getSelectedOrderType() {
    // Only position 0 maps to DELIVERY. Position 1, and -1 (which TabLayout returns when no tab is
    // selected), both map to PICKUP.
    return tabLayout.getSelectedTabPosition() == 0 ? OrderType.DELIVERY : OrderType.PICKUP;
  }

  @OnClick(R.id.leftOrMainStarButton)
  public void retryButtonClicked() {
    getPresenter().onRetryClicked();
  }

  @Override
  public void updateTabs(@NonNull OrderType orderType, @NonNull List<Fave> customerFaves) {
    // Does the same rebuild as showOrderContent but leaves visibility untouched, so whatever is
    // currently shown or hidden stays as it is.
    setupTabSelectionListener(customerFaves);
    setupTabs(orderType);
  }

  @Nullable
  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false, so the returned view is not added to the container here.
    return inflater.inflate(R.layout.fragment_freaky_fast_order_root, container, false);
  }

  @Override
  public void selectOrderType(OrderType orderType) {
    // When the selection changes, selecting a tab fires the listener, so the presenter also
    // switches the child fragment. Other order types do nothing.
    if (orderType == OrderType.DELIVERY) {
      tabLayout.getTabAt(0).select();
    } else if (orderType == OrderType.PICKUP) {
      tabLayout.getTabAt(1).select();
    }
  }
}
