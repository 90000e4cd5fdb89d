/*
 * Static accessors for RxJava's Android main-thread scheduler and its io scheduler; mainThread and
 * uiScheduler return the same scheduler, and the private constructor prevents instances.
 */
package app.rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The main-thread and io schedulers. */
public final class AppSchedulers {

    private AppSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler uiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
