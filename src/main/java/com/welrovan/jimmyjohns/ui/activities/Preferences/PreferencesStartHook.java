package com.welrovan.jimmyjohns.ui.activities.Preferences;

import app.lifecycle.BasePresenter;

/**
 * Hooks into the start lifecycle event and forwards it to the listener given at construction.
 */
public class PreferencesStartHook extends BasePresenter {
    private PreferencesStartListener listener;

    public interface PreferencesStartListener {
        void onStartReady();
    }

    /**
     * The listener is stored as given; a null one only fails when onStart runs.
     */
    PreferencesStartHook(PreferencesStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, and only after the base onStart returns.
        listener.onStartReady();
    }
}
