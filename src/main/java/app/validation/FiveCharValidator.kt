/*
 * Accepts text that is exactly five characters long after trimming spaces and control characters.
 */
package app.validation

class FiveCharValidator : TextValidator {

    override fun isValid(text: String): Boolean {
        return text.trim { it <= ' ' }.length == 5
    }
}
