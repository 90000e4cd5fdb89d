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

import xg.f_2;
import xg.g_2;
import xg.h_2;
import xg.q_2;
import xg.r_2;
import xg.t_2;

/**
 * Either an ASAP flag or a zoned date-time. A null time is replaced by t_2.H() on first read.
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
    private t_2 zonedDateTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public static ScheduledTime fromUserSelection(@Nullable f_2 localDate, @Nullable String timeSlot, @Nullable Store store) {
        // Exact, case-sensitive match on the label. Any other non-null text is parsed as a time
        // slot.
        boolean equals = "As Soon As Possible".equals(timeSlot);
        h_2 time = null;
        if (!equals && timeSlot != null) {
            time = StoreHoursHelper.parseTimeSlot(timeSlot);
        }
        // A null date falls back to f_2.O() and a missing time to h_2.z(), so ASAP selections
        // still carry a concrete date-time.
        g_2 dateTime = g_2.N(localDate == null ? f_2.O() : localDate, time == null ? h_2.z() : time);
        // Falls back to the device zone when no store is known
        q_2 zone = store == null ? q_2.t() : r_2.A(store.getTimeZone());
        return new ScheduledTime(t_2.J(dateTime, zone), equals);
    }

    public ScheduledTime(@Nullable t_2 zonedDateTime, boolean asap) {
        this.zonedDateTime = zonedDateTime;
        this.asap = asap;
    }

    /**
     * Fills a null time on first call, so later reads and parcelling all see that same value.
     */
    @NonNull
    public f_2 getDate() {
        if (this.zonedDateTime == null) {
            this.zonedDateTime = t_2.H();
        }
        return this.zonedDateTime.t();
    }

    @NonNull
    public String getDisplayableReadyTimeForRecentOrder(@NonNull f_2 localDate) {
        String readyTime;
        t_2 zonedDateTime = getZonedDateTime();
        if (this.asap) {
            readyTime = "As Soon As Possible";
        } else {
            readyTime = zonedDateTime.v().p(StoreHoursHelper.TIME_FORMATTER);
        }
        String formatSlashDate = DateFormats.formatSlashDate(zonedDateTime.t());
        // On the given date only the time is shown; other dates add the slash date through
        // readyTimeWithDate.
        if (zonedDateTime.t().equals(localDate)) {
            return readyTime;
        }
        return AppContext.getFormattedString(StringIds2.readyTimeWithDate, readyTime, formatSlashDate);
    }

    @NonNull
    public String getDisplayableReadyTimeForCompletedOrder() {
        if (this.asap) {
            return AppContext.getStringById(StringIds2.asapReadyTime);
        }
        t_2 zonedDateTime = getZonedDateTime();
        return "(" + DateFormats.formatWeekday(zonedDateTime.t()) + " " + DateFormats.formatCompactTime(zonedDateTime.v()) + ")";
    }

    @NonNull
    public String getDisplayableTimeSlotForOrder() {
        if (this.asap) {
            return "As Soon As Possible";
        }
        return StoreHoursHelper.formatTimeSlot(getZonedDateTime().v());
    }

    @NonNull
    public t_2 getZonedDateTime() {
        if (this.zonedDateTime == null) {
            this.zonedDateTime = t_2.H();
        }
        return this.zonedDateTime;
    }

    public boolean isAsap() {
        return this.asap;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must match the Parcel constructor's order. A still-null time is written as null, not
        // filled.
        parcel.writeSerializable(this.zonedDateTime);
        parcel.writeInt(this.asap ? 1 : 0);
    }

    public ScheduledTime() {
    }

    protected ScheduledTime(Parcel parcel) {
        this.zonedDateTime = (t_2) parcel.readSerializable();
        this.asap = parcel.readInt() == 1;
    }
}
