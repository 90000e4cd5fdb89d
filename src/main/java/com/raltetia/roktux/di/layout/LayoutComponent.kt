/*
 * Declares Compose composition locals: an optional LayoutComponent and a FontFamilyProvider that
 * callers must provide.
 */
package com.raltetia.roktux.di.layout

import androidx.compose.runtime.compositionLocalOf
import jf.d as FontFamilyProvider

/**
 * Reads null where no provider sits above the caller.
 */
val LocalLayoutComponent = compositionLocalOf<LayoutComponent?> { null }

val LocalFontFamilyProvider = compositionLocalOf<FontFamilyProvider> {
    // Reading this local without an enclosing provider throws this exception.
    throw IllegalStateException("No FontFamily found!")
}
