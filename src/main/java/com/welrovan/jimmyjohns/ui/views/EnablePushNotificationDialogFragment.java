/*
 * Shows a full-screen confirmation dialog whose body text comes from the fragment arguments, and
 * reports the user's choice to an optional listener. newInstance stores the text, and
 * onCreateDialog builds the AlertDialog, inflates and binds the layout and fills in the text. The
 * two buttons call the listener and then dismiss. Backing out also reaches onCancel, which reports
 * cancel too. The listener is dropped with the view, so it has to be set again after the fragment
 * is recreated.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.utils.DialogUtils;

public class EnablePushNotificationDialogFragment extends AppCompatDialogFragment {

	private static final String CONTENT_KEY = "CONTENT_KEY";

	@NonNull
	public static EnablePushNotificationDialogFragment newInstance(@NonNull final String content) {
		final EnablePushNotificationDialogFragment instance = new EnablePushNotificationDialogFragment();

		final Bundle args = new Bundle();
		args.putString(CONTENT_KEY, content);
		instance.setArguments(args);

		return instance;
	}

	@Nullable
	private DialogUtils.BirthdateConfirmationListener listener;

	@BindView(R.id.enable_notification_content)
	protected TextView bodyContent;

	@Override
	@NonNull
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomViewDialogStyle).create();
		final View contentView = DialogUtils.wrapWithDismissOverlay(alertDialog, requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_enable_push_notification, null));
		alertDialog.setView(contentView);
		alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ButterKnife.bind(this, contentView); // Bind views for this dialog
		// Falls back to an empty body when the argument is absent.
		bodyContent.setText(getArguments().getString(CONTENT_KEY, ""));
		return alertDialog;
	}

	@OnClick(R.id.enable_push_cancel)
	protected void clickedCancel() {
		if (listener != null) {
			listener.cancel();
		}
		// dismiss() does not pass through onCancel, so this path reports cancel only once.
		dismiss();
	}

	@OnClick(R.id.enable_push_confirm)
	protected void clickedConfirm() {
		if (listener != null) {
			listener.onConfirm();
		}
		dismiss();
	}

	/**
	 * Runs when the dialog is cancelled, for example by the back button, rather than dismissed by
	 * one of the buttons.
	 */
	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			listener.cancel();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.listener = null;
	}

	/**
	 * You can use this to set a listener for the dialog and it'll be set to null when the view is destroyed
	 *
	 * @param listener The listener for the dialog
	 */
	public void setListener(@NonNull DialogUtils.BirthdateConfirmationListener listener) {
		this.listener = listener;
	}
}
