/*
 * Builds the body of a theme-choice dialog: three radio buttons mapped to AppCompatDelegate night
 * modes. The constructor inflates the group, checks the option matching selectedTheme and then
 * starts listening for changes. handleCheckChange turns the checked id into a mode, hands it to
 * the ThemeSelectionListener and dismisses the dialog.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.binding.RadioGroupBinding;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.ThemeUtils;

public class ServiceTypeView extends LinearLayout {
    private RadioGroupBinding binding;
    private final AlertDialog dialog;
    private final DialogUtils.ThemeSelectionListener listener;

    public ServiceTypeView(Context context, AlertDialog dialog, DialogUtils.ThemeSelectionListener listener, int selectedTheme) {
        super(context);
        this.dialog = dialog;
        this.listener = listener;

        binding = RadioGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // On Android 9 and earlier the third option is relabelled with the battery-saver mode's
        // label, which matches the value handleCheckChange reports on those versions.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            binding.radioShandy.setText(ThemeUtils.getThemeLabel(context, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY));
        }

        // Set checked radio button based on selectedTheme
        if (selectedTheme != -1) {
            // A selectedTheme other than -1 and these three modes leaves no button checked.
            if (selectedTheme == AppCompatDelegate.MODE_NIGHT_NO) {
                binding.radioOak.setChecked(true);
            } else if (selectedTheme == AppCompatDelegate.MODE_NIGHT_YES) {
                binding.radioCharcoal.setChecked(true);
            } else if (selectedTheme == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY) {
                binding.radioShandy.setChecked(true);
            }
        } else {
            binding.radioShandy.setChecked(true);
        }

        // Attached only after the initial check is set, so that the preselection neither reports a
        // choice nor closes the dialog.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            handleCheckChange(listener, dialog, group, checkedId);
        });
    }

    private void handleCheckChange(DialogUtils.ThemeSelectionListener listenerSelection, AlertDialog dialog, RadioGroup group, int checkedId) {
        // Posting defers the work until the current check-change callback has returned.
        post(()->{
            // The third option reports the battery-saver mode up to Android 9. On later versions
            // it reports -1, the value the constructor treats as no saved choice.
            if (checkedId == ResourceIds.thirdOptionId) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    listenerSelection.onThemeSelected(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                } else {
                    listenerSelection.onThemeSelected(-1);
                }
            } else if (checkedId == ResourceIds.secondOptionId) {
                listenerSelection.onThemeSelected(AppCompatDelegate.MODE_NIGHT_NO);
            } else if (checkedId == ResourceIds.firstOptionId) {
                listenerSelection.onThemeSelected(AppCompatDelegate.MODE_NIGHT_YES);
            }
            dialog.dismiss();
        });
    }
}
