/*
 * Checks that the default executor factory gives one worker thread: twenty tasks, submitted in
 * order, all run on the same thread and complete in submission order.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorProviderTest {

    @Test
    public void defaultFactoryGivesOneLockedThread() throws Exception {
        ExecutorService executor = ExecutorProvider.getFactory().newExecutor(Thread::new, null);
        // Not a ThreadPoolExecutor, so the single thread is checked by recording which threads ran
        // the tasks rather than by pool sizes.
        assertFalse(executor instanceof ThreadPoolExecutor);
        List<Integer> order = new ArrayList<>();
        Set<Thread> threads = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            int n = i;
            executor.execute(() -> {
                threads.add(Thread.currentThread());
                order.add(n);
            });
        }
        executor.shutdown();
        // Shutdown lets the queued tasks finish, and a true result means all twenty completed
        // before the unsynchronised list and set are read.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, threads.size());
        assertEquals(20, order.size());
        // With only one thread seen, the 0 to 19 sequence shows the tasks ran one at a time in the
        // order given.
        for (int i = 0; i < 20; i++) assertEquals(i, (int) order.get(i));
    }
}
