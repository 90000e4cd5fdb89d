/*
 * Callbacks the presenter uses to drive the visible containers.
 */
package app.auth;

public interface AuthTabsView {

  void showProgress();

  void onAuthSucceeded();

  void hideProgress();
}
