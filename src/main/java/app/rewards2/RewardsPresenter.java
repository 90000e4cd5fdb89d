/*
 * Tracks the selected rewards tab and two force-refresh flags. It tells the view to build the tabs
 * when the view is created and to show a tab's content when a tab is selected. All three values
 * are kept across recreation through the saved-state bundle.
 */
package app.rewards2;

import android.os.Bundle;

import app.lifecycle.BasePresenter;

public class RewardsPresenter extends BasePresenter {

    private final RewardsView host;
    private RewardsTab selectedTab;
    private boolean forceBadgesRefresh;
    private boolean forceRewardsRefresh;

    public RewardsPresenter(RewardsView host, RewardsTab tabToNavigateTo, boolean forceRewardsRefresh) {
        this.host = host;

        // A null tab maps to STATUS. The badges flag starts with the same value as the rewards
        // flag.
        if (tabToNavigateTo == null) {
            selectedTab = RewardsTab.STATUS;
        } else {
            selectedTab = tabToNavigateTo;
        }

        this.forceRewardsRefresh = forceRewardsRefresh;
        this.forceBadgesRefresh = forceRewardsRefresh;
    }

    /**
     * A saved bundle overrides the constructor values, and missing flags default to true. A bundle
     * without the tab key yields null, and setupTabs then marks no tab as selected.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedTab = (RewardsTab) savedInstanceState.getSerializable("SELECTED_TAB_TYPE_KEY");
            forceRewardsRefresh = savedInstanceState.getBoolean("FORCE_REWARDS_AND_POINTS_DATA_REFRESH_KEY", true);
            forceBadgesRefresh = savedInstanceState.getBoolean("FORCE_BADGES_DATA_REFRESH_KEY", true);
        }
    }

    /**
     * Trace from both flags true. STATUS shows with true, leaving rewards false and badges true.
     * BADGES then shows with true, leaving rewards true and badges false. Returning to STATUS
     * refreshes again, so each switch marks the tab just left for refresh.
     */
    void selectBadgesTab() {
        selectedTab = RewardsTab.BADGES;
        host.showBadgesTab(forceBadgesRefresh);
        forceRewardsRefresh = true;
        forceBadgesRefresh = false;
    }

    /**
     * forceBadgesRefresh is left unchanged here, while the status tab will refresh on its next
     * selection.
     */
    void selectFaqTab() {
        selectedTab = RewardsTab.FAQ;
        host.showFaqTab();
        forceRewardsRefresh = true;
    }

    void selectStatusTab() {
        selectedTab = RewardsTab.STATUS;
        host.showStatusTab(forceRewardsRefresh);
        forceRewardsRefresh = false;
        forceBadgesRefresh = true;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        restoreState(savedInstanceState);
        host.setupTabs(selectedTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("SELECTED_TAB_TYPE_KEY", selectedTab);
        outState.putBoolean("FORCE_REWARDS_AND_POINTS_DATA_REFRESH_KEY", forceRewardsRefresh);
        outState.putBoolean("FORCE_BADGES_DATA_REFRESH_KEY", forceBadgesRefresh);
    }

    public enum RewardsTab {
        STATUS,
        BADGES,
        FAQ
    }

    interface RewardsView {

        void showBadgesTab(boolean forceRefresh);

        void setupTabs(RewardsTab selectedTab);

        void showStatusTab(boolean forceRewardsRefresh);

        void showFaqTab();
    }
}
