/*
 * Hosts the menu screen: a tab bar for the regular and catering menus and a container into which
 * one section fragment is swapped. Navigation targets and banner text arrive as arguments, are
 * read in createPresenter and handed to MenuPresenter. The presenter decides what to show and
 * calls back through the MenuView methods here. Each section change replaces the child fragment in
 * the same container, so only one section is shown at a time.
 */
package menu2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import cart.CartPresenter;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.binding.TabHostBinding;

import listeners.OnTabSelectedAdapter;

import app.resources.StringIds;
import app.resources.ViewIds;


import app.session.SessionManager;

public class MenuFragment extends BaseFragment<MenuPresenter, TabHostBinding> implements MenuPresenter.MenuView {

  /**
   * Null strings are stored as is and read back as null, meaning no section, no item or no banner.
   */
  public static MenuFragment newInstance(String sectionName, String menuItemSid, String message, boolean displayCateringTab) {
    Bundle bundle = new Bundle();
    MenuFragment fragment = new MenuFragment();
    bundle.putString("EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO", sectionName);
    bundle.putString("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO", menuItemSid);
    bundle.putString("EXTRA_ERROR_BANNER_MESSAGE", message);
    bundle.putBoolean("EXTRA_DISPLAY_CATERING_TAB", displayCateringTab);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected String getTitle() {
    return getString(StringIds.menuTitle);
  }

  /**
   * The presenter calls this on every resume, so the menu screen is tracked once per resume.
   */
  @Override
  public void onAction() {
    getAnalytics().trackMenuScreen(this);
  }

  public CartPresenter getAnalytics() {
    return CartPresenter.getInstance();
  }

  @Override
  public MenuPresenter createPresenter(Bundle state) {
    String selectedSectionName = null;
    String selectedItemId = null;
    String errorMessage = null;
    MenuPresenter.SectionType type = MenuPresenter.SectionType.REGULAR;
    if (getArguments() != null) {
      selectedSectionName = getArguments().getString("EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO");
      selectedItemId = getArguments().getString("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO");
      errorMessage = getArguments().getString("EXTRA_ERROR_BANNER_MESSAGE");
      // The banner is shown once only.
      getArguments().putString("EXTRA_ERROR_BANNER_MESSAGE", null);
      if (getArguments().getBoolean("EXTRA_DISPLAY_CATERING_TAB", false)) {
        type = MenuPresenter.SectionType.CATERING;
      }
    }
    return new MenuPresenter(this, SessionManager.getInstance(), errorMessage, type, selectedSectionName, selectedItemId);
  }

  @Override
  public TabHostBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    // Passes false so the root view is returned unattached, as a fragment's view must be.
    return TabHostBinding.inflate(layoutInflater, viewGroup, false);
  }

  @Override
  public void showSection(MenuPresenter.SectionType type) {
    // The new fragment comes from the menu package's MenuFragment, not this class; replace
    // discards whatever section was already in the container.
    getChildFragmentManager().beginTransaction()
        .replace(ViewIds.sectionContainer, menu.MenuFragment.newInstance(type, null, null))
        .commit();
  }

  @Override
  public void setLoading(boolean loading) {
    getBinding().header.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener listener) {
    SnackbarHelper.show(getActivity(), e, listener);
  }

  @Override
  public void showSectionNamed(MenuPresenter.SectionType type, String sectionName) {
    getChildFragmentManager().beginTransaction()
        .replace(ViewIds.sectionContainer, menu.MenuFragment.newInstance(type, sectionName, null))
        .commit();
  }

  @Override
  public void showSectionItem(MenuPresenter.SectionType type, String sectionName, String menuItemSid) {
    getChildFragmentManager().beginTransaction()
        .replace(ViewIds.sectionContainer, menu.MenuFragment.newInstance(type, sectionName, menuItemSid))
        .commit();
  }

  @Override
  public void setupTabs(boolean loadCateringTabs, MenuPresenter.SectionType type) {
    // Clearing listeners first keeps the removal and re-adding below from calling the presenter.
    // The new listener is attached only after both tabs exist, so the initial selection is not
    // reported back.
    getBinding().tabs.clearOnTabSelectedListeners();
    getBinding().tabs.removeAllTabs();
    if (loadCateringTabs) {
      TabLayout.Tab regularTab = getBinding().tabs.newTab().setText(getResources().getString(StringIds.menuTabRegular));
      boolean isRegularTab = type == MenuPresenter.SectionType.REGULAR;
      getBinding().tabs.addTab(regularTab, 0, isRegularTab);

      TabLayout.Tab cateringTab = getBinding().tabs.newTab().setText(getResources().getString(StringIds.menuTabCatering));
      // Equivalent to checking for CATERING, since a REGULAR type already fails the first test.
      boolean isCateringTab = !isRegularTab && (type == MenuPresenter.SectionType.CATERING);
      getBinding().tabs.addTab(cateringTab, 1, isCateringTab);

      getBinding().tabs.addOnTabSelectedListener(new OnTabSelectedAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          // Positions match the insertion order above: 0 is regular, 1 is catering; any other
          // position is ignored.
          switch (tab.getPosition()) {
            case 0:
              getPresenter().selectRegular();
              break;
            case 1:
              getPresenter().selectCatering();
              break;
          }
        }
      });
      getBinding().tabs.setVisibility(View.VISIBLE);
    } else {
      // With no catering sections the bar is hidden, and its tabs and listener stay cleared.
      getBinding().tabs.setVisibility(View.GONE);
    }
  }
}
