/*
 * Rejects any edit whose resulting text contains a non-digit or, when maxDigits is given, more
 * than that many digits.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DigitsOnlyFilter : InputFilter {

  private var pattern = Pattern.compile("^[0-9]*$")

  constructor()

  constructor(maxDigits: Int) {
    pattern = Pattern.compile("^[0-9]{0,$maxDigits}$")
  }

  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
    val builder = StringBuilder(dest.toString())
    // Only the inserted range of source is spliced over the replaced span of dest.
    builder.replace(dstart, dend, source.subSequence(start, end).toString())
    val matcher = pattern.matcher(builder.toString())
    return if (!matcher.matches()) "" else null
  }
}
