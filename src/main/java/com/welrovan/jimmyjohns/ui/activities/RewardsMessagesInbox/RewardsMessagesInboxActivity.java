/*
 * Hosts the rewards messages inbox and a selected message's detail in one fragment container, with
 * a presenter making the decisions. The adapter's read callback goes to the presenter, which calls
 * back showMessageDetail and updates the unread count. onCreate asks the presenter to show the
 * inbox only on a fresh launch. The inbox fragment is added without a back stack entry and the
 * detail fragment with one, so Back from a detail returns to the inbox.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsMessagesInbox;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;

import activities.BaseActivity;

import app.adapters.RewardsMessageAdapter;
import app.binding.ToolbarLayoutBinding;
import rewards.message.RewardsMessageFragment;
import app.rewards4.RewardsMessagesFragment;
import app.resources.ResourceIds;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;

/**
 * Shows the rewards messages inbox and the details of a selected message.
 */
public class RewardsMessagesInboxActivity extends BaseActivity<ToolbarLayoutBinding, RewardsMessagesInboxPresenter>
        implements RewardsMessageAdapter.MessageReadListener, RewardsMessagesInboxPresenter.View {

    @Override
    public void onMessageRead(RewardsMessage message, List<RewardsMessage> messages) {
        // The whole list goes along with the opened message so the presenter can recount unread
        // messages after marking this one read.
        getLifecycleDelegate().onMessageOpened(message, messages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Only a null state shows the inbox. After recreation the fragment manager restores
        // whichever fragment was showing, and adding the inbox again would replace it.
        getLifecycleDelegate().showInboxOnFirstLaunch(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater layoutInflater) {
        return ToolbarLayoutBinding.inflate(layoutInflater);
    }

    @Override
    public void showInbox() {
        // The tag lookup stops a second inbox fragment from replacing one that is already added to
        // the container.
        Fragment existingFragment = (RewardsMessagesFragment) getSupportFragmentManager().findFragmentByTag("REWARDS_INBOX_FRAGMENT_TAG");
        if (existingFragment != null && existingFragment.isAdded()) return;

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.fragmentContainer, new RewardsMessagesFragment(), "REWARDS_INBOX_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void showMessageDetail(RewardsMessage message) {
        Fragment existingFragment = (RewardsMessageFragment) getSupportFragmentManager().findFragmentByTag("REWARDS_MESSAGES_FRAGMENT_TAG");
        // While a detail fragment with this tag is added, further calls do nothing, so the message
        // on screen is not replaced.
        if (existingFragment != null && existingFragment.isAdded()) return;

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.fragmentContainer, RewardsMessageFragment.newInstance(message), "REWARDS_MESSAGES_FRAGMENT_TAG")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);

        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, getBinding().appBar);
    }

    @Override
    public RewardsMessagesInboxPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter gets the shared session and the default event bus, which is where the
        // unread count is posted.
        return new RewardsMessagesInboxPresenter(this, SessionManager.getInstance(), EventBus.getDefault());
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }
}
