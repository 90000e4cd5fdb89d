/*
 * Wraps an Observable so that it subscribes on the IO scheduler and delivers on the Android main
 * thread. Any error is replaced by a single fallback item followed by completion. Before the
 * fallback is emitted, the error is mapped through ErrorMapper and sent to both the debug log and
 * the crash logger.
 */
package app.rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DebugLog;
import com.welrovan.jimmyjohns.utils.ErrorMapper;

import io.reactivex.rxjava3.functions.Function;

public class FallbackTransformer implements ObservableTransformer {

  public FallbackTransformer(Object fallback) {
    this.fallback = fallback;
  }

  private Observable withFallback(Observable observable) {
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext(
            new Function() {
              public ObservableSource fallbackFor(Throwable throwable) {
                JimmyJohnsException error = ErrorMapper.fromThrowable(throwable);
                DebugLog.errorThrowable(error);
                CrashLogger.logThrowable(error);
                return Observable.just(fallback);
              }

              @Override
              public Object apply(Object o) {
                return fallbackFor((Throwable) o);
              }
            });
  }

  @Override
  public Observable apply(Observable observable) {
    return withFallback(observable);
  }

  private Object fallback;
}
