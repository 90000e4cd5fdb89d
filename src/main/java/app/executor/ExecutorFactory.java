/*
 * Lets executor creation be swapped: an implementation turns a thread factory and a policy into an
 * ExecutorService.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors that ExecutorProvider hands out.
 */
public interface ExecutorFactory {
  ExecutorService newExecutor(ThreadFactory threadFactory, ExecutorPolicy policy);
}
