/*
 * Accepts digits with an optional two-digit decimal part, such as "5", "5.00" or ".99", but
 * rejects "5.5".
 */
package app.validation

import java.util.regex.Pattern

class PriceValidator : TextValidator {
    private val pattern: Pattern = Pattern.compile("^(\\d+(\\.\\d{2})?)|(\\d*(\\.\\d{2}))$")

    override fun isValid(text: String): Boolean {
        return pattern.matcher(text).matches()
    }
}
