/*
 * Answers whether the calling thread is the main thread, by comparing its looper with the main
 * looper. A thread without a looper gets null from myLooper, so the answer there is false.
 */
package app.config

import android.os.Looper

object ConfigDescriber {
    /** Content is reused only on the main thread. */
    @JvmStatic
    fun isReuseAllowed() = Looper.myLooper() == Looper.getMainLooper()
}
