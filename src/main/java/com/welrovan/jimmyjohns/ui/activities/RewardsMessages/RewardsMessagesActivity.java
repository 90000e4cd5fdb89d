/*
 * Hosts the rewards message screens in one fragment container, switching between an inbox list and
 * a single-message detail view. The activity creates its binding and presenter, sets up the
 * toolbar with an up button, then passes the saved state to the presenter in onCreate. The
 * presenter is given this activity as its MessagesView, and the inbox's loaded messages reach it
 * through onMessagesLoaded.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsMessages;

import resources.Ids;

import databinding.RewardsMessagesBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;

import inbox.RewardsInboxFragment;

import messages.RewardsMessagesFragment;

import java.util.List;

import preferences.AppPreferences;

import repository.AppRepository;

import views.InboxView;

public class RewardsMessagesActivity extends BaseActivity<RewardsMessagesBinding, RewardsMessagesPresenter>
        implements InboxView.InboxListener, RewardsMessagesPresenter.MessagesView {

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override public RewardsMessagesPresenter createPresenter(Bundle savedInstanceState) {
        return new RewardsMessagesPresenter(this, AppRepository.getInstance(), AppPreferences.getInstance());
    }

    @Override public RewardsMessagesBinding inflateBinding(LayoutInflater inflater) {
        return RewardsMessagesBinding.inflate(inflater);
    }

    @Override public void onMessagesLoaded(RewardsMessage selectedMessage,
            List<RewardsMessage> allMessages) {
        // The activity does not pick a screen itself; the selected message and full list go to the
        // presenter to decide what to show.
        getPresenter().handleMessagesLoaded(selectedMessage, allMessages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The saved state is null on first launch, so the presenter can tell a fresh start from a
        // recreation.
        getPresenter().initialize(savedInstanceState);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back: it pops the detail fragment if one is on the back
            // stack, otherwise the activity finishes.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void showMessageDetail(RewardsMessage message) {
        RewardsMessagesFragment rewardsMessagesFragment =
                (RewardsMessagesFragment) getSupportFragmentManager().findFragmentByTag(
                        "REWARDS_MESSAGES_FRAGMENT_TAG");
        // A detail fragment with this tag that is already attached is left alone, so repeated
        // calls do not stack duplicate entries.
        if (rewardsMessagesFragment == null || !rewardsMessagesFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(Ids.fragmentContainer, RewardsMessagesFragment.newInstance(message),
                            "REWARDS_MESSAGES_FRAGMENT_TAG")
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override public void showRewardsInbox() {
        RewardsInboxFragment rewardsInboxFragment =
                (RewardsInboxFragment) getSupportFragmentManager().findFragmentByTag(
                        "REWARDS_INBOX_FRAGMENT_TAG");
        if (rewardsInboxFragment == null || !rewardsInboxFragment.isAdded()) {
            // This commit adds no back stack entry, so pressing back never undoes it.
            getSupportFragmentManager().beginTransaction()
                    .replace(Ids.fragmentContainer, new RewardsInboxFragment(), "REWARDS_INBOX_FRAGMENT_TAG")
                    .commit();
        }
    }
}
