/*
 * Checks length in UTF-16 chars only: "abcdefgh" passes and "abcdefg" fails.
 */
package app.validation

class PasswordValidator : TextValidator {
    /**
     * The ordering backend turns down passwords shorter than eight characters.
     */
    override fun isValid(text: String): Boolean = text.length >= 8
}
