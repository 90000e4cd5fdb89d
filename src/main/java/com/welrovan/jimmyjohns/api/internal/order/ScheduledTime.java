/*
 * Pairs a zoned date-time with an ASAP flag, built either from a user's date and time-slot
 * selection or from a Parcel. The display methods read the time through getZonedDateTime, so the
 * first read fixes the value for the object's lifetime, and they render it as a time slot, a ready
 * time or a weekday-and-time label depending on the flag and, for recent orders, the caller's
 * date. writeToParcel and the Parcel constructor pair the serialized date-time with an int flag.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.DateFormats;
import com.welrovan.jimmyjohns.utils.StoreHoursHelper;

import app.resources.AppContext;
import app.resources.StringIds2;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

/**
 * Either an ASAP flag or a zoned date-time. A null time is replaced by ZonedDateTime.now() on first read.
 */
public class ScheduledTime implements Parcelable {
    public static final Creator<ScheduledTime> CREATOR = new Creator<ScheduledTime>() {
        @Override
        public ScheduledTime createFromParcel(Parcel parcel) {
            return new ScheduledTime(parcel);
        }

        @Override
        public ScheduledTime[] newArray(int size) {
            return new ScheduledTime[size];
        }
    };
    private boolean asap;
    private ZonedDateTime zonedDateTime;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static ScheduledTime fromUserSelection(@Nullable LocalDate localDate, @Nullable String timeSlot, @Nullable Store store) {
        // Only the exact literal selects ASAP; for it no slot is parsed, so the time part becomes
        // the current time.
        boolean equals = "As Soon As Possible".equals(timeSlot);
        LocalTime time = null;
        if (!equals && timeSlot != null) {
            time = StoreHoursHelper.parseTimeSlot(timeSlot);
        }
        // A null date falls back to LocalDate.now() and a missing time to LocalTime.now(), so ASAP selections
        // still carry a concrete date-time.
        LocalDateTime dateTime = LocalDateTime.of(localDate == null ? LocalDate.now() : localDate, time == null ? LocalTime.now() : time);
        // Falls back to the device zone when no store is known
        ZoneId zone = store == null ? ZoneId.systemDefault() : ZoneOffset.ofHours(store.getTimeZone());
        return new ScheduledTime(ZonedDateTime.of(dateTime, zone), equals);
    }

    public ScheduledTime(@Nullable ZonedDateTime zonedDateTime, boolean asap) {
        this.zonedDateTime = zonedDateTime;
        this.asap = asap;
    }

    @NonNull
    public LocalDate getDate() {
        // Shares the lazy fill with getZonedDateTime, so whichever is called first fixes the value
        // the other returns.
        if (this.zonedDateTime == null) {
            this.zonedDateTime = ZonedDateTime.now();
        }
        return this.zonedDateTime.toLocalDate();
    }

    @NonNull
    public String getDisplayableReadyTimeForRecentOrder(@NonNull LocalDate localDate) {
        String readyTime;
        // Read before branching so a missing value is filled even for ASAP orders, whose date
        // still decides the output below.
        ZonedDateTime zonedDateTime = getZonedDateTime();
        if (this.asap) {
            readyTime = "As Soon As Possible";
        } else {
            readyTime = zonedDateTime.toLocalTime().format(StoreHoursHelper.TIME_FORMATTER);
        }
        String formatSlashDate = DateFormats.formatSlashDate(zonedDateTime.toLocalDate());
        // A same-day order shows only the time or the ASAP text; an order for tomorrow, checked
        // against today's date, gets the resource string that combines it with the slash date.
        if (zonedDateTime.toLocalDate().equals(localDate)) {
            return readyTime;
        }
        return AppContext.getFormattedString(StringIds2.readyTimeWithDate, readyTime, formatSlashDate);
    }

    @NonNull
    public String getDisplayableReadyTimeForCompletedOrder() {
        if (this.asap) {
            // ASAP uses a localized resource string here, while the other two display methods
            // return the English literal.
            return AppContext.getStringById(StringIds2.asapReadyTime);
        }
        ZonedDateTime zonedDateTime = getZonedDateTime();
        return "(" + DateFormats.formatWeekday(zonedDateTime.toLocalDate()) + " " + DateFormats.formatCompactTime(zonedDateTime.toLocalTime()) + ")";
    }

    @NonNull
    public String getDisplayableTimeSlotForOrder() {
        if (this.asap) {
            return "As Soon As Possible";
        }
        return StoreHoursHelper.formatTimeSlot(getZonedDateTime().toLocalTime());
    }

    @NonNull
    public ZonedDateTime getZonedDateTime() {
        if (this.zonedDateTime == null) {
            this.zonedDateTime = ZonedDateTime.now();
        }
        return this.zonedDateTime;
    }

    public boolean isAsap() {
        return this.asap;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A date-time that was never set or read is still null and is written as null, so the
        // restored object fills it on its own first read.
        parcel.writeSerializable(this.zonedDateTime);
        parcel.writeInt(this.asap ? 1 : 0);
    }

    /**
     * Leaves the date-time null and asap false until set or read.
     */
    public ScheduledTime() {
    }

    protected ScheduledTime(Parcel parcel) {
        this.zonedDateTime = (ZonedDateTime) parcel.readSerializable();
        this.asap = parcel.readInt() == 1;
    }
}
