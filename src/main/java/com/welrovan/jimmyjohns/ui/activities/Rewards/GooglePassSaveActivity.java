/*
 * Screen that offers to save a rewards pass to the phone. Button taps go to a
 * GooglePassSavePresenter, which is built with the ordering service and session singletons. The
 * presenter drives the screen back through setLoading, showError and openUri. openUri launches an
 * outside ACTION_VIEW activity under request code 1, and when that activity returns, this screen
 * shows its spinner and closes. Views must be bound in onCreate before the presenter calls
 * setLoading, because that method touches both bound views.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.core.rewards.RewardsSignUpHost;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.ui.base.BaseActivity;

import app.network.OrderingService;
import app.session.SessionManager;

public class GooglePassSaveActivity extends BaseActivity<GooglePassSavePresenter> implements
        GooglePassSavePresenter.GooglePassSaveView, RewardsSignUpHost {

    /**
     * Tags the openUri launch so onActivityResult can tell its return apart from any other result
     * routed through this activity.
     */
    private static final int GOOGLE_PASS_SAVED_REQUEST_CODE = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, GooglePassSaveActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.btnGooglePaySaveToPhone) ImageView googlePaySaveToPhoneBtn;
    @BindView(R.id.googlePassProgressBar) View progressBar;

    @Nullable
    @Override
    public String getScreenName() {
        return "Rewards Add Wallet Pass";
    }

    @Override
    public Toolbar getToolbar() {
        // This layout has no toolbar, so anything calling getToolbar on this screen gets null and
        // must handle it.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_pass_save);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and throws if any required one is missing.
        ButterKnife.bind(this);
    }

    // Click handlers

    @OnClick(R.id.btnGooglePaySaveToPhone)
    void onSaveToPhoneClicked(View view) {
        getPresenter().onSaveToPhoneClicked();
    }

    @OnClick(R.id.btnClose)
    void closeButtonTapped() {
        getPresenter().onCloseClicked();
    }

    @OnClick(R.id.notNowButton)
    void notNowButtonTapped() {
        getPresenter().onNotNowClicked();
    }

    // Activity result callback

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so a cancelled save closes the screen just like a
        // completed one. setLoading runs first so the save button stays disabled until finish
        // takes effect.
        if (requestCode == GOOGLE_PASS_SAVED_REQUEST_CODE) {
            setLoading(true);
            finish();
        }
    }

    // GooglePassSaveView impl

    @Override
    public GooglePassSavePresenter createPresenter(@Nullable Bundle savedInstanceState) {
        return new GooglePassSavePresenter(this, OrderingService.getInstance(), SessionManager.getInstance());
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Keeps the spinner and the save button in opposite states: while loading, the spinner
        // shows and the button is disabled, so a second tap cannot start another save.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        googlePaySaveToPhoneBtn.setEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable SnackbarHelper.OnActionClickListener errorAction) {
        SnackbarHelper.show(this, e, errorAction);
    }

    @Override
    public void openUri(Uri uri) {
        Intent googleSaveIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Launched for a result so that onActivityResult runs when the user comes back; the URI
        // itself is chosen by the presenter.
        startActivityForResult(googleSaveIntent, GOOGLE_PASS_SAVED_REQUEST_CODE);
    }

    // Fragment host

    @Nullable
    @Override
    public RewardsSignUpHost getActivityView() {
        // The activity serves as its own RewardsSignUpHost.
        return this;
    }

}
