/*
 * Ways content can be shown, mapped from the JSON strings "banner" and "modal".
 */
package app.consent

import com.google.gson.annotations.SerializedName

enum class DisplayType {
    @SerializedName("banner")
    Banner,

    @SerializedName("modal")
    Modal,
}
