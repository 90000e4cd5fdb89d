/*
 * Builds the content of a theme-picker dialog with three radio options: light, dark and system
 * default. The constructor checks the option that matches the current AppCompatDelegate night
 * mode. A later change is turned into a night-mode value for the listener, and then the dialog is
 * dismissed. The handling is posted to the view's message queue, so it runs after the RadioGroup
 * has finished its own check-change dispatch.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;

import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.ThemeUtils;

public class SelectThemeDialogView extends LinearLayout {

    /**
     * This marks that no current theme was supplied. The constructor treats it as system default.
     */
    private static final int NON_EXISTENT = -1;

    private final AlertDialog dialog;
    private final DialogUtils.ThemeSelectionListener listener;

    @BindView(R.id.radio_system_default)
    protected RadioButton radioSystemDefaultTheme;
    @BindView(R.id.radio_light)
    protected RadioButton radioLightTheme;
    @BindView(R.id.radio_dark)
    protected RadioButton radioDarkTheme;
    @BindView(R.id.theme_group)
    protected RadioGroup themeGroup;

    public SelectThemeDialogView(final Context context,
                                 final AlertDialog dialog,
                                 final DialogUtils.ThemeSelectionListener listener,
                                 int currentThemeBehavior) {
        super(context);

        this.dialog = dialog;
        this.listener = listener;

        inflate(getContext(), R.layout.include_select_theme, this);
        ButterKnife.bind(this);

        // On API 28 and below, the system-default option gets the label that ThemeUtils returns
        // for 3. The option then maps to MODE_NIGHT_AUTO_BATTERY in applyThemeSelection.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            radioSystemDefaultTheme.setText(ThemeUtils.getThemeLabel(context, 3));
        }
        // MODE_NIGHT_NO checks light, MODE_NIGHT_YES checks dark, and MODE_NIGHT_AUTO_BATTERY
        // checks system default. Any other value, such as MODE_NIGHT_FOLLOW_SYSTEM, leaves all
        // three options unchecked.
        if (currentThemeBehavior != NON_EXISTENT) {
            if (currentThemeBehavior == AppCompatDelegate.MODE_NIGHT_NO) {
                radioLightTheme.setChecked(true);
            } else if (currentThemeBehavior == AppCompatDelegate.MODE_NIGHT_YES) {
                radioDarkTheme.setChecked(true);
            } else if (currentThemeBehavior == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY) {
                radioSystemDefaultTheme.setChecked(true);
            }
        } else {
            // With no stored theme (-1), system default is the preselected option.
            radioSystemDefaultTheme.setChecked(true);
        }

        // Attached after the initial check, so pre-selecting the current theme neither calls
        // onThemeSelected nor dismisses the dialog.
        themeGroup.setOnCheckedChangeListener((group, checkedId)
                -> onThemeCheckedChanged(listener, dialog, group, checkedId));
    }

    /**
     * Apply the user's theme selection and dismiss the dialog
     */
    private static void applyThemeSelection(int checkedId,
                                            DialogUtils.ThemeSelectionListener listener,
                                            AlertDialog dialog) {
        // The checked id maps to a night mode as follows: light gives MODE_NIGHT_NO, system
        // default gives AUTO_BATTERY on API 28 and below or FOLLOW_SYSTEM above, and any other id,
        // including radio_dark, falls to MODE_NIGHT_YES.
        switch (checkedId) {
            case R.id.radio_light:
                listener.onThemeSelected(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case R.id.radio_system_default:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    listener.onThemeSelected(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                } else {
                    listener.onThemeSelected(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                break;
            default:
                listener.onThemeSelected(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        // The dialog is dismissed after reporting, whichever option was picked.
        dialog.dismiss();
    }

    /**
     * When a theme option is changed, post a call to {@link #applyThemeSelection}.
     */
    private void onThemeCheckedChanged(DialogUtils.ThemeSelectionListener listener,
                                       AlertDialog dialog,
                                       RadioGroup group,
                                       int checkedId) {
        // The checkedId captured here is the value at the moment of the change, even though the
        // work runs later from the UI queue.
        post(() -> applyThemeSelection(checkedId, listener, dialog));
    }

}
