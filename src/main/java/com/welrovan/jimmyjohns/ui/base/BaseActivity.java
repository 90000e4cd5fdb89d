/*
 * Keeps one presenter per activity instance and mirrors the activity's lifecycle onto it. On the
 * way up (create, resume) the activity's super call runs first and the presenter is told
 * afterwards. On the way down (pause, destroy) the presenter is told first and super runs after,
 * so the presenter sees each phase while the activity is still in it.
 */
package com.welrovan.jimmyjohns.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.lifecycle.PresenterLifecycle;

import com.welrovan.jimmyjohns.core.rewards.RewardsSignUpHost;

/**
 * Base of the older-generation activities: the subclass sets its own content view and builds its
 * presenter through createPresenter, which runs in onCreate; the lifecycle is forwarded to the
 * presenter if it implements PresenterLifecycle.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    private P presenter;

    public abstract P createPresenter(@Nullable Bundle savedInstanceState);

    public abstract Toolbar getToolbar();

    @Nullable
    public abstract String getScreenName();

    /** The rewards sign-up host, if this screen is one; none by default. */
    @Nullable
    public RewardsSignUpHost getActivityView() {
        return null;
    }

    /** Null before onCreate. */
    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is built on every onCreate, including after the activity is recreated,
        // with the saved state passed so the subclass can restore from it.
        presenter = createPresenter(savedInstanceState);
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onResume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
