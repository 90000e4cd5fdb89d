/*
 * Checks two helpers built on the Tasks API. SerialExecutor must run work posted from one thread
 * strictly in posting order on a multi-threaded pool, and it must keep going after one task
 * throws. Tasks2.firstSuccessful must settle with the first input to finish with a result or an
 * exception. It is cancelled only when both inputs are cancelled.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The Tasks library builds a main-thread Handler when it loads.
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void serialExecutorRunsPostedWorkInOrderPastFailures() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Four pool threads could run tasks at once, so in-order results show the wrapper runs
        // them one at a time.
        SerialExecutor serial = new SerialExecutor(pool);
        // Synchronized because tasks append from pool threads.
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        List<Integer> expected = new ArrayList<>();
        Task<Void> failed = null;
        for (int i = 0; i < 50; i++) {
            int n = i;
            expected.add(n);
            Task<Void> task = serial.post(() -> {
                order.add(n);
                // Task 10 throws, yet 11 through 49 and the callable must still run in order.
                if (n == 10) throw new IllegalStateException("boom");
            });
            if (n == 10) failed = task;
        }
        // Posted last, so its completion means every earlier task has run.
        Task<Void> last = serial.postCallable(() -> {
            order.add(50);
            return Tasks.forResult(null);
        });
        expected.add(50);
        // Waits up to 500 × 10 ms = 5 s for the last task. It then shuts the pool down and waits
        // for its threads, so the order list is final before comparing.
        for (int i = 0; i < 500 && !last.isComplete(); i++) Thread.sleep(10);
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(expected, order);
        assertTrue(failed.getException() instanceof IllegalStateException);
        assertTrue(last.isSuccessful());
    }

    @Test
    public void firstSuccessfulTakesFirstOutcomeAndCancelsOnlyWhenBothAre() {
        assertEquals("b", Tasks2.firstSuccessful(Tasks.forCanceled(), Tasks.forResult("b")).getResult());
        Task<Object> bothCanceled = Tasks2.firstSuccessful(Tasks.forCanceled(), Tasks.forCanceled());
        // The token delivers its cancellation on the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(bothCanceled.isCanceled());

        TaskCompletionSource<String> slow = new TaskCompletionSource<>();
        // With one input cancelled and the other pending, the result stays pending until the
        // pending one settles.
        Task<String> result = Tasks2.firstSuccessful(slow.getTask(), Tasks.forCanceled());
        ShadowLooper.idleMainLooper();
        assertTrue(!result.isComplete());
        Exception error = new Exception("down");
        slow.setException(error);
        // The remaining input's failure is passed on as the same Exception object, not turned into
        // a cancel.
        assertSame(error, result.getException());

        TaskCompletionSource<String> later = new TaskCompletionSource<>();
        Task<String> won = Tasks2.firstSuccessful(Tasks.forResult("a"), later.getTask());
        // The later result cannot replace the one already taken from the first input.
        later.setResult("z");
        assertEquals("a", won.getResult());
    }
}
