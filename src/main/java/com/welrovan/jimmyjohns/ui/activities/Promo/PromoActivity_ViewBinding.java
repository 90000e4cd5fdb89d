/*
 * Connects the promo layout to its activity. The constructor resolves ten views from the root and
 * assigns them to the activity's fields. It also attaches click listeners to three views, which
 * forward to mainButtonClicked, linkTextClicked and closeButtonClicked. Those three clickable
 * views are also kept in this binding's own fields, because unbind() needs them to detach the
 * listeners after it has cleared the activity's fields. Construct on the UI thread once the layout
 * exists; unbind() may run only once.
 */
package com.welrovan.jimmyjohns.ui.activities.Promo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class PromoActivity_ViewBinding implements Unbinder {

    private PromoActivity boundActivity;

    /**
     * Untyped references to the clickable views, kept only so unbind() can remove their listeners.
     */
    private View mainButtonView;
    private View linkTextView;
    private View closeButtonView;

    @UiThread
    public PromoActivity_ViewBinding(PromoActivity activity, View view) {
        this.boundActivity = activity;

        // Each lookup throws if the id is missing from the layout, and the quoted description
        // names the field in that error.
        activity.invisibleAppBar = Utils.findRequiredView(view, R.id.invisibleAppBar, "field 'invisibleAppBar'");
        activity.promoActivityRoot = Utils.findRequiredView(view, R.id.promoActivityRoot, "field 'promoActivityRoot'");
        activity.fauxStartOrderFragmentRoot = Utils.findRequiredViewAsType(view, R.id.fauxStartOrderFragmentRoot,
                "field 'fauxStartOrderFragmentRoot'", ConstraintLayout.class);
        activity.logoContainer = Utils.findRequiredView(view, R.id.logo_container, "field 'logoContainer'");
        activity.promoContainer = Utils.findRequiredView(view, R.id.promoContainer, "field 'promoContainer'");
        activity.promoImageView = Utils.findRequiredViewAsType(view, R.id.promoImage, "field 'promoImageView'",
                ImageView.class);
        activity.promoProgressBar = Utils.findRequiredViewAsType(view, R.id.promoProgressBar, "field 'promoProgressBar'",
                ProgressBar.class);


        // The view is fetched once as a plain View and then cast. The same object serves as the
        // activity's StarButton field and as the listener holder here, and a wrong type in the
        // layout fails at castView.
        View oInternalView = Utils.findRequiredView(view, R.id.mainButton, "field 'mainButton' and method 'mainButtonClicked'");
        activity.mainButton = Utils.castView(oInternalView, R.id.mainButton, "field 'mainButton'", StarButton.class);
        this.mainButtonView = oInternalView;
        // A second tap handled before the debouncing listener's re-enable post runs on the main
        // thread is dropped, so a quick double tap reaches mainButtonClicked once.
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.mainButtonClicked();
            }
        });

        oInternalView = Utils.findRequiredView(view, R.id.linkText, "field 'linkTextView' and method 'linkTextClicked'");
        activity.linkTextView = Utils.castView(oInternalView, R.id.linkText, "field 'linkTextView'", TextView.class);
        this.linkTextView = oInternalView;
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.linkTextClicked();
            }
        });

        activity.topGuide = Utils.findRequiredViewAsType(view, R.id.top_guide, "field 'topGuide'", Guideline.class);

        // The close button is bound only for its click and gets no activity field, so unbind()
        // reaches it only through closeButtonView.
        oInternalView = Utils.findRequiredView(view, R.id.btnClose, "method 'closeButtonClicked'");
        this.closeButtonView = oInternalView;
        oInternalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.closeButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PromoActivity activity = this.boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;

            activity.invisibleAppBar = null;
            activity.promoActivityRoot = null;
            activity.fauxStartOrderFragmentRoot = null;
            activity.logoContainer = null;
            activity.promoContainer = null;
            activity.promoImageView = null;
            activity.promoProgressBar = null;
            activity.mainButton = null;
            activity.linkTextView = null;
            activity.topGuide = null;

            // Listeners are detached through this binding's copies, since the matching activity
            // fields were just nulled.
            this.mainButtonView.setOnClickListener(null);
            this.mainButtonView = null;

            this.linkTextView.setOnClickListener(null);
            this.linkTextView = null;

            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
        }
    }
}
