/*
 * Binds the rewards confirmation layout to its activity. A parent view group, a progress view, a
 * close button and a got-it button are assigned to the activity's fields, and taps on the two
 * buttons call closeButtonTapped and gotItButtonTapped. The two button views are also kept in this
 * binding so unbind() can detach their listeners after clearing the activity's fields. A second
 * unbind() throws.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsConfirmation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class RewardsConfirmationActivity_ViewBinding implements Unbinder {

    private RewardsConfirmationActivity boundActivity;

    private View closeButtonView;
    private View gotItButtonView;

    @UiThread
    public RewardsConfirmationActivity_ViewBinding(RewardsConfirmationActivity activity, View view) {
        this.boundActivity = activity;

        activity.confirmationParent = Utils.findRequiredViewAsType(view, R.id.confirmation_parent, "field 'confirmationParent'", ViewGroup.class);
        // The progress view is taken as a plain View with no type check, so any view type under
        // this id is accepted.
        activity.progressBar = Utils.findRequiredView(view, R.id.rewardsFailureProgressBar, "field 'progressBar'");

        // The view is found once and then cast to ImageView, so both a missing id and a wrong view
        // type fail here, with the quoted description in the message.
        View oInternalView = Utils.findRequiredView(view, R.id.btnClose, "field 'closeButton' and method 'closeButtonTapped'");
        activity.closeButton = Utils.castView(oInternalView, R.id.btnClose, "field 'closeButton'", ImageView.class);
        this.closeButtonView = oInternalView;
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.closeButtonTapped();
            }
        });

        oInternalView = Utils.findRequiredView(view, R.id.btnGotIt, "field 'gotItButton' and method 'gotItButtonTapped'");
        activity.gotItButton = Utils.castView(oInternalView, R.id.btnGotIt, "field 'gotItButton'", StarButton.class);
        this.gotItButtonView = oInternalView;
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.gotItButtonTapped();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardsConfirmationActivity activity = this.boundActivity;
        // boundActivity doubles as the bound flag: it is null after the first unbind(), so a
        // repeat call is rejected.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.confirmationParent = null;
            activity.progressBar = null;
            activity.closeButton = null;
            activity.gotItButton = null;

            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;

            this.gotItButtonView.setOnClickListener(null);
            this.gotItButtonView = null;
        }
    }
}
