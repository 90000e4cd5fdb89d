package activities;

import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

/**
 * Forces dark appearance for both status and navigation bars, whatever the system night mode.
 */
public abstract class DarkBaseActivity extends BaseActivity {
    @Override
    public WindowInsetsUtils.NavigationBarContrast getDarkModeSetting() {
        return WindowInsetsUtils.NavigationBarContrast.ENFORCE_DARK;
    }

    @Override
    public WindowInsetsUtils.NavigationBarContrast getNavDarkModeSetting() {
        return WindowInsetsUtils.NavigationBarContrast.ENFORCE_DARK;
    }
}
