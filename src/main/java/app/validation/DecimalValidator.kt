package app.validation

import java.util.regex.Pattern

class DecimalValidator : TextValidator {
    /**
     * matches() needs the whole text to fit one alternative, for example "-.5" or "+12".
     */
    private val pattern: Pattern = Pattern.compile("^[\\+\\-]?[0-9]*\\.?[0-9]+|[\\+\\-]?[0-9]+$")

    override fun isValid(text: String): Boolean = pattern.matcher(text).matches()
}
