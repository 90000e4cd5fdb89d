package com.welrovan.jimmyjohns.utils

import android.text.style.URLSpan

/**
 * The link span that TextSanitizer.replaceUrlSpans puts in place of each URLSpan; a tap opens [url].
 */
class UrlClickableSpan(url: String?) : URLSpan(url)
