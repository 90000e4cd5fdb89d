/*
 * Connects the onboarding fragment's three view fields to views in the inflated layout and clears
 * them again on unbind; each lookup is required, so a layout missing one of the ids fails in the
 * constructor.
 */
package com.welrovan.jimmyjohns.ui.screens.FFOButtonOnboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.AnimatingFFOButton;

public class FFOButtonOnboardingFragment_ViewBinding implements Unbinder {
    private FFOButtonOnboardingFragment target;

    @UiThread
    public FFOButtonOnboardingFragment_ViewBinding(FFOButtonOnboardingFragment target, View source) {
        this.target = target;

        target.ffoButton = Utils.findRequiredView(source, R.id.ffo_button, "field 'ffoButton'");
        target.animatingLogoFFO = Utils.findRequiredViewAsType(source, R.id.jjLogo, "field 'animatingLogoFFO'", AnimatingFFOButton.class);
        target.startSub = Utils.findRequiredView(source, R.id.startSub, "field 'startSub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FFOButtonOnboardingFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy; the
        // fragment's posted runnable checks startSub for exactly this case.
        target.ffoButton = null;
        target.animatingLogoFFO = null;
        target.startSub = null;
    }
}
