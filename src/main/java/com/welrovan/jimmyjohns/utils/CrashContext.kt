/*
 * Reads the calling thread's name on every call, so the result depends on the caller.
 */
package com.welrovan.jimmyjohns.utils

/**
 * The line logged ahead of each non-fatal report: the thread it was reported on.
 */
object CrashContext {

    @JvmStatic
    fun current() = "thread: " + Thread.currentThread().name
}
