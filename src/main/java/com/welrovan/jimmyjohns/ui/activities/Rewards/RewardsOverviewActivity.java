/*
 * Shows the rewards overview web page in a WebViewFragment under the activity's own toolbar; the
 * URL and title come from string resources. Any options-menu selection acts as Back. When the
 * fragment in the container implements RewardsSignUpHost, it is offered as the host.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.core.rewards.RewardsSignUpHost;
import com.welrovan.jimmyjohns.ui.base.BaseActivity;

import webview.WebViewFragment;

public class RewardsOverviewActivity extends BaseActivity implements
        RewardsOverviewPresenter.RewardsOverviewView {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Nullable
    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rewards_overview);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids stacking two web views in the container.
        if (savedInstanceState == null) {
            showOverviewWebView();
        }
    }

    @Override
    public RewardsOverviewPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        return new RewardsOverviewPresenter(this);
    }

    // Nav action callback

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, whatever its id, is treated as Back and reported as handled.
        super.onBackPressed();
        return true;
    }

    public void showOverviewWebView() {
        String overviewUrl = getString(R.string.url_rewards_overview);

        // The two booleans are passed through unchanged; their meaning is defined by
        // WebViewFragment.
        WebViewFragment webViewFragment = WebViewFragment.newInstance(overviewUrl, getString(R.string.rewards_overview_title), true, false);

        // The fragment is added with its class name as the tag. commit is asynchronous, so
        // findFragmentById may not see the fragment until the transaction has run.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, webViewFragment, WebViewFragment.class.getName())
                .commit();
    }

    // Fragment host

    @Nullable
    @Override
    public RewardsSignUpHost getActivityView() {
        Fragment rewardsSignUpFrag = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // Returns null when the container is empty or holds a fragment that is not a
        // RewardsSignUpHost, so callers must handle null.
        if (rewardsSignUpFrag instanceof RewardsSignUpHost) {
            return (RewardsSignUpHost) rewardsSignUpFrag;
        }

        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

}
