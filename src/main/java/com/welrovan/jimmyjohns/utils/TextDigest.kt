package com.welrovan.jimmyjohns.utils

import d3.g_2
import java.nio.charset.StandardCharsets

object TextDigest {
    @JvmStatic
    fun hash(input: String): String {
        // Encoding the input as UTF-8 makes the result independent of the platform charset.
        return g_2.a().a(input, StandardCharsets.UTF_8).toString()
    }
}
