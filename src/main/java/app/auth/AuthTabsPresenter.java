/*
 * Turns tab choices into view calls: completeAuth reports success and then shows progress, while
 * resetProgress hides it.
 */
package app.auth;

import app.lifecycle.BasePresenter;

public class AuthTabsPresenter extends BasePresenter {

  private final AuthTabsView view;

  public AuthTabsPresenter(AuthTabsView view) {
    this.view = view;
  }

  void completeAuth() {
    view.onAuthSucceeded();
    view.showProgress();
  }

  void resetProgress() {
    view.hideProgress();
  }
}
