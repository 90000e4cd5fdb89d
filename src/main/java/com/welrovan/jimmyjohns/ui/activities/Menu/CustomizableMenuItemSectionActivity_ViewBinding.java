/*
 * Connects CustomizableMenuItemSectionActivity to its layout by finding the required toolbar in
 * the root view and storing it in the activity's toolbar field. unbind clears that field and may
 * run only once.
 */
package com.welrovan.jimmyjohns.ui.activities.Menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class CustomizableMenuItemSectionActivity_ViewBinding implements Unbinder
{
    private CustomizableMenuItemSectionActivity target;

    @UiThread
    public CustomizableMenuItemSectionActivity_ViewBinding(CustomizableMenuItemSectionActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CustomizableMenuItemSectionActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;

        target.toolbar = null;
    }
}
