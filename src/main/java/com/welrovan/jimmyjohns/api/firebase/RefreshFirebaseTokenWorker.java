/*
 * Runs as a WorkManager RxWorker that re-registers the push token with the ordering service for
 * whoever the session holds. That is the signed-in customer if there is one, otherwise the guest
 * token. It succeeds at once when the session has neither. Any error from the registration call
 * becomes Result.retry, so WorkManager schedules another attempt instead of failing the work.
 */
package com.welrovan.jimmyjohns.api.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import app.network.OrderingService;
import app.session.SessionManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class RefreshFirebaseTokenWorker extends RxWorker
{

    public RefreshFirebaseTokenWorker(@NonNull Context context, @NonNull WorkerParameters params)
    {
        super(context, params);
    }

    @NonNull
    @Override
    public Single<Result> createWork()
    {
        SessionManager sessionManager = SessionManager.getInstance();
        OrderingService orderingService = OrderingService.getInstance();
        if (!sessionManager.hasCustomer() && !sessionManager.hasToken())
        {
            // fast exit, we don't have a customer or guest who needs to be refreshed
            return Single.just(Result.success());
        }

        // A customer takes precedence: when the session has both a customer and a token, only the
        // customer is registered. In either branch firstOrError turns the first emission into the
        // Single's result.
        if (sessionManager.hasCustomer())
        {
            // register customer only
            return orderingService.registerCustomerFirebaseToken(sessionManager.getCustomer())
                    .map(customer -> Result.success())
                    .onErrorResumeWith(Observable.just(Result.retry()))
                    .firstOrError();
        }
        else
        {
            // register guest, there must be a token
            return orderingService.registerGuestFirebaseToken(sessionManager.getToken())
                    .map(token -> Result.success())
                    .onErrorResumeWith(Observable.just(Result.retry()))
                    .firstOrError();
        }
    }
}
