/*
 * An activity that finishes itself as soon as it is created while still taking part in the usual
 * lifecycle callbacks. onStart registers it with the default EventBus and onStop unregisters it.
 * While it is registered, a sticky token event writes its token into the fcmToken view on the main
 * thread. Each onResume attaches the activity to the OrderManager singleton as an UpsellItemsView.
 * The annotated view fields are filled in by DebugMenuActivity_ViewBinding.
 */
package com.welrovan.jimmyjohns.ui.activities.Debug;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import injection.UpsellItemsView;
import orders.OrderManager;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.events.FirebaseRefreshTokenEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DebugMenuActivity extends AppCompatActivity implements UpsellItemsView {

	/**
	 * Views needed for manipulation
	 */
	@BindView(R.id.deviceId)
	TextView deviceId;

	@BindView(R.id.oloApiEndpointsMenu)
	Button oloApiEndpointsMenu;

	@BindView(R.id.currentOloApiEndpoint)
	TextView currentOloApiEndpoint;

	@BindView(R.id.hidden_prod_stores_switch)
	SwitchCompat hiddenProdStoresSwitch;

	@BindView(R.id.fcmToken)
	TextView fcmToken;

	@BindView(R.id.fisToken)
	TextView fisToken;

	@BindView(R.id.generateFakeRewardsPush)
	Button generateFakeRewardsPush;

	@BindView(R.id.generateNewFcmToken)
	Button generateNewFcmToken;

    /**
     * Fulfils UpsellItemsView by attaching this activity to the shared OrderManager again.
     */
    @Override
    public void refreshUpsellItems(){
        getInjector().attach(this);
    }

    /**
     * Fetches the singleton on each call instead of caching it in a field.
     */
    public OrderManager getInjector() {
        return OrderManager.getInstance();
    }

    @Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The debug menu closes itself right away
		this.finish();
	}

	/**
	 * With sticky delivery, the most recent event posted before register runs is delivered on
	 * registration, so a token posted earlier still reaches the view. MAIN mode keeps setText on
	 * the UI thread.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FirebaseRefreshTokenEvent event) {
		this.fcmToken.setText(event.getFirebaseRefreshToken());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the unregister in onStop; EventBus throws if the same subscriber registers
		// twice, so each start must be matched by a stop.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		// Unregistering before super.onStop stops events from reaching the views once the activity
		// is no longer visible.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, so the activity is attached again each time it returns to the
        // foreground.
        refreshUpsellItems();
    }

}
