/*
 * Wraps one optional Container read from the JSON key "container"; the field is private with no
 * accessor, so it shows only through equals, hashCode and toString.
 */
package app.consent

import com.google.gson.annotations.SerializedName

class Config {
    @SerializedName("container")
    private var container: Container? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Config) return false

        if (container != other.container) return false

        return true
    }

    override fun hashCode(): Int {
        return container?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Config(container=$container)"
    }
}
