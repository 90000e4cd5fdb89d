/*
 * Supplies the three pages of a ViewPager2: position 0 (or below) gives FirstTabFragment, position
 * 1 gives AnimatedFragment, and any higher position gives ThirdTabFragment. Each call to
 * createFragment builds a new instance.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.firsttab.FirstTabFragment;

import app.ui.animation.AnimatedFragment;

import app.thirdtab.ThirdTabFragment;

public class MainPagerAdapter extends FragmentStateAdapter {
  public MainPagerAdapter(FragmentActivity activity) {
    super(activity);
  }

  @Override
  public Fragment createFragment(int position) {
    if (position < 1) return new FirstTabFragment();
    if (position == 1) return new AnimatedFragment();
    return new ThirdTabFragment();
  }

  @Override
  public int getItemCount() {
    return 3;
  }
}
