/*
 * Base presenter that loads from a ScreenContext and, once loading completes, checks on the main
 * thread whether the stream is empty, passing the answer to CartCheckObserver. Every error from
 * the fetch is replaced by a JimmyJohnsException carrying the resIdLt3 message, so the view always
 * receives one fixed error text.
 */
package app.cart;

import app.lifecycle.BasePresenter;

import app.resources.AppContext;
import app.resources.StringIds2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.ScreenContext;

public abstract class CartPresenter extends BasePresenter {
    protected final ScreenContext locationSource;
    private final CartView view;

    /**
     * Static accessor so that CartCheckObserver, in the same package, can reach the private view.
     */
    static CartView getView(CartPresenter presenter) {
        return presenter.view;
    }

    private Observable buildRequest() {
        return locationSource.fetch().observeOn(Schedulers.io())
                .onErrorResumeNext(this::toError);
    }

    private JimmyJohnsException createError() {
        return new JimmyJohnsException(AppContext.getApplication().getString(StringIds2.resIdLt3));
    }

    private void checkCartEmpty(final Observable cartObservable) {
        cartObservable.isEmpty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CartCheckObserver(this));
    }

    private ObservableSource toError(Throwable throwable) {
        return Observable.error(createError());
    }

    protected CartPresenter(CartView view, ScreenContext locationSource) {
        this.view = view;
        this.locationSource = locationSource;
    }

    protected Observable load() {
        Observable request = buildRequest();
        // The stream given to the emptiness check comes from a second buildRequest call, separate
        // from the one returned here. It is subscribed only after the returned stream completes.
        return buildRequest().doOnComplete(() -> this.checkCartEmpty(request));
    }
}
