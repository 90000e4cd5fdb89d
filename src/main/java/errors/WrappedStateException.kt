/*
 * An IllegalStateException that holds an optional error code along with an overridden cause and
 * message.
 */
package errors

import errorcodes.ErrorCode

class WrappedStateException(
    private val code: ErrorCode? = null,
    override val cause: Throwable? = null,
    override val message: String? = null,
) : IllegalStateException()
