/*
 * Hosts two tabs that swap a child fragment in one shared container: rewards home and rewards
 * history. The presenter chooses which tab is selected at first. A tab selection goes back to the
 * presenter, which calls showMellaTra or showHistory. Each show method does nothing if its tagged
 * fragment is already added, and otherwise replaces whatever the container holds.
 */
package rewards.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.BaseFragment;
import app.binding.TabsBinding;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.session.SessionManager;
import app.tabs.TabSelectedAdapter;

import com.google.android.material.tabs.TabLayout;

public final class RewardsTabsFragment extends BaseFragment<RewardsTabsPresenter, TabsBinding> implements RewardsTabsPresenter.TabsView {

    public static RewardsTabsFragment newInstance(boolean forceRefresh) {
        Bundle args = new Bundle();
        RewardsTabsFragment fragment = new RewardsTabsFragment();
        // RewardsTabsPresenter receives this value through createPresenter, with true as the
        // default when the key is absent.
        args.putBoolean("FORCE_REWARDS_DATA_REFRESH", forceRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RewardsTabsPresenter createPresenter(Bundle savedInstanceState) {
        boolean forceRefresh = getArguments().getBoolean("FORCE_REWARDS_DATA_REFRESH", true);
        return new RewardsTabsPresenter(this, SessionManager.getInstance(), forceRefresh);
    }

    @Override
    public TabsBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return TabsBinding.inflate(inflater, parent, false);
    }

    @Override
    public void showMellaTra(boolean forceRefresh) {
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag("REWARDS_HOME_FRAGMENT_TAG");
        // If the home fragment is already added, it is not recreated, so its state is kept when
        // the same tab is selected again.
        if (fragment != null && fragment.isAdded()) return;
        fragment = app.rewards.ui.RewardsFragment.newInstance(forceRefresh);
        getChildFragmentManager().beginTransaction()
                .replace(ResourceIds.contentContainer, fragment, "REWARDS_HOME_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void setupTabs(RewardsTabsPresenter.TabType selectedTabType) {
        // The listener is registered before the tabs are added, so adding a tab with setSelected
        // set to true fires onTabSelected. That makes the presenter show the matching content
        // without a separate call.
        this.getBinding().slidingTabs.removeAllTabs();
        this.getBinding().slidingTabs.addOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {
                // Position 0 is home and position 1 is history, matching the positions given to
                // addTab below. Any other position is ignored.
                switch (selectedTab.getPosition()) {
                    case 0:
                        getPresenter().selectHome();
                        break;
                    case 1:
                        getPresenter().selectHistory();
                        break;
                }
            }
        });

        this.getBinding().slidingTabs.addTab(this.getBinding().slidingTabs
                               .newTab()
                               .setText(StringIds.mellaTraTab), 0, selectedTabType == RewardsTabsPresenter.TabType.REWARDS_HOME);
        this.getBinding().slidingTabs.addTab(this.getBinding().slidingTabs
                               .newTab()
                               .setText(StringIds.rewardsHistoryTab), 1, selectedTabType == RewardsTabsPresenter.TabType.REWARDS_HISTORY);
    }

    @Override
    public void showHistory() {
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag("REWARDS_HISTORY_FRAGMENT_TAG");
        if (fragment != null && fragment.isAdded()) return;
        // History uses a different RewardsFragment class from the home tab, under its own tag, so
        // both can be looked up separately.
        fragment = new app.rewards.RewardsFragment();
        getChildFragmentManager().beginTransaction()
                .replace(ResourceIds.contentContainer, fragment, "REWARDS_HISTORY_FRAGMENT_TAG")
                .commit();
    }
}
