/*
 * Accepts a month/year string unless it is earlier than the reference month and year given at
 * construction.
 */
package app.validation

class ExpiryDateValidator(
    private val expiryMonth: Int,
    private val expiryYear: Int,
) : TextValidator {

    private fun isBeforeCurrent(dateString: String): Boolean {
        // Parts are compared as plain numbers. With expiryMonth 6 and expiryYear 25, "5/25" counts
        // as earlier, while "6/25" and "1/26" are accepted.
        val dateParts = dateString.split("/")
        val month = dateParts[0].toInt()
        val year = dateParts[1].toInt()
        if (year < expiryYear) {
            return true
        }
        return year == expiryYear && month < expiryMonth
    }

    override fun isValid(inputDateString: String): Boolean {
        try {
            // Trims spaces and control characters and removes the "Expired " and "Expires "
            // prefixes. A missing slash or a non-numeric part throws, and the catch reports the
            // date as invalid.
            val stringTrimmedTempDate = inputDateString.trim { it <= ' ' }
                .replace("Expired ", "").replace("Expires ", "")
            val isExpiredOnThisDate = isBeforeCurrent(stringTrimmedTempDate)
            return !isExpiredOnThisDate
        } catch (e: Exception) {
            // If there's an exception, consider the date invalid
            return false
        }
    }
}
