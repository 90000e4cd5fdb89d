/*
 * Returns RxJava's io scheduler, whose thread pool grows as needed for blocking work.
 */
package app.rx;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The scheduler for blocking work off the main thread. */
public final class BackgroundSchedulers {

    private BackgroundSchedulers() {
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
