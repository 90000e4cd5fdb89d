/*
 * Hosts the rewards area. On view creation it sets up an error panel with a try-again button and
 * asks its presenter for the first load. Once the presenter picks a tab, it swaps a child fragment
 * into the bottom container. The presenter drives the screen state through the RewardsFragmentView
 * methods. The fragment owns the toolbar menu: it hides the cart item and adds an inbox item whose
 * badge is rebuilt each time the menu is invalidated. The requested sub-tab travels from
 * newInstance through the fragment arguments into createPresenter.
 */
package mellatra;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.binding.PanelBinding;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.rewards2.RewardsPresenter;
import app.session.SessionManager;
import app.network.OrderingService;

import com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox.RewardsMessagesInboxActivity;
import com.welrovan.jimmyjohns.ui.views.BadgeView;

import base.BaseFragment;

import rewards.tabs.RewardsTabsFragment;

public class RewardsFragment extends BaseFragment<RewardsFragmentPresenter, PanelBinding>
        implements RewardsFragmentPresenter.RewardsFragmentView {
    /**
     * Set in onCreateOptionsMenu and read by onPrepareOptionsMenu and onInboxClicked; Android
     * creates the options menu before preparing it, so it is set by then.
     */
    private MenuItem inboxMenuItem;

    private void onInboxClicked(View view) {
        // Once an action view replaces the inbox item, taps land on that view instead of reaching
        // onOptionsItemSelected, so they are routed back through it to reuse the same id check and
        // presenter call.
        onOptionsItemSelected(inboxMenuItem);
    }

    private void onFooterClicked(View view) {
        // Wired to the error panel's try-again button; it refetches the customer's rewards info,
        // and does nothing at all when no customer is signed in.
        getPresenter().reload();
    }

    public static RewardsFragment newInstance(RewardsPresenter.RewardsTab tabToNavigateTo) {
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so the tab survives fragment recreation; createPresenter
        // reads it back under the same key, and a null tab is passed along unchanged.
        bundle.putSerializable("EXTRA_REWARDS_SUB_TAB_TO_NAVIGATE_TO", tabToNavigateTo);
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public RewardsFragmentPresenter createPresenter(Bundle bundle) {
        RewardsPresenter.RewardsTab subTab = (RewardsPresenter.RewardsTab) getArguments().getSerializable("EXTRA_REWARDS_SUB_TAB_TO_NAVIGATE_TO");
        return new RewardsFragmentPresenter(this, SessionManager.getInstance(), OrderingService.getInstance(), EventBus.getDefault(), subTab);
    }

    @Override
    public PanelBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PanelBinding.inflate(inflater, container, false);
    }

    @Override
    public void refreshMenu() {
        // Invalidating makes Android call onPrepareOptionsMenu again, which is how a new unread
        // count or program state reaches the badge.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void openInbox() {
        startActivity(new Intent(getActivity(), RewardsMessagesInboxActivity.class));
    }

    @Override
    public void showRewardsTab(boolean overrideRewardsAlreadyInProgress, RewardsPresenter.RewardsTab subTab) {
        // Hiding topContent removes the error panel; replace rather than add keeps a single child
        // in rewardsContainer even when a tab is chosen again after a try-again.
        getBinding().topContent.setVisibility(View.GONE);
        getBinding().bottomContentContainer.setVisibility(View.VISIBLE);
        app.rewards2.RewardsFragment rewardsFragment = app.rewards2.RewardsFragment.newInstance(overrideRewardsAlreadyInProgress, subTab);
        getChildFragmentManager().beginTransaction().replace(ResourceIds.rewardsContainer, rewardsFragment, rewardsFragment.getClass().getName()).commit();
    }

    @Override
    public void showOffersTab(boolean overrideRewardsAlreadyInProgress) {
        getBinding().topContent.setVisibility(View.GONE);
        getBinding().bottomContentContainer.setVisibility(View.VISIBLE);
        RewardsTabsFragment rewardsFragment2 = RewardsTabsFragment.newInstance(overrideRewardsAlreadyInProgress);
        getChildFragmentManager().beginTransaction().replace(ResourceIds.rewardsContainer, rewardsFragment2, rewardsFragment2.getClass().getName()).commit();
    }

    @Override
    public void setLoading(boolean visible) {
        getBinding().layoutSlider.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContent() {
        getBinding().topContent.setVisibility(View.VISIBLE);
        getBinding().bottomContentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The host's cart item gives way to the inbox item.
        menu.findItem(ResourceIds.menuCart).setVisible(false);
        inboxMenuItem = menu.add(0, ResourceIds.rewardsInboxMenuItem, 1, "Rewards Inbox");
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the inbox badge in the toolbar instead of
        // the overflow menu.
        inboxMenuItem.setShowAsAction(2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != ResourceIds.rewardsInboxMenuItem) {
            return false;
        }
        getPresenter().openRewardsInbox();
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        RewardsFragment reward = this;
        int unreadCount = ((RewardsFragmentPresenter) reward.getPresenter()).getUnreadCount();
        boolean hasProgram = ((RewardsFragmentPresenter) reward.getPresenter()).hasRewardsProgram();
        View view = BadgeView.createCountBadge(reward.getContext(), hasProgram, unreadCount);
        reward.inboxMenuItem.setActionView(view);
        // Without a known rewards program the badge still appears but its listener is cleared, so
        // taps do nothing; this also drops a listener set on an earlier pass.
        if (hasProgram) {
            reward.inboxMenuItem.getActionView().setOnClickListener((clicked) -> reward.onInboxClicked(clicked));
        } else {
            reward.inboxMenuItem.getActionView().setOnClickListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().topContentContainer.titleText.setText(StringIds.rewardsErrorTitle);
        getBinding().topContentContainer.subtitleText.setText(StringIds.rewardsErrorMessage);
        getBinding().topContentContainer.badge.setVisibility(View.VISIBLE);
        getBinding().topContentContainer.secondStar.setVisibility(View.GONE);
        getBinding().topContentContainer.firstStar.setText(StringIds.tryAgain);
        RewardsFragment reward = this;
        getBinding().topContentContainer.firstStar.setOnClickListener((clicked) -> reward.onFooterClicked(clicked));
        getPresenter().initialLoad();
    }
}
