/*
 * Splits rewards badges into two ViewPager2 pages, each a BadgesFragment: available badges at
 * position 0 and achieved badges at any other position. The constructor builds both fragments
 * once, and createFragment returns those same instances. As a result, later calls to setListener
 * and updateBadges reach the pages being shown. Badges with any other status appear on neither
 * page.
 */
package app.adapters;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadgeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.badges.BadgesFragment;

import app.resources.AppContext;
import app.resources.StringIds2;

public class RewardsPagerAdapter extends FragmentStateAdapter {
  final BadgesFragment availableTab;
  final BadgesFragment achievedTab;

  public RewardsPagerAdapter(Fragment fragment, List<RewardsBadge> badges, RewardsBadgeAdapter.OnBadgeClickListener listener) {
    super(fragment);

    availableTab = BadgesFragment.newInstance(filterAvailable(badges), AppContext.getStringById(StringIds2.availableBadgesTitle));
    achievedTab = BadgesFragment.newInstance(filterAchieved(badges), AppContext.getStringById(StringIds2.achievedBadgesTitle));

    setListener(listener);
  }

  /**
   * Keeps the input order. For example, [A available, B achieved, C available] gives [B] here and
   * [A, C] from filterAvailable.
   */
  private List<RewardsBadge> filterAchieved(List<RewardsBadge> badges) {
    List<RewardsBadge> filtered = new ArrayList<>();

    for (RewardsBadge badge : badges) {
      if (badge.getStatus() == RewardsBadgeStatus.ACHIEVED)
        filtered.add(badge);
    }

    return filtered;
  }

  private List<RewardsBadge> filterAvailable(List<RewardsBadge> badges) {
    List<RewardsBadge> filtered = new ArrayList<>();

    for (RewardsBadge badge : badges) {
      if (badge.getStatus() == RewardsBadgeStatus.AVAILABLE)
        filtered.add(badge);
    }

    return filtered;
  }

  private BadgesFragment getFragment(int position) {
    if (position == 0)
      return availableTab;
    return achievedTab;
  }

  @Override
  public Fragment createFragment(int position) {
    return getFragment(position);
  }

  /**
   * Merges both tabs' badge-to-view maps; if a badge key is in both, the achieved tab's view wins
   * because it is added second.
   */
  public Map<RewardsBadge, View> getSavedStates() {
    Map<RewardsBadge, View> states = new HashMap<>();

    states.putAll(availableTab.getBadgeViews());
    states.putAll(achievedTab.getBadgeViews());

    return states;
  }

  public void setListener(RewardsBadgeAdapter.OnBadgeClickListener listener) {
    availableTab.setListener(listener);
    achievedTab.setListener(listener);
  }

  /**
   * Re-filters the full list on each call, so each tab receives a new list.
   */
  public void updateBadges(List<RewardsBadge> badges) {
    availableTab.setBadges(filterAvailable(badges));
    achievedTab.setBadges(filterAchieved(badges));
  }

  @Override
  public int getItemCount() {
    return 2;
  }
}
