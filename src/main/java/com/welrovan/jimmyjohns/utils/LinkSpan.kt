package com.welrovan.jimmyjohns.utils

import android.text.style.ClickableSpan

/**
 * A clickable range of text; the subclass says what a tap opens. Style and colour are set by
 * separate spans over the same range.
 */
abstract class LinkSpan : ClickableSpan()
