/*
 * Pager adapter that turns a badge list into page fragments up front: AVAILABLE badges become
 * progress fragments, ACHIEVED badges become rewards fragments, and badges with any other status
 * get no page.
 */
package com.welrovan.jimmyjohns.ui.activities.BadgesModal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import app.alerts.AlertType;
import rewards.ProgressBadgeFragment;
import rewards.RewardsBadgeFragment;

import java.util.ArrayList;
import java.util.List;

class BadgesPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    BadgesPagerAdapter(FragmentManager fm, List<RewardsBadge> badges) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen, and the other
        // pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The mode comes from the input count, not from the pages actually built: two badges where
        // one has another status give a single page that is still marked MULTI_ALERT.
        AlertType alertType = badges.size() > 1 ? AlertType.MULTI_ALERT : AlertType.SINGLE_ALERT;
        for (RewardsBadge badge : badges) {
            switch (badge.getStatus()) {
                case AVAILABLE:
                    this.fragments.add(ProgressBadgeFragment.newInstance(badge, alertType));
                    break;
                case ACHIEVED:
                    this.fragments.add(RewardsBadgeFragment.newInstance(badge, alertType));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getCount() {
        // The count is the number of fragments built, which can be smaller than the number of
        // badges passed in.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
