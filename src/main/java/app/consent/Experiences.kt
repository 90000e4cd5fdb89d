/*
 * Wraps the optional ContentConfig found under the JSON key "content"; equality and hash follow
 * that one field, and a null content hashes to 0.
 */
package app.consent

import com.google.gson.annotations.SerializedName

class Experiences {
    @SerializedName("content")
    var content: app.consent.ContentConfig? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.consent.Experiences) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Experiences(consent=$content)"
    }
}
