/*
 * Connects FFOOnboardingActivity to its layout. The constructor finds the ViewPager and both
 * buttons in the given root view, throwing if any is missing, stores the pager in the activity's
 * field and routes each button's clicks to the matching activity method. unbind undoes this and
 * may run only once.
 */
package com.welrovan.jimmyjohns.ui.activities.FFOOnboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class FFOOnboardingActivity_ViewBinding implements Unbinder
{
    private FFOOnboardingActivity target;

    private View closeButton;
    private View gotItButton;

    @UiThread
    public FFOOnboardingActivity_ViewBinding(FFOOnboardingActivity target, View source)
    {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        closeButton = Utils.findRequiredView(source, R.id.btnClose,
                "method 'onCloseButtonClicked'");
        // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap
        // calls onCloseButtonClicked once.
        closeButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onCloseButtonClicked();
            }
        });

        gotItButton = Utils.findRequiredView(source, R.id.gotItBtn,
                "method 'onGotItButtonClicked'");
        gotItButton.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onGotItButtonClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FFOOnboardingActivity target = this.target;
        // target is cleared before anything else, so a second unbind hits this check and throws
        // instead of releasing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        // Removing the listeners stops the buttons holding references back to the activity through
        // the click handlers.
        closeButton.setOnClickListener(null);
        closeButton = null;
        gotItButton.setOnClickListener(null);
        gotItButton = null;
    }


}
