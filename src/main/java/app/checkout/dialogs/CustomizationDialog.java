/*
 * Shows one customization's options in a full-screen list dialog and reports the chosen option
 * when the confirm button is tapped. The inputs arrive in the arguments bundle that newInstance
 * builds, and after recreation they are read from the saved state instead. onSaveInstanceState
 * writes the adapter's live selection back under the same keys, so the user's pick survives a
 * configuration change. The adapter holds the current selection, and submitSelection forwards it
 * to the listener together with the migrate flag. The listener must be set again after recreation,
 * because onDestroyView clears it.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CustomizationAdapter;
import app.binding.StarListBinding;
import app.menu.view.CustomizationActionListener;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.utils.DialogUtils;

import app.resources.StyleIds;

public class CustomizationDialog extends BindingDialogFragment<StarListBinding> {
    private CustomizationActionListener listener;
    private Customization customization;
    private boolean migratePreviousSelections;
    private CustomizationAdapter adapter;

    public CustomizationDialog() {
    }

    /**
     * A tap on the surrounding overlay closes the dialog only while it is cancelable, whereas the
     * confirm button always closes it.
     */
    private void onRootClick(View v) {
        this.dismissIfCancelable();
    }

    private void onConfirmClick(View v) {
        this.submitSelection();
    }

    /**
     * The three keys used here must match the ones read in onCreateDialog and written in
     * onSaveInstanceState.
     */
    public static CustomizationDialog newInstance(Customization customization, CustomizationOption selectedOption, boolean migratePreviousLowerLevelSelections) {
        CustomizationDialog dialog = new CustomizationDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("CUSTOMIZATION_KEY", customization);
        arguments.putParcelable("SELECTED_OPTION_KEY", selectedOption);
        arguments.putBoolean("MIGRATE_PREVIOUS_LOWER_LEVEL_SELECTIONS_KEY", migratePreviousLowerLevelSelections);
        dialog.setArguments(arguments);
        return dialog;
    }

    private void dismissIfCancelable() {
        if (this.isCancelable()) {
            this.dismiss();
        }

    }

    /**
     * With no listener or no adapter, the selection is dropped without notice, but the dialog
     * still closes.
     */
    private void submitSelection() {
        if (this.listener != null && this.adapter != null) {
            this.listener.onOptionChanged(this.customization, this.adapter.getSelectedOption(), true, this.migratePreviousSelections);
        }

        this.dismiss();
    }

    @Override
    public StarListBinding inflateBinding(LayoutInflater inflater) {
        return StarListBinding.inflate(inflater);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        CustomizationOption selectedOption;
        // Saved state takes priority over the arguments. After recreation, the restored option is
        // the one last selected in the adapter, not the one first passed in.
        if (savedInstanceState != null) {
            this.customization = savedInstanceState.getParcelable("CUSTOMIZATION_KEY");
            selectedOption = savedInstanceState.getParcelable("SELECTED_OPTION_KEY");
            this.migratePreviousSelections = savedInstanceState.getBoolean("MIGRATE_PREVIOUS_LOWER_LEVEL_SELECTIONS_KEY");
        } else {
            this.customization = getArguments().getParcelable("CUSTOMIZATION_KEY");
            selectedOption = getArguments().getParcelable("SELECTED_OPTION_KEY");
            this.migratePreviousSelections = getArguments().getBoolean("MIGRATE_PREVIOUS_LOWER_LEVEL_SELECTIONS_KEY");
        }

        AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), StyleIds.overlayDialogTheme)).create();
        View contentView = DialogUtils.wrapInCenteredOverlay(this::onRootClick, ((StarListBinding)this.getBinding()).getRoot());
        dialog.setView(contentView);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen around the
        // centered content.
        dialog.getWindow().setLayout(-1, -1);
        // The wrapper view itself is marked not important for accessibility and cannot take focus,
        // leaving its child content as what users reach.
        contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        contentView.setFocusable(false);
        ((StarListBinding)this.getBinding()).titleText.setText(this.customization.getName());
        ((StarListBinding)this.getBinding()).list.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = new CustomizationAdapter(this.customization, selectedOption);
        ((StarListBinding)this.getBinding()).list.setAdapter(this.adapter);
        ((StarListBinding)this.getBinding()).starButton.setOnClickListener(this::onConfirmClick);
        // The list scrolls only when a selection exists and it is not the first option. For
        // example, with the first option at index 1, a selection at 5 scrolls to 5, while a
        // selection at 1 leaves the list at the top.
        Integer selectedIndex = this.adapter.findSelectedIndex();
        Integer headIndex = this.adapter.findFirstOptionIndex();
        if (selectedIndex != null && !selectedIndex.equals(headIndex)) {
            ((StarListBinding)this.getBinding()).list.scrollToPosition(selectedIndex);
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CUSTOMIZATION_KEY", this.customization);
        outState.putBoolean("MIGRATE_PREVIOUS_LOWER_LEVEL_SELECTIONS_KEY", this.migratePreviousSelections);
        CustomizationOption selectedOption = null;
        // If onCreateDialog has not yet built the adapter, the option originally passed in the
        // arguments is saved instead, or null if there are no arguments.
        if (this.adapter != null) {
            selectedOption = this.adapter.getSelectedOption();
        } else if (this.getArguments() != null) {
            selectedOption = this.getArguments().getParcelable("SELECTED_OPTION_KEY");
        }

        outState.putParcelable("SELECTED_OPTION_KEY", selectedOption);
    }

    public void setListener(CustomizationActionListener listener) {
        this.listener = listener;
    }
}
