/*
 * Holds the overview page's view and nothing else; it loads no data and calls nothing on the view.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

/**
 * Presenter of the rewards overview page; the page itself is the web view fragment's.
 */
public class RewardsOverviewPresenter {

    public interface RewardsOverviewView {
    }

    private final RewardsOverviewView view;

    public RewardsOverviewPresenter(RewardsOverviewView view) {
        this.view = view;
    }
}
