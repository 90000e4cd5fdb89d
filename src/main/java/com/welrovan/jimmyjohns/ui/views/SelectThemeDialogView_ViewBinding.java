/*
 * Connects the three theme radio buttons and their RadioGroup in SelectThemeDialogView to required
 * child views of a source view, and clears them on unbind. A missing id or wrong view type fails
 * at bind time with the field's name in the error. A second unbind call throws.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class SelectThemeDialogView_ViewBinding implements Unbinder {
  private SelectThemeDialogView target;

  @UiThread
  public SelectThemeDialogView_ViewBinding(SelectThemeDialogView target, View source) {
    this.target = target;

    target.radioSystemDefaultTheme = Utils.findRequiredViewAsType(source, R.id.radio_system_default, "field 'radioSystemDefaultTheme'", RadioButton.class);
    target.radioLightTheme = Utils.findRequiredViewAsType(source, R.id.radio_light, "field 'radioLightTheme'", RadioButton.class);
    target.radioDarkTheme = Utils.findRequiredViewAsType(source, R.id.radio_dark, "field 'radioDarkTheme'", RadioButton.class);
    // The group must be bound along with the buttons, because the view attaches its change
    // listener to it.
    target.themeGroup = Utils.findRequiredViewAsType(source, R.id.theme_group, "field 'themeGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeDialogView target = this.target;
    // After the first unbind, target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioSystemDefaultTheme = null;
    target.radioLightTheme = null;
    target.radioDarkTheme = null;
    target.themeGroup = null;
  }
}
