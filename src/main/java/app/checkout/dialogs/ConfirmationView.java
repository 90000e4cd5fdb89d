/*
 * A view that asks the user to confirm a date. It fills itself from a four-label layout and shows
 * a message built from the date's month and day. Clicking the second label confirms and clicking
 * the first cancels. Each click notifies the listener first and then dismisses the dialog passed
 * in.
 */
package app.checkout.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.FourLabelBinding;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.utils.DateFormats;
import com.welrovan.jimmyjohns.utils.DialogUtils;

import org.threeten.bp.LocalDate;

public class ConfirmationView extends RelativeLayout {

  public ConfirmationView(Context context, AlertDialog dialog,
                          DialogUtils.BirthdateConfirmationListener listener, LocalDate confirmationDate) {
    super(context);
    this.dialog = dialog;
    this.listener = listener;

    // The layout is inflated into this view itself, so the labels become its children.
    FourLabelBinding binding = FourLabelBinding.inflateInto(LayoutInflater.from(getContext()), this);
    binding.thirdText.setText(context
            .getString(StringIds2.dateConfirmationMessage, DateFormats.formatMonthDay(confirmationDate)));
    binding.secondText.setOnClickListener(this::onConfirmClicked);
    binding.firstText.setOnClickListener(this::onCancelClicked);
  }

  private void onConfirmClicked(View view) {
    confirmDialog();
  }

  private void onCancelClicked(View view) {
    cancelDialog();
  }

  /**
   * The listener is told before the dialog closes, so it still runs while the dialog is showing.
   */
  private void cancelDialog() {
    listener.cancel();
    dialog.dismiss();
  }

  private void confirmDialog() {
    listener.onConfirm();
    dialog.dismiss();
  }

  private AlertDialog dialog;
  private DialogUtils.BirthdateConfirmationListener listener;
}
