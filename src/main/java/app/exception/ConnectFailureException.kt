/*
 * Connection failure exception that also carries a cause, which ConnectException's constructor
 * lacks.
 */
package app.exception

import java.net.ConnectException

class ConnectFailureException(message: String, cause: Throwable?) : ConnectException(message) {
    override val cause: Throwable? = cause
}
