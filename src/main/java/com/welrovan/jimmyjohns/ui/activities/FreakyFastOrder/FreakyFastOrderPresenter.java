/*
 * Runs two setup calls on the view in a fixed order.
 */
package com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder;

/**
 * Sets up the host of the quick reorder screens: the activity registers for order updates and
 * shows the root fragment, which runs the flow itself.
 */
public class FreakyFastOrderPresenter {

    public interface FreakyFastOrderView {
        void attachView();
        void addRootFragment();
    }

    private final FreakyFastOrderView view;

    public FreakyFastOrderPresenter(FreakyFastOrderView view) {
        this.view = view;
    }

    /**
     * attachView runs before addRootFragment, so the activity is registered for updates before the
     * root fragment can start the flow.
     */
    public void initialize() {
        view.attachView();
        view.addRootFragment();
    }

    /** The activity's own back handling already closes the screen; the flow keeps no state to undo. */
    public void handleBackPressed() {
    }
}
