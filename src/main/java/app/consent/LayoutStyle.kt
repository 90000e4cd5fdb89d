/*
 * Layout choices that Gson maps from the JSON strings "standard" and "compact".
 */
package app.consent

import com.google.gson.annotations.SerializedName

enum class LayoutStyle {
    @SerializedName("standard")
    Standard,

    @SerializedName("compact")
    Compact,
}
