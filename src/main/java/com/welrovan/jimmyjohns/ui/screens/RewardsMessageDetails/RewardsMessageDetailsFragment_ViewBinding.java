/*
 * Connects the four view fields of RewardsMessageDetailsFragment to views looked up by id in a
 * source view, and later clears them. The constructor fails if a required id is missing or has the
 * wrong view type. unbind may be called only once.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsMessageDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public final class RewardsMessageDetailsFragment_ViewBinding implements Unbinder {
    private RewardsMessageDetailsFragment target;

    @UiThread
    public RewardsMessageDetailsFragment_ViewBinding(RewardsMessageDetailsFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
        target.bodyLabel = Utils.findRequiredViewAsType(source, R.id.body_label, "field 'bodyLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        RewardsMessageDetailsFragment target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views.
        target.progressBar = null;
        target.headerImage = null;
        target.titleLabel = null;
        target.bodyLabel = null;
    }
}
