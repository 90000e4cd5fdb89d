/*
 * Receives the Boolean from the isEmpty check that CartPresenter subscribes on the main thread and
 * turns it into a call on the presenter's CartView: either proceed, or an error snackbar whose
 * text is the resIdLt3 string. Nothing happens when the value is false or when the view reports
 * that it is no longer valid.
 */
package app.cart;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.LocationPermissions;

import app.resources.AppContext;
import app.resources.StringIds2;

class CartCheckObserver implements SingleObserver {
    final CartPresenter presenter;

    @Override
    public void onError(Throwable throwable) {
    }
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    CartCheckObserver(CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        // The Single comes from Observable.isEmpty, so the emitted value is a Boolean.
        onCheckResult((Boolean) o);
    }

    public void onCheckResult(Boolean b) {
        if (b && CartPresenter.getView(presenter).isValid()) {
            final boolean hasLocationPermission =
                    (LocationPermissions.hasFineLocationPermission() ||
                            LocationPermissions.hasCoarseLocationPermission());
            if (!hasLocationPermission) {
                CartPresenter.getView(presenter).proceed();
            } else {
                CartPresenter.getView(presenter)
                        .showError(new JimmyJohnsException(AppContext.getApplication().getString(StringIds2.resIdLt3)), null);
            }
        }
    }
}
