/*
 * Races two Play services Tasks and returns a third task whose outcome comes from whichever input
 * first finishes with a result or an exception.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Tasks2 {
    /**
     * Runs continuations inline on the thread that completes each input task.
     */
    private static final Executor directExecutor = Runnable::run;

    // Completes with whichever task first succeeds or fails; cancels only once both were canceled.
    public static <T> Task<T> firstSuccessful(Task<T> firstTask, Task<T> secondTask) {
        CancellationTokenSource cts = new CancellationTokenSource();
        // Because the source is tied to the token, cancelling cts cancels the returned task.
        TaskCompletionSource<T> resultTcs = new TaskCompletionSource<>(cts.getToken());
        AtomicBoolean winnerHasBeenDecided = new AtomicBoolean(false);

        Continuation<T, Task<Void>> tryWinWith =
                task -> {
                    if (task.isSuccessful()) {
                        // The trySet calls ignore every outcome after the first, so a later
                        // success or failure cannot overwrite the winner.
                        resultTcs.trySetResult(task.getResult());
                    } else if (task.getException() != null) {
                        resultTcs.trySetException(task.getException());
                    } else {
                        // getAndSet returns false for the first cancellation and true for the
                        // second. For example, if the first task is canceled and the second fails,
                        // the flag is set, then the exception is delivered, and no cancel happens.
                        if (winnerHasBeenDecided.getAndSet(true)) {
                            // You're the second and last one to cancel.
                            cts.cancel();
                        }
                    }
                    // The returned Task is not used; it only satisfies the Continuation type.
                    return Tasks.forResult(null);
                };
        firstTask.continueWithTask(directExecutor, tryWinWith);
        secondTask.continueWithTask(directExecutor, tryWinWith);
        return resultTcs.getTask();
    }
}
