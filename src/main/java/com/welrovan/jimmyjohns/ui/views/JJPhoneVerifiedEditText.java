/*
 * Phone number field that accepts only digits and dashes, inserts dashes as the user types, and
 * caps the length depending on whether the number starts with 1. A text watcher records where the
 * cursor should land in onTextChanged. It then reformats in afterTextChanged and places the cursor
 * there, clamped to the text length.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.PhoneNumbers;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import phone.PhoneFormatter;

public class JJPhoneVerifiedEditText extends VerifiedEditText {

  /**
   * Dash indices in the formatted text: 1-555-123-4567 when there is a leading 1, otherwise
   * 555-123-4567.
   */
  private static final List ONE_PREFIX_DASHES = Arrays.asList(1, 5, 9);
  private static final List DEFAULT_DASHES = Arrays.asList(3, 7);

  private int cursorPosition;
  private StringBuilder digitsBuffer = new StringBuilder();
  private PhoneFormatter formatter = new PhoneFormatter();
  private EmptyTextWatcher formatWatcher = new EmptyTextWatcher() {
    @Override public void afterTextChanged(Editable s) {
      // The watcher removes itself while formatPhoneText calls setText, so that change does not
      // re-enter it.
      removeTextChangedListener(this);
      formatPhoneText(s.toString());
      addTextChangedListener(this);
      setSelectionClamped(getText().length());
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // An empty field resets the limit to 14 so that a leading 1 can be typed next.
      if (s.length() == 0) {
        setLengthLimit(14);
        return;
      }

      cursorPosition = start + count; //we consider this the new position of the cursor.
      List<Integer> dashes = DEFAULT_DASHES;
      if (s.charAt(0) == '1') {
        setLengthLimit(14);
        dashes = ONE_PREFIX_DASHES;
      } else {
        setLengthLimit(12);
      }

      // When the typed text ends just before a dash index, the cursor skips the dash that
      // formatting will insert. Typing a fourth digit after 555 gives start 3 and count 1, so the
      // position is 4, then 5, landing after 555-1.
      if (dashes.contains(cursorPosition - 1) && count > 0) {
        cursorPosition += 1;
      }
    }
  };

  public JJPhoneVerifiedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupInput();
  }

  private void setSelectionClamped(int index) {
    int pos = cursorPosition <= index ? cursorPosition : index;
    setSelection(pos);
  }

  private void formatPhoneText(String text) {
    if (text.isEmpty()) {
      return;
    }

    String cleanedNumber = PhoneNumbers.cleanPhoneNumber(text);
    int length = cleanedNumber.length();
    if (length == 0) {
      return;
    }

    digitsBuffer.setLength(0);
    digitsBuffer.insert(0, cleanedNumber);

    List<Integer> dashes = DEFAULT_DASHES;
    if (cleanedNumber.charAt(0) == '1') {
      dashes = ONE_PREFIX_DASHES;
    }

    for (int i = 0; i < dashes.size(); i++) {
      int dashPosition = dashes.get(i);
      // Subtracting i allows for the dashes already inserted, and a dash goes in only when a digit
      // follows it. For 5551234567 (length 10): 10 > 3 puts a dash at 3, then 10 > 6 puts one at
      // 7, giving 555-123-4567.
      if (length > dashPosition - i) {
        digitsBuffer.insert(dashPosition, "-");
      }
    }
    setText(digitsBuffer.toString());
  }

  private void setLengthLimit(int max) {
    List<InputFilter> filters = new ArrayList<>();
    for (InputFilter filter : getFilters()) {
      if (!(filter instanceof InputFilter.LengthFilter)) {
        filters.add(filter);
      }
    }
    filters.add(new InputFilter.LengthFilter(max));
    setFilters(filters.toArray(new InputFilter[0]));
  }

  private void installDigitsFilter() {
    // setFilters replaces the whole array; later setLengthLimit calls keep this filter and append
    // a length filter. An insertion containing any other character is dropped whole.
    final Pattern regex = java.util.regex.Pattern.compile("^[0-9\\-]*$");
    InputFilter filter = new InputFilter() {
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!regex.matcher(source).matches()) {
          return "";
        }
        return null;
      }
    };
    setFilters(new InputFilter[]{filter});
  }

  private void setupInput() {
    setLengthLimit(14);
    setInputType(InputType.TYPE_CLASS_PHONE);
    addVerifier(formatter);
    addTextChangedListener(formatWatcher);
    installDigitsFilter();
  }
}
