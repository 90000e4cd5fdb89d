/*
 * Always fails, so any check run through it reports invalid.
 */
package app.validation

/**
 * Rejects any text: added for one validate() call, it marks a field the server turned down.
 */
class ErrorVerifier : TextValidator {
    override fun isValid(text: String): Boolean = false
}
