package app.rx;

import io.reactivex.rxjava3.core.Observer;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.DebugLog;
import com.welrovan.jimmyjohns.utils.ErrorMapper;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer base that reports loading state: true on subscribe, and false on completion or
 * error. The final onError logs the raw Throwable, turns loading off, then passes the mapped error
 * to the overridable onError overload. Subclasses override onNext, onProgressStateChanged and the
 * mapped onError as needed.
 */
public abstract class LoadingSubscriber<T> implements Observer<T> {

  @Override
  public void onSubscribe(Disposable disposable) {
    onProgressStateChanged(true);
  }

  @Override
  public void onNext(T t) {
    // no op
  }

  @Override
  public final void onError(Throwable e) {
    DebugLog.errorThrowable(e);
    CrashLogger.logThrowable(e);
    // Loading is switched off before the mapped error reaches the subclass.
    onProgressStateChanged(false);
    onError(ErrorMapper.fromThrowable(e));
  }

  @Override
  public final void onComplete() {
    onProgressStateChanged(false);
  }

  public void onProgressStateChanged(boolean isLoading) {
    // no op
  }

  public void onError(JimmyJohnsException error) {
    // no op
  }
}
