/*
 * Accepts a card number only when it matches one of four brand prefix patterns and passes the Luhn
 * checksum. Brand matching runs first, so passesLuhn only ever sees all-digit strings.
 */
package app.validation

import kotlin.text.Regex

class CardNumberValidator : TextValidator {

    private fun detectCardBrand(text: String): String? {
        // Each pattern pairs a prefix with a minimum length. For example, Visa needs a 4 followed
        // by at least six digits, seven in all.
        val regVisa = "^4[0-9]{6,}\$"
        val regMaster = "^5[1-5][0-9]{5,}\$"
        val regDiscover = "^6(?:011|5[0-9]{2})[0-9]{3,}\$"
        val regAmex = "^3[47][0-9]{5,}\$"

        return when {
            text.matches(Regex(regVisa)) -> "visa"
            text.matches(Regex(regMaster)) -> "mastercard"
            text.matches(Regex(regDiscover)) -> "discover"
            text.matches(Regex(regAmex)) -> "amex"
            else -> null
        }
    }

    private fun passesLuhn(ccNumber: String): Boolean {
        var checksum = 0
        var selectionTracker = false
        // Walks from the last digit to the first, doubling every second digit, starting with the
        // second-to-last.
        for (i in ccNumber.length - 1 downTo 0) {
            var currDig = ccNumber.substring(i, i + 1).toInt()
            if (selectionTracker) {
                currDig *= 2
                if (currDig > 9) {
                    // For doubled values from 10 to 18, value % 10 + 1 is the sum of the two
                    // digits, e.g. 7*2=14 gives 5.
                    currDig = (currDig % 10) + 1
                }
            }
            checksum += currDig
            selectionTracker = !selectionTracker
        }
        return (checksum % 10 == 0)
    }

    override fun isValid(text: String): Boolean {
        return detectCardBrand(text) != null && passesLuhn(text)
    }
}
