/*
 * Exercises WorkScheduler against a WorkManager started for this Robolectric application. It
 * schedules periodic work twice under one tag and checks both the returned request and the
 * WorkInfos stored under that tag. It then flips the static constraintsEnabled flag off and checks
 * which backoff policy one-time requests get. Requests are read through getKey on the scheduler's
 * return value.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkSchedulerTest {

    /**
     * Worker class handed to the scheduler; doWork always returns success.
     */
    public static class SyncWorker extends Worker {
        public SyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.success();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void schedulesPeriodicAndOneTimeWork() throws Exception {
        // WorkManager outlives the test's application: start one for this one.
        WorkManagerImpl.setDelegate(null);
        // initialize throws if an instance already exists, which is why the delegate is cleared
        // first; getInstance(context) then returns this one.
        WorkManager.initialize(context, new Configuration.Builder().build());
        // Periodic work keeps one chain per tag and runs at most every fifteen minutes.
        WorkScheduler.schedulePeriodic(context, "sync", SyncWorker.class, Data.EMPTY, 5);
        // The second call with the same tag is the request inspected below.
        PeriodicWorkRequest request = (PeriodicWorkRequest) WorkScheduler
                .schedulePeriodic(context, "sync", SyncWorker.class, Data.EMPTY, 5).getKey();
        // The 5 passed in comes back as 15 minutes, for both the repeat interval and the delay
        // before the first run.
        assertEquals(TimeUnit.MINUTES.toMillis(15), request.getWorkSpec().intervalDuration);
        assertEquals(TimeUnit.MINUTES.toMillis(15), request.getWorkSpec().initialDelay);
        assertEquals(NetworkType.CONNECTED, request.getWorkSpec().constraints.getRequiredNetworkType());
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosByTag("sync").get();
        // Two WorkInfos with exactly one cancelled show the second scheduling superseded the first
        // rather than adding a parallel chain.
        assertEquals(2, infos.size());
        assertEquals(1, infos.stream().filter(i -> i.getState() == WorkInfo.State.CANCELLED).count());

        // One-time work takes linear backoff only when it is positive.
        WorkScheduler.constraintsEnabled = false;
        // With the flag off, no network requirement is set. A positive 30000 ms delay selects
        // LINEAR backoff with that exact delay.
        OneTimeWorkRequest once = (OneTimeWorkRequest) WorkScheduler
                .scheduleOneTime(context, "once", SyncWorker.class, Data.EMPTY, 30000L).getKey();
        assertEquals(BackoffPolicy.LINEAR, once.getWorkSpec().backoffPolicy);
        assertEquals(30000L, once.getWorkSpec().backoffDelayDuration);
        assertEquals(NetworkType.NOT_REQUIRED, once.getWorkSpec().constraints.getRequiredNetworkType());
        OneTimeWorkRequest plain = (OneTimeWorkRequest) WorkScheduler
                .scheduleOneTime(context, "once", SyncWorker.class, Data.EMPTY, 0L).getKey();
        // A zero delay leaves WorkManager's default EXPONENTIAL policy, and the tag is still
        // attached.
        assertEquals(BackoffPolicy.EXPONENTIAL, plain.getWorkSpec().backoffPolicy);
        assertTrue(plain.getTags().contains("once"));
        // The flag is static and shared, so it is set back for any test that follows.
        WorkScheduler.constraintsEnabled = true;
    }
}
