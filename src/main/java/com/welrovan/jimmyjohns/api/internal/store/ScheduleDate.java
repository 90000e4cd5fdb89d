/*
 * Pairs a date with a list of slot strings and can be sent through a Parcel. The list is held by
 * reference and is created on first access when null, so addSlot and getSlots always work on the
 * same list. Parceling writes the date as a Serializable and then the slot list, and the Parcel
 * constructor reads them back in that order.
 */
package com.welrovan.jimmyjohns.api.internal.store;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class ScheduleDate implements Parcelable {
    private LocalDate date;
    private List<String> slots;


    /**
     * Keeps the caller's list object itself, so slots added later through addSlot also appear in
     * that list.
     */
    public ScheduleDate(LocalDate date, List<String> slots) {
        this.date = date;
        this.slots = slots;
    }


    /**
     * Goes through getSlots so that a null list is replaced with an empty one before the add.
     */
    public void addSlot(@NonNull String slot) {
        getSlots().add(slot);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public LocalDate getDate() {
        // A null date is never returned; the fallback comes from LocalDate.now() and is not stored in the
        // field.
        if (date != null) {
            return date;
        }
        return LocalDate.now();
    }

    @NonNull
    public List<String> getSlots() {
        if (slots == null) {
            slots = new ArrayList<>();
        }
        return slots;
    }

    @Override
    public String toString() {
        return date.toString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(date);
        dest.writeStringList(this.slots);
    }

    protected ScheduleDate(Parcel in) {
        this.date = (LocalDate) in.readSerializable();
        this.slots = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ScheduleDate> CREATOR = new Parcelable.Creator<ScheduleDate>() {
        @Override
        public ScheduleDate createFromParcel(Parcel source) {
            return new ScheduleDate(source);
        }

        @Override
        public ScheduleDate[] newArray(int size) {
            return new ScheduleDate[size];
        }
    };
}
