/*
 * Feeds a ViewPager a single page; getItem ignores the position and builds a new fragment each
 * time it is asked.
 */
package com.welrovan.jimmyjohns.ui.activities.FFOOnboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrovan.jimmyjohns.ui.screens.FFOButtonOnboarding.FFOButtonOnboardingFragment;

/** The onboarding pages; the button page is the one the tree holds. */
public class FFOOnboardingPagerAdapter extends FragmentPagerAdapter {

    public FFOOnboardingPagerAdapter(@NonNull FragmentManager fragmentManager) {
        // Only the fragment on screen is resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new FFOButtonOnboardingFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
