/*
 * Top-level Gson model with optional experiences and theme, which callers can read and only
 * parsing sets; the display type is reached through Experiences and then ContentConfig.
 */
package app.consent

import com.google.gson.annotations.SerializedName

class ZennonexConfig {
    @SerializedName("experiences")
    var experiences: Experiences? = null
        private set

    @SerializedName("theme")
    var theme: Theme? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZennonexConfig) return false

        if (experiences != other.experiences) return false
        if (theme != other.theme) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes both fields with the factor 31, and a null field counts as 0.
        var result = experiences?.hashCode() ?: 0
        result = 31 * result + (theme?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ZennonexConfig(experiences=$experiences, theme=$theme)"
    }
}
