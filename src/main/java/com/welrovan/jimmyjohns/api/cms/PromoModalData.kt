/*
 * Models a promotional modal that is loaded from the Contentful "promoModal" content type or built
 * from remote-config promo data, and decides whether it may be shown now. isCurrentlyDisplayable
 * combines a platform check, a content check, a schedule check and a seen-recently check. The
 * seen-recently check reads what markAsSeen stores in the app's SharedPreferences, so markAsSeen
 * must run after the modal is shown for throttling to work. Global and non-global promos keep
 * separate last-seen records, and non-global promos skip the schedule check. The class is
 * Parcelable, and writeToParcel and CREATOR share one field order.
 */
package com.welrovan.jimmyjohns.api.cms

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery
import com.welrovan.jimmyjohns.api.remoteconfig.models.PaytronixPromoData
import org.apache.commons.lang3.StringUtils
import app.resources.AppContext
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * imageLink and global carry no Contentful field annotation, so entries loaded from the CMS keep
 * their defaults: no image link, and global set to true.
 */
@TransformQuery.ContentfulEntryModel("promoModal")
class PromoModalData @JvmOverloads constructor(
    @TransformQuery.ContentfulSystemField
    private val id: String = "",
    @TransformQuery.ContentfulField
    val name: String = "",
    @TransformQuery.ContentfulField
    val title: String? = null,
    @TransformQuery.ContentfulField
    private val image: CDAAsset? = null,
    @TransformQuery.ContentfulField
    val description: String? = null,
    @TransformQuery.ContentfulField
    val termsAndConditions: String? = null,
    @TransformQuery.ContentfulField
    val cta: CTA? = null,
    @TransformQuery.ContentfulField
    private val campaignStart: String = "",
    @TransformQuery.ContentfulField
    private val campaignEnd: String? = null,
    @TransformQuery.ContentfulField
    private val platforms: ArrayList<String> = ArrayList(),
    @TransformQuery.ContentfulField
    private val frequencyInDays: Number = 0,
    @TransformQuery.ContentfulField
    private val days: ArrayList<String> = ArrayList(),
    @TransformQuery.ContentfulField
    private val startTime: String = "",
    @TransformQuery.ContentfulField
    private val duration: Number = 0,
    private val imageLink: String? = null,
    val global: Boolean = true
) : Parcelable {

    /**
     * Id stored by the last markAsSeen under this promo's global or non-global key, or "none" when
     * nothing has been stored yet.
     */
    private val lastSeenPromoId: String?
        get() {
            val app = AppContext.getPreferences()
            return app.getString(lastSeenPromoIdKey(), "none")
        }
    /**
     * Converts the stored millisecond timestamp to a date in the device time zone; with no stored
     * value it reads 0, giving the epoch date.
     */
    private val lastSeenDate: LocalDate
        get() {
            val app = AppContext.getPreferences()
            return Instant.ofEpochMilli(app.getLong(lastSeenPromoTimestampKey(), 0)).atZone(ZoneId.systemDefault()).toLocalDate()
        }
    /**
     * Prefers the CMS asset, prefixing "https:" to its url, then falls back to imageLink, and
     * yields an empty string when neither exists.
     */
    val imageUrl: String
        get() = image?.let { "https:${it.url()}" } ?: imageLink ?: ""

    /**
     * All four checks must pass, and && stops at the first failing one, so the schedule parsing
     * only runs for Android-enabled promos that have content.
     */
    fun isCurrentlyDisplayable(): Boolean {
        return isDisplayableOnAndroid() && hasDisplayableContent() && isCurrentlyScheduledForDisplay() &&
                !hasSeenPromoTooRecently()
    }

    /**
     * Records the current time and this promo's id under the key pair chosen by global; apply()
     * persists the change asynchronously.
     */
    fun markAsSeen() {
        val sharedPreferences = AppContext.getPreferences()
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putLong(lastSeenPromoTimestampKey(), System.currentTimeMillis())
        editor.putString(lastSeenPromoIdKey(), this.id)
        editor.apply()
    }

    private fun hasSeenPromoTooRecently(): Boolean {
        // Only the promo last marked as seen is throttled, so a promo with a different id is not
        // held back by when another promo was seen.
        if (this.lastSeenPromoId != this.id) return false

        val lastSeenDate = this.lastSeenDate
        val today = LocalDate.now()
        val hasSeenToday = lastSeenDate.isEqual(today)

        // Counts whole calendar days: with frequencyInDays 3 and a last-seen date two days ago, 2
        // < 3, so it is too recent; on day three it shows again. A frequency of 0 leaves only the
        // same-day rule.
        val lastSeenTooRecently =
                ChronoUnit.DAYS.between(lastSeenDate, today) < frequencyInDays.toLong()
        return hasSeenToday || lastSeenTooRecently
    }

    private fun hasDisplayableContent(): Boolean {
        // One present element is enough; an empty imageUrl counts as no image.
        return title != null
                || imageUrl.isNotEmpty()
                || description != null
                || termsAndConditions != null
                || cta != null
    }

    private fun isDisplayableOnAndroid(): Boolean {
        return ANDROID_PLATFORM in platforms
    }

    private fun isCurrentlyScheduledForDisplay(): Boolean {
        // Non-global promos, such as those built by fromPaytronixPromoData, are treated as always
        // scheduled.
        return if (!global) true
        else isWithinCampaignWindow() && isWithinDayBasedDisplayWindow()
    }

    private fun isWithinCampaignWindow(): Boolean {
        val now = LocalDateTime.now()
        val campaignStartTime = LocalDateTime.parse(campaignStart, DateTimeFormatter.ISO_DATE_TIME)
        val campaignEndTime = campaignEnd?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME) }
        // The start is inclusive: at exactly campaignStart the promo counts as started.
        val campaignStartsInPast =
                !now.isBefore(campaignStartTime)

        if (!campaignStartsInPast) return false

        campaignEndTime
                ?.let {
                    // The end is exclusive, and a null campaignEnd leaves the campaign open-ended.
                    val campaignEndsInPast = now.isBefore(it)

                    if (!campaignEndsInPast) return false
                }

        return true
    }

    private fun isWithinDayBasedDisplayWindow(): Boolean {
        val now = LocalDateTime.now()
        val today = now.toLocalDate()
        val yesterday = today.minusDays(1)

        // startTime is an hour plus AM/PM, so "9PM" parses to 21:00; any value that fails to parse
        // hides the promo.
        val startTimeParsed = try {
            val formatter = DateTimeFormatter.ofPattern("ha", Locale.US)
            LocalTime.parse(startTime, formatter)
        } catch (t: Exception) {
            return false
        }

        // Each days entry is a full English weekday name; entries that fail to parse are ignored,
        // and one matching entry is enough.
        return days.any {
            val dayOfWeek = try {
                DayOfWeek.from(
                    DateTimeFormatter.ofPattern("EEEE", Locale.ENGLISH)
                            .parse(it)
                )
            } catch (t: Exception) {
                return@any false
            }
            // Only entries naming today or yesterday can match. Every other weekday is skipped.
            val promoDateTime = when (dayOfWeek) {
                today.dayOfWeek -> LocalDateTime.of(today, startTimeParsed)
                // Checking yesterday lets a window run past midnight: with "Friday", "10PM" and
                // duration 4, at 1AM on Saturday the window from Friday 22:00 to Saturday 02:00
                // still holds.
                yesterday.dayOfWeek -> LocalDateTime.of(yesterday, startTimeParsed)
                else -> return@any false
            }
            val promoStartTime = promoDateTime
            // duration is read as whole hours; the window start is inclusive and its end
            // exclusive.
            val promoEndTime = promoDateTime.plusHours(duration.toLong())
            val promoHasAlreadyStarted =
                    !now.isBefore(promoStartTime)
            val promoHasntEnded = now.isBefore(promoEndTime)

            promoHasAlreadyStarted && promoHasntEnded
        }
    }

    /**
     * Global and non-global promos use separate keys, so seeing one kind does not throttle the
     * other.
     */
    private fun lastSeenPromoIdKey(): String {
        return if (global) "last_seen_global_promo_id" else "last_seen_custom_promo_id"
    }

    private fun lastSeenPromoTimestampKey(): String {
        return if (global) "last_seen_global_promo_timestamp" else "last_seen_custom_promo_timestamp"
    }

    companion object {
        private const val ANDROID_PLATFORM = "Android"
        private const val DEFAULT_PAYTRONIX_START_TIME = "12AM"
        private const val DEFAULT_PAYTRONIX_DURATION = 24

        /**
         * Defaults for the factory: Android only, and a window on every weekday that starts at
         * midnight and lasts 24 hours.
         */
        private val DEFAULT_PAYTRONIX_PLATFORMS = arrayListOf(ANDROID_PLATFORM)
        private val DEFAULT_PAYTRONIX_DAYS = arrayListOf(
                "Monday",
                "Tuesday",
                "Wednesday",
                "Thursday",
                "Friday",
                "Saturday",
                "Sunday"
        )

        @JvmStatic
        fun fromPaytronixPromoData(paytronixPromoData: PaytronixPromoData): PromoModalData {
            // Builds a non-global promo, so its schedule check is skipped and it uses the custom
            // last-seen keys; campaignStart is set to the current local time.
            return PromoModalData(
                    id = paytronixPromoData.code,
                    name = paytronixPromoData.name,
                    title = paytronixPromoData.title,
                    imageLink = paytronixPromoData.imageLink,
                    description = paytronixPromoData.body,
                    termsAndConditions = paytronixPromoData.terms,
                    cta = if (StringUtils.isNotEmpty(paytronixPromoData.ctaLabel) && StringUtils.isNotEmpty(paytronixPromoData.ctaUrl)) {
                        // A CTA is built only when both its label and its url are non-empty;
                        // otherwise cta stays null.
                        CTA(paytronixPromoData.ctaLabel, paytronixPromoData.ctaUrl)
                    } else null,
                    campaignStart = LocalDateTime.now().toString(),
                    platforms = DEFAULT_PAYTRONIX_PLATFORMS,
                    frequencyInDays = paytronixPromoData.frequencyInDays,
                    days = DEFAULT_PAYTRONIX_DAYS,
                    startTime = DEFAULT_PAYTRONIX_START_TIME,
                    duration = DEFAULT_PAYTRONIX_DURATION,
                    global = false
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PromoModalData> = object : Parcelable.Creator<PromoModalData> {
            override fun createFromParcel(parcel: Parcel): PromoModalData {
                // Reads fields in exactly the order writeToParcel writes them; the !! assertions
                // expect the non-null fields to have been written as non-null.
                return PromoModalData(
                        id = parcel.readString()!!,
                        name = parcel.readString()!!,
                        title = parcel.readString(),
                        image = parcel.readSerializable() as CDAAsset?,
                        description = parcel.readString(),
                        termsAndConditions = parcel.readString(),
                        cta = if (parcel.readInt() == 0) null else CTA.CREATOR.createFromParcel(parcel),
                        campaignStart = parcel.readString()!!,
                        campaignEnd = parcel.readString(),
                        platforms = parcel.createStringArrayList()!!,
                        frequencyInDays = parcel.readSerializable() as Number,
                        days = parcel.createStringArrayList()!!,
                        startTime = parcel.readString()!!,
                        duration = parcel.readSerializable() as Number,
                        imageLink = parcel.readString(),
                        global = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PromoModalData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel; reordering either side shifts every later
     * read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeSerializable(image)
        dest.writeString(description)
        dest.writeString(termsAndConditions)
        if (cta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cta.writeToParcel(dest, flags)
        }
        dest.writeString(campaignStart)
        dest.writeString(campaignEnd)
        dest.writeStringList(platforms)
        // Number fields go through writeSerializable, and createFromParcel casts them back to
        // Number.
        dest.writeSerializable(frequencyInDays)
        dest.writeStringList(days)
        dest.writeString(startTime)
        dest.writeSerializable(duration)
        dest.writeString(imageLink)
        dest.writeInt(if (global) 1 else 0)
    }
}
