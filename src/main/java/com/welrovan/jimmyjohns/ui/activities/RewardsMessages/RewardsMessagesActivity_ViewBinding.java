/*
 * Ties the rewards messages activity's toolbar field to the toolbar in the inflated layout.
 * unbind() releases the view by setting that field back to null.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsMessages;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class RewardsMessagesActivity_ViewBinding implements Unbinder {

    private RewardsMessagesActivity boundActivity;

    @UiThread
    public RewardsMessagesActivity_ViewBinding(RewardsMessagesActivity activity, View view) {
        this.boundActivity = activity;

        // Throws if the layout has no toolbar id or the view there is not a Toolbar; the quoted
        // text names the field in that error.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsMessagesActivity activity = this.boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.toolbar = null;
        }
    }
}
