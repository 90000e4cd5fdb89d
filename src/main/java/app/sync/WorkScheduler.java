/*
 * Enqueues WorkManager jobs for a worker class with input data and a tag. Each request is returned
 * paired with its enqueue Operation, so callers can read the request id or wait on the result.
 * Periodic work first cancels earlier work with the same tag, while one-time work is added
 * alongside it. Both kinds require a connected network while constraintsEnabled is true.
 */
package app.sync;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.AbstractMap;
import java.util.concurrent.TimeUnit;

public abstract class WorkScheduler {

    /**
     * A global switch read at each scheduling call; changing it affects only requests built
     * afterwards.
     */
    public static boolean constraintsEnabled = true;

    public static AbstractMap.SimpleEntry schedulePeriodic(Context context, String tag, Class clazz, Data data, long syncFreq) {

        // Cancelling by tag first keeps repeated calls from leaving several periodic jobs with
        // this tag scheduled.
        cancelByTag(context, tag);

        // syncFreq is in minutes and is raised to WorkManager's 15-minute periodic minimum; for
        // example, 5 becomes 15 and 30 stays 30.
        if (syncFreq < 15) {
            syncFreq = 15;
        }

        // The initial delay equals the period, so the first run comes one interval after
        // scheduling rather than immediately.
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(
                clazz,
                syncFreq, TimeUnit.MINUTES)
                .addTag(tag)
                .setInputData(data)
                .setInitialDelay(syncFreq, TimeUnit.MINUTES);

        if (constraintsEnabled) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            requestBuilder.setConstraints(constraints);
        }

        PeriodicWorkRequest periodicWorkRequest = requestBuilder.build();

        Operation operation = WorkManager
                .getInstance(context)
                .enqueue(periodicWorkRequest);

        return new AbstractMap
                .SimpleEntry<PeriodicWorkRequest, Operation>(periodicWorkRequest, operation);
    }

    public static AbstractMap.SimpleEntry scheduleOneTime(Context context, String tag, Class clazz, Data data, Long backoff) {

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(clazz)
                .setInputData(data)
                .addTag(tag);

        if (constraintsEnabled) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            requestBuilder.setConstraints(constraints);
        }

        // backoff is in milliseconds and must not be null, because the comparison unboxes it. Zero
        // or a negative value keeps WorkManager's default backoff.
        if (backoff > 0) {
            requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, backoff, TimeUnit.MILLISECONDS);
        }

        OneTimeWorkRequest oneTimeWorkRequest = requestBuilder.build();

        Operation operation = WorkManager
                .getInstance(context)
                .enqueue(oneTimeWorkRequest);

        return new AbstractMap.SimpleEntry<OneTimeWorkRequest, Operation>(oneTimeWorkRequest, operation);
    }

    public static void cancelByTag(Context context, String tag) {
        // Cancels every job carrying the tag, whether periodic or one-time.
        WorkManager.getInstance(context)
                .cancelAllWorkByTag(tag);
    }

}
