/*
 * Looks up the toolbar under the given root view and stores it on the activity. unbind() later
 * sets that field to null so the activity no longer holds the view.
 */
package com.welrovan.jimmyjohns.ui.activities.Preferences;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class PreferencesActivity_ViewBinding implements Unbinder {

    private PreferencesActivity boundActivity;

    @UiThread
    public PreferencesActivity_ViewBinding(PreferencesActivity activity, View view) {
        this.boundActivity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferencesActivity activity = this.boundActivity;
        // A null boundActivity means unbind() already ran, so a second call fails fast instead of
        // silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.toolbar = null;
        }
    }
}
