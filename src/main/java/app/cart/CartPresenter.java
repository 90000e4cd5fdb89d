package app.cart;

import app.lifecycle.BasePresenter;

import app.resources.AppContext;
import app.resources.StringIds2;

import be.b_2;

import bf.a_2;

import ce.n_2;
import ce.s_2;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.ScreenContext;

public abstract class CartPresenter extends BasePresenter {
    protected final ScreenContext api;
    private final CartView view;

    /**
     * Package-level access lets CartCheckObserver reach the private view.
     */
    static CartView getView(CartPresenter presenter) {
        return presenter.view;
    }

    private n_2 buildRequest() {
        // Any fetch error is replaced by one fixed localized error, so the original throwable is
        // not passed on.
        return api.fetch().observeOn(a_2.c())
                .onErrorResumeNext(this::toError);
    }

    private JimmyJohnsException createError() {
        return new JimmyJohnsException(AppContext.getApplication().getString(StringIds2.resIdLt3));
    }

    /**
     * Subscribes to the emptiness check of cartObservable; CartCheckObserver decides what the view
     * does with the result.
     */
    private void checkCartEmpty(final n_2 cartObservable) {
        cartObservable.isEmpty()
                .h(b_2.d())
                .b(new CartCheckObserver(this));
    }

    private s_2 toError(Throwable throwable) {
        return n_2.error(createError());
    }

    protected CartPresenter(CartView view, ScreenContext api) {
        this.view = view;
        this.api = api;
    }

    protected n_2 load() {
        n_2 request = buildRequest();
        return buildRequest().doOnComplete(() -> this.checkCartEmpty(request));
    }
}
