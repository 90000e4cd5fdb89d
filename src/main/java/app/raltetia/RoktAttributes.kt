/*
 * Wraps a map of string attributes so that it can pass through a Parcel. writeToParcel writes the
 * entry count and then each key and value in turn. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both sides must change together.
 */
package app.raltetia

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

class RoktAttributes(var attributes: HashMap<String, String?>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoktAttributes> {
            override fun createFromParcel(parcel: Parcel): RoktAttributes {
                return RoktAttributes(parcel)
            }

            override fun newArray(size: Int): Array<RoktAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attributes.size)
        for ((key, value) in attributes) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    constructor(parcel: Parcel) : this(HashMap<String, String?>()) {
        val size = parcel.readInt()
        attributes = HashMap<String, String?>(size)
        for (i in 0 until size) {
            // The map type keeps keys non-null, so the !! holds for parcels written by this class;
            // values may be null.
            val key = parcel.readString()!!
            val value = parcel.readString()
            attributes[key] = value
        }
    }
}
