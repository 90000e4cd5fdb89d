/*
 * Screens each edit a text field receives, returning null to accept it or the text with the
 * refused characters removed.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the characters an address may hold: letters, digits, spaces and # - . , ' / (and @ _ + of
 * the e-mail fields that use it too). Every other character of the typed or pasted text is dropped.
 */
class AddressFieldListener : InputFilter {

  /**
   * Only source[start, end) is checked, never the field's current text. Example: pasting "Apt #4!"
   * yields "Apt #4", while "Apt #4" alone returns null.
   */
  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
    val kept = StringBuilder()
    for (i in start until end) {
      val c = source[i]
      if (Character.isLetterOrDigit(c) || c == ' ' || c in ADDRESS_PUNCTUATION) kept.append(c)
    }
    // Null keeps the edit as typed.
    return if (kept.length == end - start) null else kept
  }

  private companion object {
    const val ADDRESS_PUNCTUATION = "#-.,'/@_+"
  }
}
