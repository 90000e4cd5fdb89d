/*
 * Hosts a two-tab screen where tab 0 holds a login child fragment and tab 1 an account-creation
 * child fragment. A tab selection goes from TabLayout into onTabSelected, then to
 * AuthTabsPresenter, which calls back into this fragment to swap contentContainer and
 * scrollContainer. The "create_account" argument picks the starting tab and sets the
 * account-creation fragment's "return_to_start" flag. The selected tab index is kept across
 * recreation through the saved state.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import login.AccountFragment;

import app.binding.TabbedFrameBinding;

import app.account.create.AccountCreateFragment;
import app.resources.AppContext;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import cart.CartPresenter;

import base.BaseFragment;

/**
 * Two tabs: position 0 is login, 1 is account creation. Selecting tab 1 clears cart orders and
 * shows scrollContainer; selecting tab 0 shows contentContainer.
 */
public class AuthTabsFragment
    extends BaseFragment<AuthTabsPresenter, TabbedFrameBinding>
    implements AuthTabsView, TabLayout.OnTabSelectedListener {

  @Override protected boolean hostsChildFragments() {
    return true;
  }

  @Override public AuthTabsPresenter createPresenter(Bundle savedInstanceState) {
    return new AuthTabsPresenter(this);
  }

  @Override public TabbedFrameBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    return TabbedFrameBinding.inflate(inflater, container, false);
  }

  @Override public void onAuthSucceeded() {
    CartPresenter.getInstance().trackCreateAccountFromLogin();
  }

  /**
   * Reached through completeAuth when any tab other than 0 is selected; the two containers always
   * end up with opposite visibilities.
   */
  @Override public void showProgress() {
    getBinding().contentContainer.setVisibility(View.GONE);
    getBinding().scrollContainer.setVisibility(View.VISIBLE);
  }

  @Override public void hideProgress() {
    getBinding().contentContainer.setVisibility(View.VISIBLE);
    getBinding().scrollContainer.setVisibility(View.GONE);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Child fragments are added only on first creation, because after recreation the child
    // fragment manager restores them and another replace would swap in fresh instances.
    if (savedInstanceState == null) {
      boolean createAccount = getArguments().getBoolean("create_account");
      getChildFragmentManager().beginTransaction()
          .replace(ResourceIds.loginContainer, new AccountFragment(), AccountFragment.class.getName())
          .commit();
      Fragment fragment = new AccountCreateFragment();
      Bundle args = new Bundle();
      // The flag is inverted: create_account true passes false, and false or a missing key passes
      // true.
      args.putBoolean("return_to_start", !createAccount);
      fragment.setArguments(args);
      getChildFragmentManager().beginTransaction()
          .replace(ResourceIds.createAccountContainer, fragment, AccountCreateFragment.class.getName())
          .commit();
    }
  }

  @Override public void onDestroyView() {
    // Runs before super.onDestroyView, while getBinding() still reaches the tab layout.
    getBinding().tabLayout.removeOnTabSelectedListener(this);
    super.onDestroyView();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("KEY_SELECTED_TAB", getBinding().tabLayout.getSelectedTabPosition());
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {
    // Do nothing
  }

  @Override public void onTabSelected(TabLayout.Tab tab) {
    // Only the shown tab names the bar; the hidden one skips its title on resume.
    ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(tab.getText());
    if (tab.getPosition() == 0) {
      getPresenter().resetProgress();
    } else {
      getPresenter().completeAuth();
    }
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {
    // Do nothing
  }

  @Override public void onViewCreated(View view, Bundle savedInstance) {
    super.onViewCreated(view, savedInstance);

    // The listener is registered before the tabs are added, so adding the login tab as selected
    // fires onTabSelected for position 0, which sets the title and shows contentContainer.
    getBinding().tabLayout.addOnTabSelectedListener(this);
    getBinding().tabLayout.addTab(getBinding().tabLayout.newTab()
        .setText(AppContext.getStringById(StringIds2.loginTabTitle)), true);
    getBinding().tabLayout.addTab(getBinding().tabLayout.newTab()
        .setText(AppContext.getStringById(StringIds2.createAccountTabTitle)));

    if (savedInstance != null) {
      int tabIndex = savedInstance.getInt("KEY_SELECTED_TAB");
      // Restoring index 0 reselects the already selected login tab, so only the no-op
      // onTabReselected runs; index 1 runs the full tab 1 path.
      getBinding().tabLayout.getTabAt(tabIndex).select();
    } else {
      if (getArguments().getBoolean("create_account")) {
        getBinding().tabLayout.getTabAt(1).select();
      }
    }
  }
}
