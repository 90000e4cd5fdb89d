// Stand-in for the Google Pay (wallet) SDK's AutoResolveHelper: the stand-in client is never ready
// to pay, so no payment sheet is shown and no result comes back.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    private AutoResolveHelper() {}

    /**
     * Unlike the SDK, never delivers onActivityResult.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    }
}
