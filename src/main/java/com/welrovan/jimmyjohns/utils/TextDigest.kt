/*
 * Returns the SHA-256 of the string's UTF-8 bytes as 64 lowercase hex characters.
 */
package com.welrovan.jimmyjohns.utils

import com.google.common.hash.Hashing
import java.nio.charset.StandardCharsets

object TextDigest {
    @JvmStatic
    fun hash(input: String): String {
        return Hashing.sha256().hashString(input, StandardCharsets.UTF_8).toString()
    }
}
