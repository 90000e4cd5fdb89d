/*
 * Accepts text only when all of it matches the AndroidX EMAIL_ADDRESS pattern.
 */
package app.validation

import androidx.core.util.PatternsCompat

class EmailValidator : TextValidator {

    override fun isValid(text: String): Boolean {
        return PatternsCompat.EMAIL_ADDRESS.matcher(text).matches()
    }
}
