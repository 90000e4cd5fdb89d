/*
 * Shows the rewards overview screen. It builds the view binding, installs the binding's toolbar as
 * the action bar and creates a RewardsMessagesPresenter with this activity as its view. On first
 * creation it also puts a message fragment into the layout's container.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsOverview;

import com.jimmyjohns.R;

import app.binding.RewardsOverviewBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import activities.BaseActivity;

import dialogs.MessageDialogFragment;

public class RewardsOverviewActivity extends BaseActivity<RewardsOverviewBinding, RewardsMessagesPresenter> implements RewardsMessagesPresenter.MessagesView {

    // Set only by RewardsOverviewActivity_ViewBinding; this class uses the binding's toolbar.
    Toolbar toolbar;

    @Override
    public Toolbar getToolbar()
    {
        return getBinding().toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up arrow, is handled as a back press and reported as
        // consumed.
        super.onBackPressed();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds, and adding another would stack a duplicate.
        if(savedInstanceState == null) {
            showRewardsDialog();
        }
    }

    public void showRewardsDialog(){
         MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(getString(R.string.reward_welcome_title), getString(R.string.try_again), true, true);
            // The fragment is added into R.id.container under its class name as tag rather than
            // shown as a floating dialog.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, messageDialogFragment, MessageDialogFragment.class.getName())
                    .commit();

    }

    @Override
    public RewardsOverviewBinding inflateBinding(LayoutInflater inflater) {
        return RewardsOverviewBinding.inflate(inflater);
    }

    @Override
    public RewardsMessagesPresenter createPresenter(Bundle savedInstanceState) {
        return new RewardsMessagesPresenter(this);
    }

}
