/*
 * Holds the optional DisplayType read from the JSON key "display"; callers can read it, and only
 * Gson sets it.
 */
package app.consent

import com.google.gson.annotations.SerializedName

class ContentConfig {
    @SerializedName("display")
    var display: DisplayType? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentConfig) return false

        if (display != other.display) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode extension gives 0 when display is null.
        return display.hashCode()
    }

    override fun toString(): String {
        return "ContentConfig(display=$display)"
    }
}
