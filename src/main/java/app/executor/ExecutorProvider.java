/*
 * Holds a process-wide ExecutorFactory, defaulting to one that builds single-thread pools whose
 * threads come from the caller's ThreadFactory.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {

  private static final ExecutorFactory DEFAULT = new DefaultExecutorFactory();
  /**
   * volatile so a reader on any thread sees the latest reference without locking.
   */
  private static volatile ExecutorFactory instance = DEFAULT;

  public static ExecutorFactory getFactory() {
    return instance;
  }

  private static class DefaultExecutorFactory implements ExecutorFactory {
    @Override public ExecutorService newExecutor(ThreadFactory threadFactory, ExecutorPolicy policy) {
      return createExecutor(1, threadFactory, policy);
    }

    public ExecutorService createExecutor(int corePoolSize, ThreadFactory threadFactory, ExecutorPolicy policy) {
      // Core and maximum sizes match and the LinkedBlockingQueue is unbounded, so the pool never
      // grows past corePoolSize; extra tasks wait in the queue.
      ThreadPoolExecutor result = new ThreadPoolExecutor(corePoolSize, corePoolSize, /* keepAliveTime= */ 60L,
              TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
      // Lets even core threads exit after 60 idle seconds, so an unused executor holds no threads.
      result.allowCoreThreadTimeOut(true);
      // The wrapper hides ThreadPoolExecutor setters from callers that cast the result.
      return Executors.unconfigurableExecutorService(result);
    }
  }
}
