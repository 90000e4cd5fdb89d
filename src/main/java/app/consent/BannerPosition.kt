package app.consent

import g5.c

/**
 * Each constant is paired with a lower-camel string in its annotation.
 */
enum class BannerPosition {
    @c("bottom")
    Bottom,

    @c("top")
    Top,

    @c("leftCorner")
    LeftCorner,

    @c("rightCorner")
    RightCorner,

    @c("bottomMiddle")
    BottomMiddle,

    @c("center")
    Center,
}
