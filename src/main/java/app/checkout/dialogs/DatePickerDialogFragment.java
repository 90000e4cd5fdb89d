/*
 * Shows a full-screen, non-cancelable month-and-year picker built from two number pickers, seeded
 * from an optional Calendar argument or else the current date. newInstance stores the date in the
 * arguments, and onCreateDialog reads it, sets the picker ranges and wires the confirm button.
 * confirmSelection refuses a month earlier than the current one with a centred toast; otherwise it
 * reports the choice through the listener and dismisses.
 */
package app.checkout.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.binding.PickerRowBinding;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.resources.StyleIds;

import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.ViewUtils;

import java.util.Calendar;

public class DatePickerDialogFragment extends BindingDialogFragment<PickerRowBinding> {
    /**
     * Receives the chosen year and zero-based month, with null for the view and 0 for the day. It
     * must be set before the user confirms, because confirmSelection calls it without a null
     * check.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    private void confirmSelection(AlertDialog dialog, View view) {
        Calendar now = Calendar.getInstance();
        // Encodes the year and zero-based month as one number that sorts in date order. For
        // example, March 2025 gives 2025*100+2 = 202502.
        int yearMonth = (now.get(Calendar.YEAR) * 100) + now.get(Calendar.MONTH);
        // The month picker is one-based, so 1 is taken off before encoding. Picking Feb 2025 then
        // gives 202501, which is below 202502 and is refused, while March 2025 itself passes.
        if (((getBinding().secondPicker.getValue() * 100) + (getBinding().firstPicker.getValue() - 1)) < yearMonth) {
            Toast warning = Toast.makeText(getContext(), getString(StringIds2.you_cannot_choose_this_date), Toast.LENGTH_SHORT);
            warning.setGravity(Gravity.CENTER, 0, 0);
            warning.show();
            return;
        }
        dateSetListener.onDateSet(null,
            getBinding().secondPicker.getValue(),
            getBinding().firstPicker.getValue() - 1, 0);
        dialog.dismiss();
    }

    @Override
    public PickerRowBinding inflateBinding(LayoutInflater inflater) {
        return PickerRowBinding.inflate(inflater, null, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.DateTimePickerDialog);
        builder.setCancelable(false);

        Calendar selectedDate = Calendar.getInstance();
        // Without a date from newInstance the key is absent, and the pickers start at today.
        if (getArguments().containsKey("CONTENT_KEY")) {
            selectedDate = (Calendar) getArguments().getSerializable("CONTENT_KEY");
        }

        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
                "Nov", "Dec"};
        getBinding().firstPicker.setMinValue(1);
        getBinding().firstPicker.setMaxValue(12);
        getBinding().firstPicker.setDisplayedValues(months);
        // Calendar months run 0 to 11 while the picker runs 1 to 12, hence the +1.
        getBinding().firstPicker.setValue(selectedDate.get(Calendar.MONTH) + 1);

        int currentYear = selectedDate.get(Calendar.YEAR);
        // The year picker cannot go below the seeded date's year, so earlier years are never
        // offered.
        getBinding().secondPicker.setMinValue(currentYear);
        getBinding().secondPicker.setMaxValue(2099);
        getBinding().secondPicker.setValue(currentYear);

        AlertDialog alertDialog = builder.create();
        alertDialog.setView(DialogUtils.wrapWithDismissOverlay(alertDialog, getBinding().getRoot()));
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewUtils.hideKeyboard(getActivity().getCurrentFocus());

        getBinding().getRoot().findViewById(ResourceIds.confirmButton)
            .setOnClickListener(view -> confirmSelection(alertDialog, view));

        return alertDialog;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    public static DatePickerDialogFragment newInstance(Calendar date) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        if (date != null) {
            args.putSerializable("CONTENT_KEY", date);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
