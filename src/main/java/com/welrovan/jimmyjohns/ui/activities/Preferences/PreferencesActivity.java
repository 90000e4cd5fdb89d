/*
 * Sets up a toolbar layout in onCreate and waits for onStartReady, the PreferencesStartListener
 * callback, before adding the push settings fragment. onStart forwards to the start hook each time
 * the screen starts.
 */
package com.welrovan.jimmyjohns.ui.activities.Preferences;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;

import app.lifecycle.BasePresenter;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import pushsettings.PushSettingsFragment;

/**
 * Settings screen opened from the More tab: a toolbar over the push settings fragment, which is
 * added when the screen first starts.
 */
public class PreferencesActivity extends AppCompatActivity implements PreferencesStartHook.PreferencesStartListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private final BasePresenter startHook = new PreferencesStartHook(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.toolbar_layout);
        // ButterKnife.bind must follow setContentView because it finds the toolbar in the inflated
        // layout, and setSupportActionBar needs that bound view.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startHook.onStart();
    }

    @Override
    public void onStartReady() {
        // The empty-container check keeps a repeated call, or a call after recreation when the
        // fragment manager has restored the fragment, from adding a second copy.
        if (getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.fragmentContainer, new PushSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen instead of navigating to a parent activity.
        finish();
        return true;
    }
}
