/*
 * Forces dark system bar styling by returning ENFORCE_DARK for both settings that BaseActivity
 * reads when it styles the bars in onCreate.
 */
package activities;

import androidx.viewbinding.ViewBinding;

import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public abstract class DarkBaseActivity<B extends ViewBinding, P> extends BaseActivity<B, P> {
    @Override
    public WindowInsetsUtils.NavigationBarContrast getDarkModeSetting() {
        return WindowInsetsUtils.NavigationBarContrast.ENFORCE_DARK;
    }

    @Override
    public WindowInsetsUtils.NavigationBarContrast getNavDarkModeSetting() {
        return WindowInsetsUtils.NavigationBarContrast.ENFORCE_DARK;
    }
}
