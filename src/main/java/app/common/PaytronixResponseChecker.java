/*
 * Transforms a stream of Paytronix responses: it subscribes on the io scheduler, delivers results
 * on the Android main thread and turns failed responses into stream errors.
 */
package app.common;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.welrovan.jimmyjohns.api.paytronix.models.response.BasePaytronixResponse;

public class PaytronixResponseChecker implements ObservableTransformer {

    @Override
    public ObservableSource apply(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BasePaytronixResponse>() {

                    @Override
                    public void accept(BasePaytronixResponse response) {

                        // Throwing inside doOnNext makes RxJava end the stream with onError
                        // carrying response.getException(), so subscribers get failures in their
                        // error handler, not in onNext.
                        if (response.isFailure()) {
                            throw response.getException();
                        }
                    }

                });
    }

}
