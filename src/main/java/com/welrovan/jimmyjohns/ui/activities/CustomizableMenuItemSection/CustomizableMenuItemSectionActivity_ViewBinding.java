/*
 * Stores the toolbar view found by ID in the source view on a
 * CustomizableMenuItemSectionActivity's toolbar field. On unbind it clears that field and its own
 * target reference, so a second unbind throws.
 */
package com.welrovan.jimmyjohns.ui.activities.CustomizableMenuItemSection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

@SuppressWarnings("ALL")
public class CustomizableMenuItemSectionActivity_ViewBinding implements Unbinder {
  private CustomizableMenuItemSectionActivity target;

  @UiThread
  public CustomizableMenuItemSectionActivity_ViewBinding(CustomizableMenuItemSectionActivity target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the toolbar ID or the view found is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizableMenuItemSectionActivity target = this.target;
    // Guards against double unbind, since the first call has already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
