package text

/**
 * True when the text holds at least one non-blank character; null and blank give false.
 */
fun String?.hasText(): Boolean = !isNullOrBlank()

/**
 * The text itself, or "" for null.
 */
fun String?.nonNull(): String = this ?: ""
