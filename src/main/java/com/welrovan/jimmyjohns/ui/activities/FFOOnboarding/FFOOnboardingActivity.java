/*
 * Shows an onboarding ViewPager with a close button and a got-it button, both of which only
 * forward to FFOOnboardingPresenter. start() launches the screen with a fade transition. onCreate
 * sets a transparent window background and the layout, binds views, then gives the pager its
 * adapter and page transformer. The activity has no toolbar and acts as its own RewardsSignUpHost.
 */
package com.welrovan.jimmyjohns.ui.activities.FFOOnboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.core.rewards.RewardsSignUpHost;
import com.welrovan.jimmyjohns.ui.base.BaseActivity;

public class FFOOnboardingActivity extends BaseActivity<FFOOnboardingPresenter>
    implements FFOOnboardingPresenter.FFOOnboardingView, RewardsSignUpHost
{
    @BindView(R.id.viewPager) ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // make sure we don't rotate here
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Portrait is requested only below Android O (API 26); on O and later this code
            // requests no orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_ffo_onboarding);
        // Binding must happen before viewPager is used below; ButterKnife.bind fills the field
        // through FFOOnboardingActivity_ViewBinding and wires both buttons.
        ButterKnife.bind(this);

        viewPager.setAdapter(new FFOOnboardingPagerAdapter(getSupportFragmentManager()));
        // Passing false keeps the normal page drawing order; the transformer is applied to each
        // visible page as the pager scrolls.
        viewPager.setPageTransformer(false, new FFOOnboardingPageTransformer());

    }

    ///////////////////////////////////////////////////////////////////////////
    // Close button clicked
    ///////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.btnClose)
    public void onCloseButtonClicked()
    {
        getPresenter().onCloseClicked();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Got It button clicked
    ///////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.gotItBtn)
    public void onGotItButtonClicked()
    {
        getPresenter().onGotItClicked();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Launch methods
    ///////////////////////////////////////////////////////////////////////////
    public static void start(@NonNull Activity baseActivity)
    {
        Intent intent = new Intent(baseActivity, FFOOnboardingActivity.class);
        baseActivity.startActivity(intent);
        // Called right after startActivity so the fade replaces the default transition for this
        // launch.
        baseActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Base methods
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Toolbar getToolbar() { return null; }

    @Nullable
    @Override
    public String getScreenName()
    {
        return "Freaky Fast Order Onboarding";
    }

    @Nullable
    @Override
    public RewardsSignUpHost getActivityView()
    {
        // Returns itself, so the base class gets this screen as the RewardsSignUpHost; the menu
        // section screen returns null instead.
        return this;
    }

    @Override
    public FFOOnboardingPresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        // The presenter gets this activity as its view; the saved state bundle is not passed on.
        return new FFOOnboardingPresenter(this);
    }
}
