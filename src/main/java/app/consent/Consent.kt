/*
 * Models a consent record parsed by Gson. Callers can read the purposes map, while vendors and
 * protocols stay private and only affect equality, hashing and the text form.
 */
package app.consent

import com.google.gson.annotations.SerializedName

class Consent {
    @SerializedName("purposes")
    var purposes: Map<String, Boolean>? = null
        private set

    @SerializedName("vendors")
    private var vendors: List<String>? = null

    @SerializedName("protocols")
    private var protocols: Map<String, String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false

        if (purposes != other.purposes) return false
        if (vendors != other.vendors) return false
        if (protocols != other.protocols) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three field hashes with the factor 31, and a null field counts as 0; for
        // example, all-null fields give 0.
        var result = purposes?.hashCode() ?: 0
        result = 31 * result + (vendors?.hashCode() ?: 0)
        result = 31 * result + (protocols?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Consent(purposes=$purposes, vendors=$vendors, protocols=$protocols)"
    }
}
