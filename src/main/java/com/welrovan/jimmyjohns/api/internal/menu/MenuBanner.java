/*
 * Holds a menu banner's message text and its color int, and carries them through an Android
 * Parcel. writeToParcel writes message then color. The Parcel constructor and readFromParcel read
 * them back in that same order, so any new field must go at the same position in all three.
 */
package com.welrovan.jimmyjohns.api.internal.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import util.StringUtils;

public class MenuBanner implements Parcelable {
    @NonNull
    private String message;
    private int color;
    
    public MenuBanner(@NonNull String message, @ColorInt int color) {
        this.message = message;
        this.color = color;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public int getColor() {
        return color;
    }
    
    @NonNull
    public String getMessage() {
        // message can be null after reading a parcel that held a null string, so the getter maps
        // null to empty.
        return StringUtils.nullToEmpty(message);
    }
    
    public void readFromParcel(Parcel source) {
        this.message = source.readString();
        this.color = source.readInt();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.color);
    }
    
    protected MenuBanner(Parcel in) {
        this.message = in.readString();
        this.color = in.readInt();
    }
    
    public static final Parcelable.Creator<MenuBanner> CREATOR = new Parcelable.Creator<MenuBanner>() {
        @Override
        public MenuBanner createFromParcel(Parcel source) {
            return new MenuBanner(source);
        }
        
        @Override
        public MenuBanner[] newArray(int size) {
            return new MenuBanner[size];
        }
    };
}
