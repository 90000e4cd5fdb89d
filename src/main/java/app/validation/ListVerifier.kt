/*
 * Checks a proposed name against the Fave list. The input is trimmed before comparing, so " Lunch
 * " clashes with an entry named "lunch".
 */
package app.validation

import com.welrovan.jimmyjohns.api.internal.customer.Fave

/**
 * Needs a non-blank name that no entry of the list already has (case ignored). A null list checks
 * only for blank text.
 */
class ListVerifier(private val items: List<Fave>?) : TextValidator {
    override fun isValid(text: String): Boolean =
        text.isNotBlank() && items.orEmpty().none { it.name.equals(text.trim(), ignoreCase = true) }
}
