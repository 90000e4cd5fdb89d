/*
 * Table tests for the text validators. Each case lists inputs that must pass and inputs that must
 * fail. check compares all answers in one assertion, so a failure shows every result at once.
 */
package app.validation

import com.welrovan.jimmyjohns.api.internal.customer.Fave
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidatorsTest {
    /**
     * Expected answers are true for each accepted input, then false for each rejected one, in the
     * same order the inputs are checked.
     */
    private fun check(validator: TextValidator, accepted: List<String>, rejected: List<String>) {
        assertEquals(accepted.map { true } + rejected.map { false }, (accepted + rejected).map { validator.isValid(it) })
    }

    @Test
    fun cardNumbersNeedBrandAndLuhn() = check(
        CardNumberValidator(),
        listOf("4111111111111111", "5555555555554444", "6011111111111117", "378282246310005"),
        listOf("4111111111111112", "1234567812345670", "4111 1111 1111 1111", ""),
    )

    @Test
    fun decimals() = check(DecimalValidator(), listOf("-.5", "+12", "3.14", "7"), listOf("1.", "1.2.3", "abc", ""))

    /**
     * With 5, at most five digits may come before the point; 1.234 fails on three fractional
     * digits, a trailing dot passes, and a sign is refused.
     */
    @Test
    fun decimalsWithDigitLimit() = check(DecimalValidator(5), listOf("12345.67", ".5", "3."), listOf("123456", "1.234", "-1", ""))

    @Test
    fun passwordsNeedEightChars() = check(PasswordValidator(), listOf("abcdefgh"), listOf("abcdefg", ""))

    @Test
    fun listNamesMustBeNewAndNotBlank() {
        // Names clash ignoring case and surrounding spaces, so "lunch " matches Lunch, and
        // whitespace alone counts as blank.
        check(ListVerifier(listOf(Fave("1", "Lunch", null))), listOf("Dinner"), listOf("lunch ", " "))
        // A null list has nothing to clash with, but empty text still fails.
        check(ListVerifier(null), listOf("Lunch"), listOf(""))
    }

    @Test
    fun digitBounds() {
        // One argument sets only a minimum, so five digits pass, while any non-digit fails.
        check(DigitsValidator(3), listOf("123", "12345"), listOf("12", "12a"))
        check(DigitsValidator(2, 2), listOf("12"), listOf("1", "123"))
        // A minimum of 0 accepts empty text; a minus sign is not a digit.
        check(DigitsValidator(0, 2), listOf("", "12"), listOf("123", "-1"))
    }

    @Test
    fun emails() = check(EmailValidator(), listOf("a.b+c@d.co"), listOf("a@b", "a b@c.com", " a@b.com", ""))

    /**
     * June of year 25 is the earliest accepted. The MM/YY date may sit inside other text, but the
     * slash is required.
     */
    @Test
    fun expiryDateNotBeforeGivenMonth() = check(
        ExpiryDateValidator(6, 25),
        listOf("06/25", "07/25", "01/26", " Expires 12/25 "),
        listOf("05/25", "12/24", "Expired 05/25", "0625", "ab/cd"),
    )

    /**
     * Surrounding whitespace, tabs included, is trimmed before the five characters are counted.
     */
    @Test
    fun fiveChars() = check(FiveCharValidator(), listOf("12345", " abcde\t"), listOf("1234", "123456"))

    /**
     * Cents, when present, need exactly two digits, and a sign is refused.
     */
    @Test
    fun prices() = check(PriceValidator(), listOf("5", "5.00", ".99", "12.50"), listOf("5.0", "5.", "-5", "5.999", ""))

    @Test
    fun customFieldsByRegexAndRequiredFlag() {
        fun field(required: Boolean, regex: String?) =
            CustomFieldValidator(CustomEntryField.Builder().required(required).validationRegex(regex).build())
        // When required, the whole text must match, so AB12 fails, and blank text fails.
        check(field(true, "[A-Z]{2}\\d"), listOf("AB1"), listOf("ab1", "AB12", " "))
        // When not required, blank text passes without the pattern, but other text must still
        // match.
        check(field(false, "[A-Z]{2}\\d"), listOf("AB1", "", "  "), listOf("x"))
        // A missing or broken pattern accepts any text that the required flag lets through.
        check(field(true, "(["), listOf("anything"), listOf(""))
        check(field(false, null), listOf("anything", ""), listOf())
    }
}
