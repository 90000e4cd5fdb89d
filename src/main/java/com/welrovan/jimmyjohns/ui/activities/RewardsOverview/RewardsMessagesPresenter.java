/*
 * Keeps a reference to the welcome screen's view only; no data is loaded and no view method is
 * called.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsOverview;

/**
 * Presenter of the rewards welcome screen; the welcome text is the dialog's own.
 */
public class RewardsMessagesPresenter {

    public interface MessagesView {
    }

    private final MessagesView view;

    public RewardsMessagesPresenter(MessagesView view) {
        this.view = view;
    }
}
