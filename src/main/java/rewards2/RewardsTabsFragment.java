/*
 * Hosts a two-tab rewards screen, showing either the rewards fragment or the FAQ fragment in a
 * single container. newInstance stores the requested tab in the arguments, createPresenter reads
 * it back, and the presenter's onCreate calls setupTabs. The tab listener routes each selection
 * back to the presenter, which calls showRewardsTab or showFaqTab. Those methods replace the child
 * fragment in the container, using fixed tags to skip the swap when the target is already added.
 */
package rewards2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.BaseFragment;
import app.binding.TabLayoutBinding;

import com.google.android.material.tabs.TabLayout;

import rewards.faq.RewardsFragment;
import listeners.OnTabSelectedAdapter;
import app.resources.ResourceIds;
import app.resources.StringIds2;

public class RewardsTabsFragment extends BaseFragment<RewardsTabsPresenter, TabLayoutBinding>
        implements RewardsTabsPresenter.RewardsTabsView {

    @Override
    protected String getTitle() {
        return getString(StringIds2.rewardsTitle);
    }

    /**
     * Serializes the tab into the arguments so it survives fragment recreation by the system.
     */
    public static RewardsTabsFragment newInstance(RewardsTabsPresenter.RewardsTab tabToNavigateTo) {
        Bundle args = new Bundle();
        RewardsTabsFragment fragment = new RewardsTabsFragment();
        args.putSerializable("EXTRA_TAB_TO_NAVIGATE_TO", tabToNavigateTo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RewardsTabsPresenter createPresenter(Bundle savedInstanceState) {
        // Stays null when there are no arguments; the presenter then defaults to REWARDS.
        RewardsTabsPresenter.RewardsTab tabToShow = null;
        if (getArguments() != null) {
            tabToShow = (RewardsTabsPresenter.RewardsTab) getArguments().getSerializable("EXTRA_TAB_TO_NAVIGATE_TO");
        }
        return new RewardsTabsPresenter(this, tabToShow);
    }

    @Override
    public TabLayoutBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return TabLayoutBinding.inflate(inflater, parent, false);
    }

    @Override
    public void showRewardsTab() {
        // Avoids recreating the fragment if already added.
        Fragment rewardsFragment = getChildFragmentManager().findFragmentByTag("REWARDS_AVAILABLE_FRAGMENT_TAG");
        if (rewardsFragment != null && rewardsFragment.isAdded()) {
            return;
        }

        // replace removes whatever child is in the container, for example the FAQ fragment, before
        // adding the new one under its tag.
        RewardsAvailableFragment newFragment = new RewardsAvailableFragment();
        getChildFragmentManager().beginTransaction()
                .replace(ResourceIds.rewardsContainer, newFragment, "REWARDS_AVAILABLE_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void showFaqTab() {
        // Avoids recreating the fragment if already added.
        Fragment faqFragment = getChildFragmentManager().findFragmentByTag("REWARDS_FAQ_FRAGMENT_TAG");
        if (faqFragment != null && faqFragment.isAdded()) {
            return;
        }

        RewardsFragment newRewardsFaqFragment = new RewardsFragment();
        getChildFragmentManager().beginTransaction()
                .replace(ResourceIds.rewardsContainer, newRewardsFaqFragment, "REWARDS_FAQ_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the contact item would stay
        // visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu built by the superclass must contain contactMenuItem, because findItem returns
        // null otherwise and setVisible would throw.
        MenuItem contact = menu.findItem(ResourceIds.contactMenuItem);
        contact.setVisible(false);
    }

    @Override
    public void setupTabs(RewardsTabsPresenter.RewardsTab tabToNavigateTo) {
        // Existing tabs are cleared first so that repeated setup doesn't add duplicates.
        getBinding().tabLayout.removeAllTabs();
        // The listener is registered before the tabs are added, so adding a tab with the selected
        // flag set fires onTabSelected and shows the initial child fragment.
        getBinding().tabLayout.addOnTabSelectedListener(new OnTabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Positions follow the order the tabs are added below: 0 is rewards and 1 is FAQ.
                switch (tab.getPosition()) {
                    case 0:
                        getPresenter().selectRewardsTab();
                        break;
                    case 1:
                        getPresenter().selectFaqTab();
                        break;
                }
            }
        });

        // Only the tab that matches tabToNavigateTo is added as selected. For example, FAQ selects
        // position 1, which calls selectFaqTab and then showFaqTab.
        getBinding().tabLayout.addTab(getBinding().tabLayout.newTab().setText(StringIds2.rewardsTabText), 0, tabToNavigateTo == RewardsTabsPresenter.RewardsTab.REWARDS);
        getBinding().tabLayout.addTab(getBinding().tabLayout.newTab().setText(StringIds2.faqTabText), 1, tabToNavigateTo == RewardsTabsPresenter.RewardsTab.FAQ);
    }
}
