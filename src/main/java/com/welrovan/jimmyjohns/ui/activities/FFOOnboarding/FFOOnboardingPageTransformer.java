/*
 * Sets the alpha of each page from the scroll position that ViewPager reports for it.
 */
package com.welrovan.jimmyjohns.ui.activities.FFOOnboarding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Fades a page out as it scrolls away from the centre (position 0) and in as it arrives. */
public class FFOOnboardingPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // A page at 0.5 gets alpha 0.5, and one at -1 or 1 gets 0; max keeps farther pages at 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
