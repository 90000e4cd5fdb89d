/*
 * Sends the reset request through OrderingService.forgotPassword and passes the outcome to the
 * view on the main thread. Completion leads to onResetSuccess, an error leads to showError with no
 * action listener, and loading changes go to setLoading. Every callback first checks view.isValid,
 * so a view that is no longer valid receives nothing. onResume forwards to the view's onAction.
 */
package com.welrovan.jimmyjohns.ui.activities.ResetPassword;

import app.lifecycle.BasePresenter;
import app.network.OrderingService;
import app.rx.LoadingSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import cart.Callback;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

class ResetPasswordPresenter extends BasePresenter {
    private final ResetPasswordView view;
    private final OrderingService repository;

    public interface ResetPasswordView extends Callback {

        void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onActionClickListener);

        void setLoading(boolean isLoading);

        void onResetSuccess();

        boolean isValid();

    }

    ResetPasswordPresenter(ResetPasswordView view, OrderingService repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Hooked in through doOnComplete, so it runs when the stream completes; the subscriber below
     * handles only errors and progress.
     */
    private void onResetComplete() {
        if (view.isValid()) {
            view.onResetSuccess();
        }
    }

    void requestReset(String email) {
        // observeOn moves every later callback, including the doOnComplete hook, onto the Android
        // main thread where the view may be touched.
        repository.forgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onResetComplete)
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onError(JimmyJohnsException e) {
                        if (view.isValid()) {
                            // null is passed as the listener, so no action callback is supplied
                            // with the error.
                            view.showError(e, null);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        if (view.isValid()) {
                            view.setLoading(isLoading);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

}
