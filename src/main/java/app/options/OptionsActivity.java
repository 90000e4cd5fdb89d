package app.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import activities.BaseActivity;
import app.binding.ToolbarLayoutBinding;
import app.lifecycle.BasePresenter;
import app.resources.ResourceIds;
import pushsettings.PushSettingsFragment;

/**
 * Preferences screen opened from the More tab: hosts the push settings fragment under a toolbar.
 */
public class OptionsActivity extends BaseActivity<ToolbarLayoutBinding, BasePresenter> {

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater layoutInflater) {
        return ToolbarLayoutBinding.inflate(layoutInflater);
    }

    @Override
    public BasePresenter createPresenter(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);
        // On recreation the fragment manager restores the fragment already added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.fragmentContainer, new PushSettingsFragment(), PushSettingsFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
