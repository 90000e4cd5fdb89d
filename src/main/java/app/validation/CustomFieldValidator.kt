/*
 * Checks text against a custom entry field's required flag and its optional validation regex.
 */
package app.validation

import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import text.StringUtils

class CustomFieldValidator(customEntryField: CustomEntryField) : TextValidator {
    private val pattern: Pattern?
    private val required: Boolean = customEntryField.isRequired

    init {
        // An empty or uncompilable regex leaves pattern null, and then any text passes.
        this.pattern = try {
            if (StringUtils.isNotNullOrEmpty(customEntryField.validationRegex)) {
                Pattern.compile(customEntryField.validationRegex)
            } else {
                null
            }
        } catch (e: PatternSyntaxException) {
            null
        }
    }

    override fun isValid(text: String): Boolean {
        if (text.isBlank() && required) return false

        // Blank text passes when the field is not required. Otherwise the whole text must match,
        // e.g. \d+ accepts "12" but not "12a".
        return text.isBlank() || pattern?.matcher(text)?.matches() ?: true
    }
}
