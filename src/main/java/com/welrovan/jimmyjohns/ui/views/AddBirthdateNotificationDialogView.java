/*
 * Supplies the content of an AlertDialog that offers to add a birthdate notification. The
 * constructor inflates the layout into this view, binds its fields and shows the formatted
 * notification date in the message. Each of the two buttons reports to the listener and then
 * dismisses the dialog it was given.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dates.RedeemDate;

import com.jimmyjohns.R;

import helpers.DateFormatter;
import helpers.DialogHelper;

public class AddBirthdateNotificationDialogView extends RelativeLayout {

    private DialogHelper.PushNotificationListener listener;
    private AlertDialog dialog;

    @BindView(R.id.add_birthdate_content)
    TextView addBirthdayContentView;

    /**
     * The dialog and listener are used without null checks when a button is clicked, so both must
     * be non-null.
     */
    public AddBirthdateNotificationDialogView(Context context, AlertDialog dialog, DialogHelper.PushNotificationListener listener, RedeemDate notificationDate) {
        super(context);

        this.dialog = dialog;

        this.listener = listener;

        View.inflate(getContext(), R.layout.include_add_birthdate_dialog, this);
        // Binding must come before the text is set, because addBirthdayContentView stays null
        // until then.
        ButterKnife.bind(this);

        String dateString = DateFormatter.format(notificationDate);

        // The formatted date fills the placeholder in the add_birthdate_content string.
        addBirthdayContentView.setText(context.getString(R.string.add_birthdate_content, dateString));

    }

    @OnClick(R.id.add_birthdate_confirm)
    protected void clickedConfirm(){
       // The listener is told first, so it runs while the dialog is still showing.
       listener.onConfirm();

       dialog.dismiss();
    }

    @OnClick(R.id.add_birthdate_cancel)
    protected void clickedCancel(){
        listener.cancel();

        dialog.dismiss();
    }


}
