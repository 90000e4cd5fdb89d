/*
 * Shows the rewards sign-up screen and forwards each button tap to a RewardsAvailablePresenter,
 * which calls back through the View methods to toggle option groups and progress, show errors or
 * navigate. createPresenter builds the presenter from the account repository, service locator and
 * scheduler provider singletons. Login and create-account both open AccountActivity with a start
 * mode and one fixed finish mode. The sign-up button is disabled on tap and enabled again only
 * when showProgress(false) arrives, so the presenter must end each sign-up attempt with that call.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsAvailable;

import services.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.RewardsOverview.RewardsOverviewActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUpPresenter.RewardsSignUpActivity;
import com.welrovan.jimmyjohns.ui.activities.RewardsSignUpPresenter.RewardsSignUpPresenter;

import mvp.MvpFragment;

import repository.AccountRepository;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import util.DialogFactory;

import app.rx.SchedulerProvider;

public class RewardsAvailableFragment
    extends MvpFragment<RewardsAvailablePresenter>
    implements RewardsAvailablePresenter.View {

  /**
   * Filled in by RewardsAvailableFragment_ViewBinding when the view is bound and set to null again
   * on unbind, so they are only usable while the view exists.
   */
  @BindView(R.id.logInButton) protected ViewGroup logInButton;
  @BindView(R.id.createAccountButton) protected ViewGroup createAccountButton;
  @BindView(R.id.customerSignUpOptions) protected ViewGroup customerSignUpOptions;
  @BindView(R.id.guestSignUpOptions) protected ViewGroup guestSignUpOptions;
  @BindView(R.id.signMeUpButton) protected View signMeUpButton;
  @BindView(R.id.rewardsProgressBar) protected View progressBar;

  @Override public void inject() {
    getComponent().inject(this);
  }

  /**
   * The finish mode is always REWARDS_HOME_OR_AVAILABLE, so login and account creation return the
   * same way and differ only in the start mode passed here.
   */
  private void startAccountActivity(@NonNull AccountPresenter.StartMode orderFlowMode) {
    Intent intent = new Intent(getActivity(), AccountActivity.class);
    intent.putExtra("EXTRA_ACCOUNT_START_MODE", orderFlowMode);
    intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE",
        AccountPresenter.FinishMode.REWARDS_HOME_OR_AVAILABLE);
    startActivity(intent);
  }

  @Override protected String getScreenTitle() {
    return getString(R.string.fragment_title_freaky_fast_rewards);
  }

  @Override public void openRewardsTab() {
    // getActivity() returns null once the fragment is detached, so without this check the finish()
    // call would throw when the presenter reports late.
    if(isAdded()) {
      MainTabActivity.start(getActivity(), MainTabPresenter.Tab.REWARDS);
      getActivity().finish();
    }
  }

  @Override public void setCustomerSignUpOptionsVisible(boolean visible) {
    customerSignUpOptions.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void setGuestSignUpOptionsVisible(boolean visible) {
    guestSignUpOptions.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Hiding the indicator also enables signMeUpButton again, undoing the disable in
   * clickedSignMeUp; showing it leaves the button as it is.
   */
  @Override public void showProgress(boolean showProgressIndicator) {
    progressBar.setVisibility(showProgressIndicator ? View.VISIBLE : View.GONE);
    if (!showProgressIndicator) {
      signMeUpButton.setEnabled(true);
    }
  }

  @Override public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback callback) {
    DialogFactory.showErrorDialog(getActivity(), exception, callback);
  }

  @Override public void openLogin() {
    startAccountActivity(AccountPresenter.StartMode.LOGIN);
  }

  @Override public void openCreateAccount() {
    startAccountActivity(AccountPresenter.StartMode.CREATE_ACCOUNT);
  }

  @Override public void openSignUpConfirmation() {
    Intent intent = new Intent(getActivity(), RewardsSignUpActivity.class);
    intent.putExtra("EXTRA_REWARDS_SIGN_UP_FINISH_MODE",
        RewardsSignUpPresenter.FinishMode.SIGN_UP_CONFIRMATION);
    startActivity(intent);
  }

  @Override public void openRewardsOverview() {
    Intent intent = new Intent(getActivity(), RewardsOverviewActivity.class);
    startActivity(intent);
  }

  @Override public RewardsAvailablePresenter createPresenter(@Nullable Bundle bundle) {
    return new RewardsAvailablePresenter(this,
        AccountRepository.getInstance(), ServiceLocator.getInstance(),
        SchedulerProvider.getInstance());
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this flag onCreateOptionsMenu below is never called and the cart and account items
    // stay visible.
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // findItem returns null when the host menu lacks the id, so both items must exist in the menu
    // the activity inflates or this throws.
    menu.findItem(R.id.menuCart).setVisible(false);
    menu.findItem(R.id.menuAccount).setVisible(false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Spoken once per view creation so screen-reader users hear which screen opened.
    AccessibilityUtils.announce(getContext(), getResources().getString(R.string.accessible_rewards_program_available_screen));
  }

  @Nullable @Override
  public View createView(LayoutInflater inflater, ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_rewards_available, container, false);
  }

  /**
   * Supplies the injector used by inject(); it is the OrderManager singleton, not a per-fragment
   * component.
   */
  public OrderManager getComponent() {
    return OrderManager.getInstance();
  }

  @OnClick(R.id.logInButton)
  void clickedLoginButton() {
    getPresenter().onLoginClicked();
  }

  @OnClick(R.id.createAccountButton)
  void clickedCreateAccountButton() {
    getPresenter().onCreateAccountClicked();
  }

  /**
   * Both FAQ buttons, one per logged-in and logged-out layout group, lead to the same presenter
   * call.
   */
  @OnClick(R.id.loggedInFAQButton)
  void clickedLoggedInFAQButton() {
    getPresenter().onFaqClicked();
  }

  @OnClick(R.id.loggedOutFAQButton)
  void clickedLoggedOutFAQButton() {
    getPresenter().onFaqClicked();
  }

  @OnClick(R.id.signMeUpButton)
  void clickedSignMeUp() {
    // Disabling before the call blocks repeated sign-up requests until the presenter calls
    // showProgress(false).
    signMeUpButton.setEnabled(false);
    getPresenter().onSignMeUpClicked();
  }
}
