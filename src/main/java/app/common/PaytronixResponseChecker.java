package app.common;

import ce.n_2;
import ce.s_2;
import ce.t_2;

import com.welrovan.jimmyjohns.api.paytronix.models.response.BasePaytronixResponse;

public class PaytronixResponseChecker implements t_2 {

    @Override
    public s_2 a(n_2 observable) {
        return observable
                .subscribeOn(bf.a_2.c())
                .observeOn(be.b_2.d())
                .doOnNext(new ge.f_2<BasePaytronixResponse>() {

                    @Override
                    public void accept(BasePaytronixResponse response) {

                        // Throwing inside doOnNext ends the stream with onError carrying the
                        // response's exception, so no later items are delivered.
                        if (response.isFailure()) {
                            throw response.getException();
                        }
                    }

                });
    }

}
