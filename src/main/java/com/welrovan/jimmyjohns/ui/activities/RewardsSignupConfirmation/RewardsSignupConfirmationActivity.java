/*
 * Shows the screen that follows rewards sign-up. It binds the layout, forwards taps and back
 * presses to the presenter, and implements the view callbacks the presenter calls. Each navigation
 * callback opens the main tabs on a chosen tab and may stack the pass or order-start screen on
 * top. It then finishes, so this screen leaves the back stack. Confetti plays once after a short
 * delay and again wherever the user touches down.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignupConfirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;

import app.binding.DetailScreenBinding;
import app.network.AppConfigStore;
import app.resources.DimenIds;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Rewards.GooglePassSaveActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.ConfettiUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public class RewardsSignupConfirmationActivity extends BaseActivity<DetailScreenBinding, RewardsSignupConfirmationPresenter> implements
    RewardsSignupConfirmationPresenter.RewardsSignupConfirmationView {

  private void onSaveToPassClick(View view) {
    getLifecycleDelegate().onSaveToPassClicked();
  }

  private void onContinueClick(View view) {
    getLifecycleDelegate().onContinueClicked();
  }

  /**
   * Runs after a delay, so it checks isValid before drawing into an activity that may already be
   * destroyed.
   */
  private void showTooltip() {
    if (isValid()) {
      ConfettiUtils.showConfetti(getApplicationContext(),
          ((DetailScreenBinding) getBinding()).rootFrame);
    }
  }

  @Override
  public void showDelayedTooltip() {
    ((DetailScreenBinding) getBinding()).rootFrame.postDelayed(() -> showTooltip(), 500L);
  }

  @Override
  public void onAction() {
    getAnalytics().trackRewardsJoinedScreen(this);
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, RewardsSignupConfirmationActivity.class));
  }

  @Override
  public Toolbar getToolbar() {
    // This screen has no toolbar.
    return null;
  }

  @Override
  public WindowInsetsUtils.NavigationBarContrast getNavDarkModeSetting() {
    return WindowInsetsUtils.NavigationBarContrast.ENFORCE_LIGHT;
  }

  @Override
  public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
    super.onInsetsApplied(insets, imeBottomInset, cornerInset);
    // The first image's top margin adds the close icon's margin to the system inset. The scroll
    // view's bottom padding also accounts for the keyboard inset.
    WindowInsetsUtils.applyInsetsTopMargin(insets, (int) getResources().getDimension(DimenIds.closeIconTopMargin),
        ((DetailScreenBinding) getBinding()).firstImage);
    WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, ((DetailScreenBinding) getBinding()).scrollView);
  }

  @Override
  public void setMessage(String message) {
    ((DetailScreenBinding) getBinding()).starButton.setText(message);
  }

  @Override
  public void showLoading(boolean showLoading) {
    // The two images swap visibility, so exactly one of them is shown at a time.
    if (showLoading) {
      ((DetailScreenBinding) getBinding()).secondImage.setVisibility(View.VISIBLE);
      ((DetailScreenBinding) getBinding()).thirdImage.setVisibility(View.GONE);
    } else {
      ((DetailScreenBinding) getBinding()).secondImage.setVisibility(View.GONE);
      ((DetailScreenBinding) getBinding()).thirdImage.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void openMenu() {
    // finish removes this screen, so back does not return to it.
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.MENU);
    finish();
  }

  @Override
  public void openPassSave() {
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.REWARDS);
    // The rewards tab is started first so the pass screen sits on top of it, and back from the
    // pass screen lands on rewards.
    GooglePassSaveActivity.start(this);
    finish();
  }

  @Override
  public void openDeliveryOrder() {
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.REWARDS);
    // Follows the same pattern as the pass screen: the rewards tab goes underneath and order start
    // with the chosen type goes on top.
    StartOrderActivity.startOrder(this, OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
    finish();
  }

  @Override
  public void openPickupOrder() {
    MainTabActivity.startOnTab(this, MainTabPresenter.TabType.REWARDS);
    StartOrderActivity.startOrder(this, OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((DetailScreenBinding) getBinding()).firstImage.setOnClickListener(this::onSaveToPassClick);
    ((DetailScreenBinding) getBinding()).starButton.setOnClickListener(this::onContinueClick);
    getLifecycleDelegate().bindView();
  }

  @Override
  public DetailScreenBinding createBinding(LayoutInflater inflater) {
    return DetailScreenBinding.inflate(inflater);
  }

  @Override
  public boolean usesEdgeToEdge() {
    return false;
  }

  public CartPresenter getAnalytics() {
    return CartPresenter.getInstance();
  }

  @Override
  public RewardsSignupConfirmationPresenter createPresenter(Bundle savedInstanceState) {
    // Built with the shared session and config singletons.
    return new RewardsSignupConfirmationPresenter(this, SessionManager.getInstance(),
        AppConfigStore.getInstance());
  }

  @Override
  public void handleBack() {
    // Back is routed through the presenter and ends in openPassSave, the same destination as the
    // pass button.
    getLifecycleDelegate().onSavePass();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Only the first touch of a gesture spawns confetti. The event is always passed on, so normal
    // touch handling still works.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      ConfettiUtils.showConfettiAtPoint((int) event.getX(), (int) event.getY(),
          this,
          ((DetailScreenBinding) getBinding()).rootFrame);
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  public void showPermissionDialog() {
    // Shown when continuing without an order, and the chosen order type is sent back to the
    // presenter.
    DialogUtils.showOrderTypeDialog(this, new DialogUtils.OrderTypeListener() {
      @Override
      public void onDeliverySelected() {
        getLifecycleDelegate().onDeliveryClicked();
      }

      @Override
      public void onCarryoutSelected() {
        getLifecycleDelegate().onPickupClicked();
      }
    });
  }
}
