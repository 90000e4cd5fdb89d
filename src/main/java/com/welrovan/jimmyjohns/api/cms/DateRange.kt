/*
 * Models a Contentful "mobileDateRange" entry whose start and end timestamps are stored as strings
 * and parsed into instants on every read. It tests whether an instant lies strictly between them,
 * and passes the raw strings through an Android Parcel.
 */
package com.welrovan.jimmyjohns.api.cms

import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.TransformQuery
import java.time.Instant
import java.time.OffsetDateTime

@TransformQuery.ContentfulEntryModel("mobileDateRange")
class DateRange(
    @field:TransformQuery.ContentfulField
    private val start: String = Instant.ofEpochMilli(0).toString(),
    @field:TransformQuery.ContentfulField
    private val end: String = Instant.ofEpochMilli(0).toString()
): Parcelable {
    // An empty bound is treated as the current time.
    private val startInstant: Instant
        get() = OffsetDateTime.parse(start.ifEmpty { OffsetDateTime.now().toString() })
            .toInstant()
    private val endInstant: Instant
        get() = OffsetDateTime.parse(end.ifEmpty { OffsetDateTime.now().toString() })
            .toInstant()

    /**
     * Both bounds are exclusive, so an instant equal to start or end yields false. A string that
     * does not parse as an offset date-time throws here, not at construction.
     */
    fun containsInstant(referenceInstant: Instant) = (startInstant.isBefore(referenceInstant) && endInstant.isAfter(referenceInstant))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Start must be written before end, because createFromParcel reads them back in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(start)
        out.writeString(end)
    }

    companion object CREATOR : Parcelable.Creator<DateRange> {
        /**
         * A null string read from the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = DateRange(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DateRange?> {
            return arrayOfNulls(size)
        }
    }
}
