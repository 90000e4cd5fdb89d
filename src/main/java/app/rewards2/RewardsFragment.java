/*
 * The rewards screen, with three tabs (status, badges and FAQ) whose content swaps into
 * ResourceIds.content_frame as child fragments. newInstance packs the refresh flag and the
 * starting tab into the arguments, and createPresenter reads them back. RewardsPresenter then
 * decides which tab shows and whether its data is forced to refresh, calling back into the show
 * methods here. Each show method leaves an already-added fragment with its tag in place instead of
 * replacing it.
 */
package app.rewards2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import base.BaseFragment;
import app.binding.TabbedLayoutBinding;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.tabs.TabSelectedAdapter;

import rewards.overview.RewardsOverviewFragment;

public class RewardsFragment extends BaseFragment<RewardsPresenter, TabbedLayoutBinding> implements RewardsPresenter.RewardsView {

    /**
     * tabToNavigateTo may be null, in which case the presenter starts on STATUS.
     */
    public static RewardsFragment newInstance(boolean forceRefresh, RewardsPresenter.RewardsTab tabToNavigateTo) {
        Bundle args = new Bundle();
        RewardsFragment fragment = new RewardsFragment();
        args.putBoolean("FORCE_REWARDS_DATA_REFRESH", forceRefresh);
        args.putSerializable("EXTRA_TAB_TO_NAVIGATE_TO", tabToNavigateTo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(StringIds2.rewardsTitle);
    }

    @Override
    public RewardsPresenter createPresenter(Bundle savedInstanceState) {
        RewardsPresenter.RewardsTab tabToNavigateTo = (RewardsPresenter.RewardsTab) getArguments().getSerializable("EXTRA_TAB_TO_NAVIGATE_TO");
        // Defaults to true when the argument is missing, so the data refreshes unless told
        // otherwise.
        boolean forceRefresh = getArguments().getBoolean("FORCE_REWARDS_DATA_REFRESH", true);
        return new RewardsPresenter(this, tabToNavigateTo, forceRefresh);
    }

    @Override
    public TabbedLayoutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return TabbedLayoutBinding.inflate(inflater, container, false);
    }

    /**
     * If the badges fragment is already added, nothing happens and forceBadgesRefresh is ignored.
     * Otherwise replace removes whatever fills content_frame, so only one tab's fragment is
     * attached at a time. For example, after STATUS is shown, the badges tag lookup returns null,
     * and a new badges fragment is created with the flag.
     */
    @Override
    public void showBadgesTab(boolean forceBadgesRefresh) {
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("REWARDS_BADGES_FRAGMENT_TAG");
        if (currentFragment == null || !currentFragment.isAdded()) {
            Fragment newFragment = rewards3.RewardsFragment.newInstance(forceBadgesRefresh);
            getChildFragmentManager().beginTransaction().replace(
                    ResourceIds.content_frame, newFragment, "REWARDS_BADGES_FRAGMENT_TAG").commit();
        }
    }

    /**
     * Old tabs are removed, and the listener is attached before the new tabs are added. Adding a
     * tab with setSelected true then dispatches onTabSelected and loads that tab's content. The
     * positions 0 to 2 passed to addTab must match the switch cases.
     */
    @Override
    public void setupTabs(RewardsPresenter.RewardsTab selectedTab) {
        getBinding().tabLayout.removeAllTabs();
        getBinding().tabLayout.addOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        getPresenter().selectStatusTab();
                        break;
                    case 1:
                        getPresenter().selectBadgesTab();
                        break;
                    case 2:
                        getPresenter().selectFaqTab();
                        break;
                }
            }
        });
        getBinding().tabLayout.addTab(getBinding().tabLayout.newTab().setText(StringIds2.rewardsStatusTabLabel), 0,
                selectedTab == RewardsPresenter.RewardsTab.STATUS);
        getBinding().tabLayout.addTab(getBinding().tabLayout.newTab().setText(StringIds2.rewardsBadgesTabLabel), 1,
                selectedTab == RewardsPresenter.RewardsTab.BADGES);
        getBinding().tabLayout.addTab(getBinding().tabLayout.newTab().setText(StringIds2.rewardsFaqTabLabel), 2,
                selectedTab == RewardsPresenter.RewardsTab.FAQ);
    }

    @Override
    public void showStatusTab(boolean forceRewardsRefresh) {
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("REWARDS_STATUS_FRAGMENT_TAG");
        if (currentFragment == null || !currentFragment.isAdded()) {
            // The refresh flag reaches the content only when a new fragment is created here.
            Fragment newFragment = RewardsOverviewFragment.newInstance(forceRewardsRefresh);
            getChildFragmentManager().beginTransaction().replace(
                    ResourceIds.content_frame, newFragment, "REWARDS_STATUS_FRAGMENT_TAG").commit();
        }
    }

    @Override
    public void showFaqTab() {
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("REWARDS_FAQ_FRAGMENT_TAG");
        if (currentFragment == null || !currentFragment.isAdded()) {
            Fragment newFragment = new rewards.faq.RewardsFragment();
            getChildFragmentManager().beginTransaction().replace(
                    ResourceIds.content_frame, newFragment, "REWARDS_FAQ_FRAGMENT_TAG").commit();
        }
    }
}
