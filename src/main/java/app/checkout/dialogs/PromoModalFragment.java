/*
 * Shows a promotion alert whose message comes from the AppUpdate argument, and reports the user's
 * answer to a Listener. newInstance packs both parcelables into the arguments. The positive button
 * calls onConfirm, and the negative button calls onDecline with both objects read back from the
 * arguments.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.cms.PromoModalData;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate;

public class PromoModalFragment extends DialogFragment {
	/**
	 * Held only in memory, so a recreated fragment has no listener until setListener is called
	 * again, and clicks then do nothing.
	 */
	private Listener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedState) {
		final PromoModalData promoData = getArguments().getParcelable("promoData");
		final AppUpdate appUpdate = getArguments().getParcelable("appUpdate");
		return new AlertDialog.Builder(getContext())
			.setTitle(StringIds2.promotion)
			.setMessage(appUpdate.getMessage())
			.setPositiveButton(StringIds2.okay, (dialog, which) -> onPositiveClicked(dialog, which))
			.setNegativeButton(StringIds2.no_thanks, (dialog, which) -> onNegativeClicked(promoData, appUpdate, dialog, which))
			.create();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the listener here means clicks that arrive after the view is torn down reach no
		// caller.
		listener = null;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Uses commitAllowingStateLoss so that showing the dialog after the host has saved its
		// state does not throw; the added fragment may then be lost if that state is restored.
		final FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	private void onPositiveClicked(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onConfirm();
		}
	}

	private void onNegativeClicked(PromoModalData promoData, AppUpdate appUpdate, DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onDecline(promoData, appUpdate);
		}
	}

	public static PromoModalFragment newInstance(PromoModalData promoData, AppUpdate appUpdate) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("promoData", promoData);
		bundle.putParcelable("appUpdate", appUpdate);

		PromoModalFragment dialogFragment = new PromoModalFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	public interface Listener {
		void onConfirm();
		void onDecline(PromoModalData promoData, AppUpdate appUpdate);
	}
}
