package errorcodes

/**
 * The code a WrappedStateException carries; nothing reads it.
 */
enum class ErrorCode
