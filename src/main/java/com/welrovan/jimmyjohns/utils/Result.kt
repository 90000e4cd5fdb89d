/*
 * Wraps a nullable value. hasValue and isSuccess both only test it against null.
 */
package com.welrovan.jimmyjohns.utils

/**
 * A value that a fetch may not have produced: null stands for "nothing", so an Rx chain can emit
 * it where a null item is not allowed.
 */
class Result<T>(val value: T?) {
    fun hasValue(): Boolean = value != null

    fun isSuccess(): Boolean = hasValue()
}
