/*
 * Runs posted work one item at a time on the wrapped ExecutorService by chaining each item onto
 * the previous Task, so run order matches post order.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {
        private final ExecutorService executor;
        private final Object lock = new Object();
        /**
         * Starts already completed, so the first post runs as soon as the executor takes it.
         */
        private Task<Void> tail = Tasks.forResult(null);

        SerialExecutor(ExecutorService executor) {
            this.executor = executor;
        }

        public ExecutorService getExecutor() {
            return executor;
        }

        public Task<Void> post(Runnable r) {
            synchronized (lock) {
                // continueWithTask fires whether the previous task succeeded, failed or was
                // canceled, so one failing Runnable does not stop later ones; the lock keeps two
                // posts from chaining onto the same tail.
                return tail = tail.continueWithTask(executor, task -> {
                    r.run();
                    return Tasks.forResult(null);
                });
            }
        }
        public Task<Void> postCallable(Callable<Task<Void>> callable) {
            synchronized (lock) {
                // The next post waits until the Task returned by the callable finishes, not just
                // until call returns.
                return tail = tail.continueWithTask(executor, task -> callable.call());
            }
        }
        @Override public void execute(Runnable command) {
            // Bypasses the chain, so commands given here are not ordered against posted work.
            executor.execute(command);
        }
    }
