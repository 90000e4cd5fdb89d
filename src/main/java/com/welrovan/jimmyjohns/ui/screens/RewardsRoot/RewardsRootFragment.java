/*
 * Hosts the rewards area as three tabs: home, history and FAQ. Each tab swaps a child fragment
 * into R.id.contentContainer. The presenter calls setupTabs with the tab to start on, and the tab
 * listener turns positions 0, 1 and 2 into presenter callbacks. Each show...Fragment method
 * replaces the content only when its tagged fragment is not already added. The options menu adds
 * an inbox item whose badge shows the presenter's unread count. refreshOptionsMenu rebuilds that
 * menu, and a fragment result on "BADGES_FAQ_REQUEST_KEY" is passed on to the presenter.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsRoot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.RewardsMessages.RewardsMessagesActivity;
import com.welrovan.jimmyjohns.ui.screens.RewardsHistory.RewardsHistoryFragment;
import com.welrovan.jimmyjohns.ui.screens.MellaTra.MellaTraFragment;
import com.welrovan.jimmyjohns.ui.screens.WebView.WebViewFragment;

import listeners.OnTabSelectedListener;

import mvp.MvpFragment;

import repositories.AccountRepository;

import app.rx.SchedulerProvider;

import widgets.BadgeViewFactory;

public final class RewardsRootFragment extends MvpFragment<RewardsRootPresenter>
        implements RewardsRootPresenter.RewardsRootView {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Nullable
    @Override
    public View inflateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_rewards_root, container, false);
    }

    @Override
    public RewardsRootPresenter createPresenter(@Nullable final Bundle savedInstanceState) {
        return new RewardsRootPresenter(this, AccountRepository.getInstance(), SchedulerProvider.getInstance());
    }

    @Override
    public void setupTabs(@NonNull final RewardsRootPresenter.Tab selectedTab) {
        // Existing tabs are removed so the three tabs below are not added twice.
        tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // These positions match the indices given to addTab below. Any other position is
                // ignored.
                final int position = tab.getPosition();

                switch (position) {
                    case 0: {
                        getPresenter().onHomeTabSelected();

                        break;
                    }

                    case 1: {
                        getPresenter().onHistoryTabSelected();

                        break;
                    }

                    case 2: {
                        getPresenter().onFaqTabSelected();

                        break;
                    }
                }
            }
        });
        // The listener is added before the tabs, so selecting the tab that matches selectedTab
        // runs it through the same presenter callback as a user tap would.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_rewards),
                0, selectedTab == RewardsRootPresenter.Tab.REWARDS_HOME);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_history),
                1, selectedTab == RewardsRootPresenter.Tab.REWARDS_HISTORY);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_title_faq),
                2, selectedTab == RewardsRootPresenter.Tab.REWARDS_FAQ);
    }

    @Override
    public void openRewardsInbox() {
        // The inbox opens as its own activity rather than as a child fragment.
        final Intent intent = new Intent(getActivity(), RewardsMessagesActivity.class);

        startActivity(intent);
    }

    @Override
    public void showFaqTab() {
        // Index 2 is the FAQ tab, matching its position in setupTabs.
        tabLayout.selectTab(tabLayout.getTabAt(2));
        showFaqFragment();
    }

    @Override
    public void showHomeFragment() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag("REWARDS_HOME_FRAGMENT_TAG");

        // If the tagged fragment is already added, nothing is replaced, so it keeps its state. For
        // example, calling this twice in a row leaves the first MellaTraFragment in place.
        if (fragment == null || !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(
                            R.id.contentContainer,
                            new MellaTraFragment(),
                            "REWARDS_HOME_FRAGMENT_TAG"
                    )
                    .commit();
        }
    }

    @Override
    public void showHistoryFragment() {
        final Fragment fragment = getChildFragmentManager()
                .findFragmentByTag("REWARDS_HISTORY_FRAGMENT_TAG");

        // This check works the same way as in showHomeFragment, using the history tag.
        if (fragment == null || !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(
                            R.id.contentContainer,
                            new RewardsHistoryFragment(),
                            "REWARDS_HISTORY_FRAGMENT_TAG"
                    )
                    .commit();
        }
    }

    @Override
    public void showFaqFragment() {
        final Fragment fragment = getChildFragmentManager().findFragmentByTag("REWARDS_FAQ_FRAGMENT_TAG");

        // This check works the same way as in showHomeFragment, using the FAQ tag. The web
        // fragment gets the rewards overview URL and title strings.
        if (fragment == null || !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(
                            R.id.contentContainer,
                            WebViewFragment.newInstance(
                                    getString(R.string.url_rewards_overview),
                                    getString(R.string.freaky_fast_rewards),
                                    false,
                                    true
                            ),
                            "REWARDS_FAQ_FRAGMENT_TAG"
                    )
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner. Results are delivered only while this fragment is at least started, and
        // the listener is removed when it is destroyed.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "BADGES_FAQ_REQUEST_KEY",
                this,
                this::onBadgesFaqResult
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cart and account items are hidden while this screen provides the menu.
        menu.findItem(R.id.menuCart).setVisible(false);
        menu.findItem(R.id.menuAccount).setVisible(false);

        // The unread count is read each time the menu is built, so invalidating the menu refreshes
        // the badge.
        final int count = getPresenter().getUnreadMessageCount();
        final MenuItem item =
                menu.add(0, R.id.menuRewardsInbox, Menu.CATEGORY_SECONDARY, "Rewards Inbox");
        final View actionView = BadgeViewFactory.createBadgeView(getContext(), count);

        item.setActionView(actionView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // A menu item with a custom action view does not reach onOptionsItemSelected by itself
        // when tapped, so the click is passed on by hand.
        item.getActionView().setOnClickListener(v -> onInboxClicked(item, v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuRewardsInbox) {
            getPresenter().onRewardsInboxClicked();

            return true;
        }

        // Other items return false here instead of going to the superclass.
        return false;
    }

    @Override
    public void refreshOptionsMenu() {
        // This makes onCreateOptionsMenu run again, which rebuilds the inbox badge with the
        // current unread count.
        getActivity().invalidateOptionsMenu();
    }

    private void onInboxClicked(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    /**
     * The request key and the result bundle are ignored. Only the fact that a result arrived is
     * passed on.
     */
    private void onBadgesFaqResult(String requestKey, Bundle result) {
        getPresenter().onBadgesFaqResult();
    }
}
