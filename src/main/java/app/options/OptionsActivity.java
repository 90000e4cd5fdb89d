/*
 * Runs the parent's onCreate first, so the layout holding ResourceIds.fragmentContainer exists
 * before the transaction runs, then places a PushSettingsFragment there on first creation only,
 * tagged with its class name so it can later be found by that tag; replace drops any fragment the
 * container already held.
 */
package app.options;

import android.os.Bundle;

import app.resources.ResourceIds;
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity;
import pushsettings.PushSettingsFragment;

/**
 * Preferences screen opened from the More tab: hosts the push settings fragment under the toolbar
 * of the web page screen, whose up arrow it shares (started without a page, that screen adds none).
 */
public class OptionsActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.fragmentContainer, new PushSettingsFragment(), PushSettingsFragment.class.getName())
                    .commit();
        }
    }
}
