/*
 * Supplies executors: directExecutor returns one shared enum constant that runs each task at once
 * on the calling thread, and serialExecutor wraps the given executor in a new SerialExecutor.
 */
package executor;

import java.util.concurrent.Executor;

public abstract class ExecutorUtils {
    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    public static Executor serialExecutor(Executor executor) {
        return new SerialExecutor(executor);
    }

    private enum DirectExecutor implements Executor {
        INSTANCE;

        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
