/*
 * Holds the selected rewards tab and tells the view to set up its tabs from it. The tab comes from
 * the constructor argument or defaults to REWARDS, and saved state overrides it after recreation.
 * It is written back to saved state on save, and each select method updates it before asking the
 * view to swap fragments.
 */
package rewards2;

import android.os.Bundle;

import app.lifecycle.BasePresenter;

public class RewardsTabsPresenter extends BasePresenter {
    private final RewardsTabsView view;

    private static final String SELECTED_TAB_TYPE_KEY = "SELECTED_TAB_TYPE_KEY";
    private RewardsTab selectedTab;

    public RewardsTabsPresenter(RewardsTabsView view, RewardsTab tabTypeToShow) {
        this.view = view;

        // A null tab means no tab was requested, so the rewards tab is used.
        if (tabTypeToShow == null) {
            selectedTab = RewardsTab.REWARDS;
        } else {
            selectedTab = tabTypeToShow;
        }
    }

    /**
     * When the bundle exists but has no entry under the key, getSerializable returns null and
     * selectedTab becomes null; setupTabs then marks no tab as selected.
     */
    private void restoreSelectedTab(Bundle savedState) {
        if (savedState != null) {
            //Get the tab type from the savedInstanceState, overriding the tab type passed to the constructor
            selectedTab = (RewardsTab) savedState.getSerializable(SELECTED_TAB_TYPE_KEY);
        }
    }

    void selectFaqTab() {
        selectedTab = RewardsTab.FAQ;
        view.showFaqTab();
    }

    void selectRewardsTab() {
        selectedTab = RewardsTab.REWARDS;
        view.showRewardsTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab must be restored before setupTabs, because the view selects the initial tab from
        // this value.
        restoreSelectedTab(savedInstanceState);
        view.setupTabs(selectedTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that restoreSelectedTab reads back.
        outState.putSerializable(SELECTED_TAB_TYPE_KEY, selectedTab);
    }

    public static enum RewardsTab {
        REWARDS,
        FAQ
    }

    interface RewardsTabsView {
        void showRewardsTab();

        void showFaqTab();

        void setupTabs(RewardsTab selectedTab);
    }
}
