/*
 * Accepts text made only of the digits 0-9 whose length lies in a range fixed at construction.
 */
package app.validation

import java.util.regex.Pattern

class DigitsValidator : TextValidator {

    private val pattern: Pattern

    constructor(minDigits: Int) {
        // Sets a lower bound only: with minDigits 4, "1234" and "123456" pass but "123" fails.
        this.pattern = Pattern.compile("^[0-9]{" + minDigits + ",}$")
    }

    constructor(minDigits: Int, maxDigits: Int) {
        // Equal bounds compile an exact count, {n}; otherwise the range is {min,max}.
        this.pattern = if (minDigits == maxDigits) {
            Pattern.compile("^[0-9]{$minDigits}$")
        } else {
            Pattern.compile("^[0-9]{" + minDigits + "," + maxDigits + "}$")
        }
    }

    override fun isValid(text: String): Boolean {
        return pattern.matcher(text).matches()
    }
}
