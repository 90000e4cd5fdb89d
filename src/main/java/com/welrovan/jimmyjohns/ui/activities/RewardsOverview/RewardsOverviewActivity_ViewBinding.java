/*
 * Resolves the toolbar from the rewards overview layout into the activity's toolbar field when
 * constructed. unbind() sets that field back to null so the view is released.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsOverview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class RewardsOverviewActivity_ViewBinding implements Unbinder {

    private RewardsOverviewActivity boundActivity;

    @UiThread
    public RewardsOverviewActivity_ViewBinding(RewardsOverviewActivity activity, View view) {
        this.boundActivity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsOverviewActivity activity = this.boundActivity;
        // Calling unbind() twice fails here, because the first call already set boundActivity to
        // null and cleared the activity's toolbar field.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.toolbar = null;
        }
    }
}
