/*
 * Gives TabLayout selection, unselection and reselection empty bodies, so a subclass overrides
 * only the events it reacts to.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

/** A tab listener whose callbacks do nothing; callers override the ones they need. */
public abstract class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
