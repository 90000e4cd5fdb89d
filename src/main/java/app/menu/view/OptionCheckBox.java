/*
 * A check box for one customization option whose label is the uppercased option name plus an em
 * dash and the calorie text when that text is not blank. Each check change after construction is
 * forwarded to a CustomizationActionListener.
 */
package app.menu.view;

import org.apache.commons.lang3.StringUtils;
import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import app.resources.DimenIds;

public class OptionCheckBox extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {

  private CustomizationActionListener listener;
  private final Customization customization;
  private final CustomizationOption option;

  public OptionCheckBox(Context context, Customization customization, CustomizationOption option, CustomizationActionListener listener, boolean checked) {
    super(context);
    this.customization = customization;
    this.option = option;
    // Called before this view registers itself as the change listener, so the initial state
    // triggers no notification.
    setChecked(checked);
    String text = option.getName().toUpperCase();
    if (!StringUtils.isBlank(option.getDisplayableCalories())) {
      text += " \u2014 ";
      text += option.getDisplayableCalories();
    }
    setOnCheckedChangeListener(this);
    setText(text);
    int padding = context.getResources().getDimensionPixelSize(DimenIds.checkboxPadding);
    setPadding(padding, 0, 0, 0);
    this.listener = listener;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (listener != null) {
      // Posting defers the listener call until the current event handling finishes, and it still
      // reports the state this event carried.
      post(() -> notifyCheckChanged(isChecked));
    }
  }

  private void notifyCheckChanged(boolean isChecked) {
    listener.onOptionChanged(customization, option, isChecked, true);
  }
}
