/*
 * Lists the banner placements; each constant's SerializedName gives the JSON string Gson maps to
 * it, such as "leftCorner" for LeftCorner.
 */
package app.consent

import com.google.gson.annotations.SerializedName

enum class BannerPosition {
    @SerializedName("bottom")
    Bottom,

    @SerializedName("top")
    Top,

    @SerializedName("leftCorner")
    LeftCorner,

    @SerializedName("rightCorner")
    RightCorner,

    @SerializedName("bottomMiddle")
    BottomMiddle,

    @SerializedName("center")
    Center,
}
