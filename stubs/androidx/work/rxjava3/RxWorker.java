// Stand-in for androidx.work:work-rxjava3's RxWorker (not served): a ListenableWorker whose work is
// an RxJava Single, subscribed on the worker's background executor.
package androidx.work.rxjava3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // No observeOn step and no getBackgroundScheduler hook, unlike the library, which lets
        // subclasses pick the scheduler.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Disposable disposable = createWork()
                    .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                    .subscribe(completer::set, completer::setException);
            completer.addCancellationListener(disposable::dispose, Runnable::run);
            return "RxWorker";
        });
    }
}
