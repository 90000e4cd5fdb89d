/*
 * Wraps each task so that finishing it, even by throwing, starts the next one. active marks the
 * task currently handed to the wrapped executor.
 */
package executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Hands tasks to the wrapped executor one at a time, in the order they were given.
 */
final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        tasks.add(() -> {
            try {
                runnable.run();
            } finally {
                scheduleNext();
            }
        });
        // Starts the chain only when nothing is running. Otherwise the running task's finally
        // picks up the new task.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // poll returns null on an empty queue, which leaves active null so the next execute
        // restarts the chain.
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }
}
