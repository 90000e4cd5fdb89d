/*
 * Checks ExecutorUtils. directExecutor runs a task on the calling thread, so its exception reaches
 * the caller. serialExecutor runs tasks on a four-thread pool one at a time, in submission order.
 */
package executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ExecutorUtilsTest {

    @Test(expected = IllegalStateException.class)
    public void directExecutorRunsOnTheCallerAndPassesErrorsUp() {
        ExecutorUtils.directExecutor().execute(() -> {
            throw new IllegalStateException();
        });
    }

    @Test
    public void serialExecutorRunsOneTaskAtATimeInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        Executor serial = ExecutorUtils.serialExecutor(pool);
        List<Integer> order = new ArrayList<>();
        List<Integer> expected = new ArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        for (int i = 0; i < 100; i++) {
            int n = i;
            expected.add(n);
            serial.execute(() -> {
                // running exceeds 1 only if two tasks overlap, and overlaps counts each such case.
                if (running.incrementAndGet() != 1) overlaps.incrementAndGet();
                order.add(n);
                running.decrementAndGet();
            });
        }
        // Shutdown is queued through the serial executor, so it runs only after all 100 tasks;
        // awaitTermination then waits up to five seconds.
        serial.execute(pool::shutdown);
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(expected, order);
        assertEquals(0, overlaps.get());
    }
}
