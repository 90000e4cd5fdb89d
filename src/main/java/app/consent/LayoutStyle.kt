package app.consent

import g5.c

/**
 * Each constant is paired with a lower-camel string in its annotation.
 */
enum class LayoutStyle {
    @c("standard")
    Standard,

    @c("compact")
    Compact,
}
