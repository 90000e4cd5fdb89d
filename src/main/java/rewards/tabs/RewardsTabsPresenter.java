/*
 * Tracks which rewards tab is selected and whether the home tab should force a data refresh, and
 * keeps both across saved instance state. onCreate restores that state and then has the view build
 * the tabs with the current selection. selectHome and selectHistory record the tab and tell the
 * view which content to show.
 */
package rewards.tabs;

import android.os.Bundle;

import app.lifecycle.BasePresenter;
import app.session.SessionManager;

final class RewardsTabsPresenter extends BasePresenter {

    enum TabType {
        REWARDS_HOME,
        REWARDS_HISTORY
    }

    interface TabsView {
        void showMellaTra(boolean forceRefresh);
        void setupTabs(TabType selectType);
        void showHistory();
    }

    private final TabsView view;
    private final SessionManager account;
    private boolean forceRefresh;

    private RewardsTabsPresenter.TabType selectedTab;

    RewardsTabsPresenter(TabsView view, SessionManager account, boolean forceRefresh) {
        this.view = view;
        this.account = account;
        this.selectedTab = RewardsTabsPresenter.TabType.REWARDS_HOME;
        this.forceRefresh = forceRefresh;
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved values replace the constructor defaults. A missing refresh key counts as true.
            this.selectedTab = (TabType)savedInstanceState.getSerializable("SELECTED_TAB_TYPE_KEY");
            this.forceRefresh = savedInstanceState.getBoolean("FORCE_REWARDS_DATA_REFRESH_KEY", true);
        }
    }

    void selectHistory() {
        this.selectedTab = TabType.REWARDS_HISTORY;
        this.view.showHistory();
    }

    void selectHome() {
        this.selectedTab = TabType.REWARDS_HOME;
        this.view.showMellaTra(this.forceRefresh);
        // Only the first home display can pass the original flag. Every later one forces a
        // refresh.
        this.forceRefresh = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load the saved state
        restoreState(savedInstanceState);

        // set up the tabs
        this.view.setupTabs(this.selectedTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("SELECTED_TAB_TYPE_KEY", this.selectedTab);
        outState.putBoolean("FORCE_REWARDS_DATA_REFRESH_KEY",forceRefresh);
    }
}
