/*
 * Rejects any edit whose resulting text fails a decimal pattern that allows at most two fractional
 * digits.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter : InputFilter {

  private var pattern = Pattern.compile("^(0{0,1}(\\.\\d{0,2})?)|([1-9]+\\d*(\\.\\d{0,2})?)$")

  constructor()

  /**
   * The integer part is limited to maxDigits digits, and leading zeros are allowed.
   */
  constructor(maxDigits: Int) {
    pattern = Pattern.compile("^\\d{0,$maxDigits}(\\.\\d{0,2})?$")
  }

  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
    val builder = StringBuilder(dest.toString()).replace(dstart, dend, source.toString())
    val matcher = pattern.matcher(builder.toString())
    // An empty string drops the edit and null keeps it, so "12.34" passes and "12.345" fails.
    return if (!matcher.matches()) "" else null
  }
}
