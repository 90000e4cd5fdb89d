/*
 * The eagerly created instance holds no state: getInstance, get and getSchedulers return the same
 * object, while mainThread and io are static and return RxJava's schedulers directly, so calls
 * through the class or an instance give the same result.
 */
package app.rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The app's schedulers: the main thread for views, io for requests. One shared instance. */
public final class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public static SchedulerProvider get() {
        return INSTANCE;
    }

    public static SchedulerProvider getSchedulers() {
        return INSTANCE;
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
