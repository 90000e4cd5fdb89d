/*
 * Drives the confirmation screen from session state. bindView sets the loading images from the
 * rewards config and the button text from whether an order exists. The click handlers then pick a
 * destination for the activity to open: with an order, continue opens the menu, and without one
 * the user first chooses delivery or pickup.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignupConfirmation;

import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.session.SessionManager;

import cart.Callback;

class RewardsSignupConfirmationPresenter extends BasePresenter {

  private final RewardsSignupConfirmationView view;
  private final SessionManager customerSession;
  private final AppConfigStore mapper;
  /**
   * Makes the delayed confetti run only on this presenter's first onStart, not when the screen
   * returns from the background.
   */
  private boolean firstStart = true;

  RewardsSignupConfirmationPresenter(RewardsSignupConfirmationView view,
                                     SessionManager customerSession,
                                     AppConfigStore mapper) {
    this.view = view;
    this.customerSession = customerSession;
    this.mapper = mapper;
  }

  void onSavePass() {
    view.openPassSave();
  }

  void onSaveToPassClicked() {
    view.openPassSave();
  }

  private void showSignUpTitle() {
    String title = customerSession.hasOrder() ? AppContext.getStringById(StringIds2.continueWithOrderText) :
        AppContext.getStringById(StringIds2.continueWithoutOrderText);
    view.setMessage(title);
  }

  void onContinueClicked() {
    // Example: a session with an order goes to the menu. Without an order, the dialog answers
    // through onDeliveryClicked or onPickupClicked.
    if (customerSession.hasOrder()) {
      view.openMenu();
    } else {
      view.showPermissionDialog();
    }
  }


  void onDeliveryClicked() {
    view.openDeliveryOrder();
  }

  void onPickupClicked() {
    view.openPickupOrder();
  }

  void bindView() {
    refreshLoadingState();
    showSignUpTitle();
  }

  @Override
  public void onStart() {
    super.onStart();

    if (firstStart) {
      view.showDelayedTooltip();
      firstStart = false;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    view.onAction();
  }

  private void refreshLoadingState() {
    // The rewards-enabled flag for the session customer decides which of the two images the view
    // shows.
    boolean isLoading = mapper.isRewardsEnabledFor(customerSession.getCustomer());
    view.showLoading(isLoading);
  }

  interface RewardsSignupConfirmationView extends Callback {

    void openMenu();

    void openDeliveryOrder();

    void openPickupOrder();

    void showPermissionDialog();

    void openPassSave();

    void setMessage(String airMiles);

    void showLoading(boolean isLoading);

    void showDelayedTooltip();
  }
}
