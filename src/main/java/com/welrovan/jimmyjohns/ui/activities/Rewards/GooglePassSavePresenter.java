/*
 * Fetches a signed pass token for the session's customer, turns it into a wallet save link and
 * hands that link to the view to open. The close and "not now" actions both just end the screen.
 * Results are observed on the main thread, so the view is only called there. The loading
 * subscriber switches the view's loading state on and off around the request. A failed request
 * shows an error whose action starts the same request again.
 */
package com.welrovan.jimmyjohns.ui.activities.Rewards;

import android.net.Uri;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

/**
 * Saves the customer's rewards card to the phone's wallet: the loyalty API signs a pass for the
 * card, and the view opens the wallet's save link for it. Close and "not now" leave the screen.
 */
public class GooglePassSavePresenter extends BasePresenter {

    /**
     * The token is appended right after the trailing slash, so the link is this prefix followed
     * directly by the token.
     */
    private static final String SAVE_URI = "https://pay.google.com/gp/v/save/";

    public interface GooglePassSaveView {

        void setLoading(boolean isLoading);

        void showError(JimmyJohnsException e, @Nullable SnackbarHelper.OnActionClickListener errorAction);

        void openUri(Uri uri);

        void finish();
    }

    private final GooglePassSaveView view;
    private final OrderingService customerRepository;
    private final SessionManager sessionHolder;

    GooglePassSavePresenter(GooglePassSaveView view, OrderingService customerRepository, SessionManager sessionHolder) {
        this.view = view;
        this.customerRepository = customerRepository;
        this.sessionHolder = sessionHolder;
    }

    /**
     * Each call, including a retry from the error banner, subscribes anew and fetches a fresh
     * token; nothing is kept between calls.
     */
    void onSaveToPhoneClicked() {
        customerRepository.getGooglePassJwt(sessionHolder.getCustomer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onNext(String jwt) {
                        view.openUri(Uri.parse(SAVE_URI + jwt));
                    }

                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        view.setLoading(isLoading);
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        // The banner's action tries the save again.
                        view.showError(e, GooglePassSavePresenter.this::onSaveToPhoneClicked);
                    }
                });
    }

    void onCloseClicked() {
        view.finish();
    }

    void onNotNowClicked() {
        view.finish();
    }
}
