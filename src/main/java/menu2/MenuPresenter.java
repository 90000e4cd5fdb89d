/*
 * Decides which menu section the menu screen shows and loads any menus the session lacks. On start
 * it picks a fetch path from the session's state; each path stores the fetched menu in the session
 * and most call updateView, which sets up the tabs and navigates the view. The section type
 * survives recreation through the saved state bundle. A requested section or item is shown once
 * and then forgotten. Results arrive asynchronously, so the view is checked with isValid before
 * use.
 */
package menu2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;

import cart.Callback;


import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.lifecycle.BasePresenter;

import app.network.OrderingService;

import app.session.SessionManager;

import app.rx.LoadingSubscriber;

public class MenuPresenter extends BasePresenter {

  private MenuView view;
  private SessionManager session;
  private String errorMessage;
  private SectionType sectionType;
  private String sectionName;
  private String menuItemId;

  MenuPresenter(MenuView view, SessionManager session, String errorMessage, SectionType sectionType, String sectionName, String menuItemId) {
    this.view = view;
    this.session = session;
    this.errorMessage = errorMessage;
    this.sectionType = sectionType;
    this.sectionName = sectionName;
    this.menuItemId = menuItemId;
  }

  private void showCurrentSection() {
    view.showSection(sectionType);
  }

  private void showNamedSection() {
    view.showSectionNamed(sectionType, sectionName);
  }

  private void showNamedItem() {
    view.showSectionItem(sectionType, sectionName, menuItemId);
  }

  private void updateView() {
    // Does nothing until the view is valid and the session has an active menu, so an early call is
    // harmless; the fetch paths call it again after storing a menu.
    if (view.isValid() && session.getActiveMenu() != null) {
      // Catering tabs appear when either the catering sections or the catering side sections
      // displayable for the current customer are non-empty.
      boolean shouldShowCateringTabs = !session.getActiveMenu().getDisplayableCateringMenuItemSections(session.getCustomer()).isEmpty() ||
          !session.getActiveMenu().getDisplayableCateringSideMenuItemSections(session.getCustomer()).isEmpty();
      view.setupTabs(shouldShowCateringTabs, sectionType);
      // An item opens only when both its section name and id are set; an id without a section name
      // falls through to the current section. Clearing the fields makes later updates show the
      // current section instead of navigating again.
      if (sectionName != null && menuItemId != null) {
        showNamedItem();
        sectionName = null;
        menuItemId = null;
      } else if (sectionName != null) {
        showNamedSection();
        sectionName = null;
      } else {
        showCurrentSection();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restored before updateView so a recreated screen reopens the tab that was selected.
    restoreSectionType(savedInstanceState);
    updateView();
    if (errorMessage != null) {
      // The banner text is wrapped in an exception so it goes through the same error display as
      // failed requests.
      view.showError(new JimmyJohnsException(errorMessage), null);
    }
  }

  private void restoreSectionType(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      sectionType = (SectionType) savedInstanceState.getSerializable("BUNDLE_SELECTED_MENU_SECTION_TYPE");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    view.onAction();
  }

  @Override
  public void onStart() {
    // Runs on every start, so returning to the screen fetches whatever menus are still missing.
    loadMenu();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("BUNDLE_SELECTED_MENU_SECTION_TYPE", sectionType);
  }

  void selectCatering() {
    sectionType = SectionType.CATERING;
    showCurrentSection();
  }

  void selectRegular() {
    sectionType = SectionType.REGULAR;
    showCurrentSection();
  }

  // Fetches whichever menus the session is still missing.
  @SuppressWarnings("ConstantConditions")
  private void loadMenu() {
    // Checked in order: with an order and neither menu, the store menu and then the national menu;
    // with an order and only the national menu, the store menu alone; with an order and only the
    // store menu, the national menu with an empty-menu fallback; with no order and no national
    // menu, the national menu; otherwise the active menu is emitted at once.
    Observable menuUpdates = session.hasOrder() && !session.hasStoreMenu() && !session.hasNationalMenu() ? fetchStoreMenu() :
        session.hasOrder() && !session.hasStoreMenu() ? fetchStoreMenuOnly() :
            session.hasOrder() && !session.hasNationalMenu() ? fetchMenuWithFallback() :
                !session.hasNationalMenu() ? fetchCateringMenu() : Observable.just(session.getActiveMenu());
    // This subscriber only surfaces errors and loading state; storing menus happens in each path's
    // doOnNext.
    menuUpdates.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber() {
          @Override
          public void onError(JimmyJohnsException ex) {
            if (viewOf(MenuPresenter.this).isValid()) {
              viewOf(MenuPresenter.this).showError(ex, null);
            }
          }

          @Override
          public void onProgressStateChanged(boolean loading) {
            if (viewOf(MenuPresenter.this).isValid()) {
              viewOf(MenuPresenter.this).setLoading(loading);
            }
          }
        });
  }

  private Observable fetchCateringMenu() {
    return OrderingService.getInstance().getDefaultMenu()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(menu -> applyMenuAndUpdate((Menu) menu));
  }

  @SuppressWarnings("ConstantConditions")
  private Observable fetchStoreMenu() {
    return OrderingService.getInstance().getMenuWithDisclaimers(session.getOrder().getStore().getId(), session.getOrder().getOrderType())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(menu -> applyMenuAndSubscribe((Menu) menu));
  }

  @SuppressWarnings("ConstantConditions")
  private Observable fetchStoreMenuOnly() {
    return OrderingService.getInstance().getMenuWithDisclaimers(session.getOrder().getStore().getId(), session.getOrder().getOrderType())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(menu -> applyMenuOnly((Menu) menu));
  }

  private void applyMenuAndUpdate(Menu menu) {
    session.setNationalMenu(menu);
    updateView();
  }

  private void applyMenuOnly(Menu menu) {
    session.setStoreMenu(menu);
    updateView();
  }

  private void applyMenuAndSubscribe(Menu menu) {
    session.setStoreMenu(menu);
    updateView();
    // A separate subscription: MenuSubscriber stores the national menu without calling updateView,
    // and it is outside the loading and error handling in loadMenu.
    fetchCateringMenu().subscribe(new MenuSubscriber(this));
  }

  class MenuSubscriber extends LoadingSubscriber {
    final MenuPresenter presenter;

    MenuSubscriber(MenuPresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
      applyMenu((Menu) o);
    }

    public void applyMenu(Menu menu) {
      sessionOf(presenter).setNationalMenu(menu);
    }
  }

  private Observable fetchMenuWithFallback() {
    return OrderingService.getInstance().getDefaultMenu()
        .doOnNext(m -> applyNationalMenu((Menu) m))
        .onErrorResumeNext(e -> Observable.just(new Menu()));
  }

  private void applyNationalMenu(Menu menu) {
    session.setNationalMenu(menu);
  }

  interface MenuView extends Callback {
    void showSection(SectionType sectionType);

    void setupTabs(boolean shouldShowCateringTabs, SectionType sectionType);

    void showSectionItem(SectionType sectionType, String sectionName, String menuItemId);

    void showSectionNamed(SectionType sectionType, String sectionName);

    boolean isValid();

    void showError(JimmyJohnsException ex, SnackbarHelper.OnActionClickListener listener);

    void setLoading(boolean loading);
  }

  public enum SectionType {
    REGULAR,
    CATERING
  }

  /**
   * Static accessors let the anonymous and inner subscribers reach the presenter's fields through
   * an explicit reference.
   */
  static MenuView viewOf(MenuPresenter presenter) {
    return presenter.view;
  }

  static SessionManager sessionOf(MenuPresenter presenter) {
    return presenter.session;
  }
}
