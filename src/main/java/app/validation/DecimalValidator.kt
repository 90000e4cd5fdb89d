package app.validation

import java.util.regex.Pattern

class DecimalValidator : TextValidator {
    /**
     * matches() needs the whole text to fit one alternative, for example "-.5" or "+12".
     */
    private var pattern: Pattern = Pattern.compile("^[\\+\\-]?[0-9]*\\.?[0-9]+|[\\+\\-]?[0-9]+$")

    constructor()

    constructor(maxDigits: Int) {
        // At most maxDigits before the point and two after it, as DecimalInputFilter(maxDigits) lets through.
        pattern = Pattern.compile("^(\\d{1,$maxDigits}(\\.\\d{0,2})?|\\.\\d{1,2})$")
    }

    override fun isValid(text: String): Boolean = pattern.matcher(text).matches()
}
