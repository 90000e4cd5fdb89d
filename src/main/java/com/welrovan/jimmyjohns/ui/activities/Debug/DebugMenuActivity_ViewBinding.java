package com.welrovan.jimmyjohns.ui.activities.Debug;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public final class DebugMenuActivity_ViewBinding implements Unbinder {
	/**
	 * A null value marks the bindings as already cleared.
	 */
	private DebugMenuActivity target;

	@UiThread
	public DebugMenuActivity_ViewBinding(DebugMenuActivity target, View view) {
		this.target = target;

		// Each lookup throws if its ID is missing or the view has the wrong type, so the layout
		// must contain all eight IDs.
		target.deviceId = Utils.findRequiredViewAsType(view, R.id.deviceId, "field 'deviceId'", TextView.class);
		target.oloApiEndpointsMenu = Utils.findRequiredViewAsType(view, R.id.oloApiEndpointsMenu, "field 'oloApiEndpointsMenu'", Button.class);
		target.currentOloApiEndpoint = Utils.findRequiredViewAsType(view, R.id.currentOloApiEndpoint, "field 'currentOloApiEndpoint'", TextView.class);
		// This field is paired with the hidden_prod_stores_switch ID, which uses snake case unlike
		// the other IDs.
		target.hiddenProdStoresSwitch = Utils.findRequiredViewAsType(view, R.id.hidden_prod_stores_switch, "field 'hiddenProdStoresSwitch'", SwitchCompat.class);
		target.fcmToken = Utils.findRequiredViewAsType(view, R.id.fcmToken, "field 'fcmToken'", TextView.class);
		target.fisToken = Utils.findRequiredViewAsType(view, R.id.fisToken, "field 'fisToken'", TextView.class);
		target.generateFakeRewardsPush = Utils.findRequiredViewAsType(view, R.id.generateFakeRewardsPush, "field 'generateFakeRewardsPush'", Button.class);
		target.generateNewFcmToken = Utils.findRequiredViewAsType(view, R.id.generateNewFcmToken, "field 'generateNewFcmToken'", Button.class);
	}

	@Override
	public void unbind() {
		final DebugMenuActivity target = this.target;
		// Throws on a repeat call because the first call has already cleared this.target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		// Clears the fields in the same order they were bound, using the local copy of the target.
		target.deviceId = null;
		target.oloApiEndpointsMenu = null;
		target.currentOloApiEndpoint = null;
		target.hiddenProdStoresSwitch = null;
		target.fcmToken = null;
		target.fisToken = null;
		target.generateFakeRewardsPush = null;
		target.generateNewFcmToken = null;
	}
}
