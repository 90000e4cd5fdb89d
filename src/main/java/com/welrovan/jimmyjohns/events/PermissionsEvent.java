/*
 * Records the outcome of one permission request (request id, permission name, result code) and
 * carries it through a Parcel.
 */
package com.welrovan.jimmyjohns.events;

import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

public class PermissionsEvent implements Parcelable {
    private int requestId;
    private String permissionName;
    private int result;

    public PermissionsEvent(int requestId, String permission, int result) {
        this.requestId = requestId;
        this.permissionName = permission;
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getResult() {
        return result;
    }

    public boolean permissionGranted() {
        // True only when result equals PERMISSION_GRANTED (0); any other code, such as
        // PERMISSION_DENIED (-1), gives false.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name, then the request id, then the result, which differs from the field
        // declaration order. The Parcel constructor must read them in this same order, or the two
        // ints would be swapped.
        dest.writeString(this.permissionName);
        dest.writeInt(this.requestId);
        dest.writeInt(this.result);
    }

    protected PermissionsEvent(Parcel in) {
        this.permissionName = in.readString();
        this.requestId = in.readInt();
        this.result = in.readInt();
    }

    public static final Creator<PermissionsEvent> CREATOR = new Creator<PermissionsEvent>() {
        @Override
        public PermissionsEvent createFromParcel(Parcel source) {
            return new PermissionsEvent(source);
        }

        @Override
        public PermissionsEvent[] newArray(int size) {
            return new PermissionsEvent[size];
        }
    };
}
