/*
 * Carries one Gson-mapped flag that callers may read but not set; equality, hash and text form all
 * come from that flag alone.
 */
package app.consent

import com.google.gson.annotations.SerializedName

class Backdrop {
    @SerializedName("disableContentInteractions")
    var disableContentInteractions: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Backdrop) return false

        if (disableContentInteractions != other.disableContentInteractions) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 1 for true and 0 for false.
        return if (disableContentInteractions) 1 else 0
    }

    override fun toString(): String {
        return "Backdrop(disableContentInteractions=$disableContentInteractions)"
    }
}
