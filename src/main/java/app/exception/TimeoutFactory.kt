/*
 * Builds a SocketTimeoutException carrying a cause, set through initCause because the constructor
 * takes only a message.
 */
package app.exception

import java.net.SocketTimeoutException

object TimeoutFactory {
    @JvmStatic
    fun create(
        message: String,
        cause: Throwable?,
    ): SocketTimeoutException {
        val err = SocketTimeoutException(message)
        err.initCause(cause)
        return err
    }
}
