/*
 * An immutable value describing one promotion. It holds a code, a name, an image link, a repeat
 * frequency in days, display title and body, a call-to-action label and URL, and terms. The code
 * and name getters always return non-null strings through orEmpty, while the other text getters
 * return their fields as stored, which may be null. It is Parcelable: writeToParcel writes the
 * nine fields in declaration order, and the private Parcel constructor reads them back in that
 * same order.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.StringUtils;

@SuppressWarnings("WeakerAccess")
public class PaytronixPromoData implements Parcelable {
    private final String code;
    private final String name;
    private final String imageLink;
    /**
     * Stored as a long and written with writeLong, so the Parcel constructor must read it with
     * readLong at the same position.
     */
    private final long frequencyInDays;
    private final String title;
    private final String body;
    private final String ctaLabel;
    private final String ctaUrl;
    private final String terms;

    @Override
    public int describeContents() { return 0; }

    @Nullable
    public String getBody() { return body; }

    /**
     * orEmpty keeps this getter non-null even if a null reached the constructor despite the
     * annotation.
     */
    @NonNull
    public String getCode() { return StringUtils.orEmpty(code); }

    @Nullable
    public String getCtaLabel() { return ctaLabel; }

    @Nullable
    public String getCtaUrl() { return ctaUrl; }

    public long getFrequencyInDays() { return frequencyInDays; }

    @Nullable
    public String getImageLink() { return imageLink; }

    @NonNull
    public String getName() { return StringUtils.orEmpty(name); }

    @Nullable
    public String getTerms() { return terms; }

    @Nullable
    public String getTitle() { return title; }

    /**
     * The write order here must stay in step with the private Parcel constructor below. Adding a
     * field means adding it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(imageLink);
        dest.writeLong(frequencyInDays);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(ctaLabel);
        dest.writeString(ctaUrl);
        dest.writeString(terms);
    }

    /**
     * Values are stored as given. No validation or defaulting happens here; only the code and name
     * getters guard against null.
     */
    public PaytronixPromoData(@NonNull String code, @NonNull String name, @Nullable String imageLink,
                              long frequencyInDays, @Nullable String title, @Nullable String body,
                              @Nullable String ctaLabel, @Nullable String ctaUrl,
                              @Nullable String terms) {
        this.code = code;
        this.name = name;
        this.imageLink = imageLink;
        this.frequencyInDays = frequencyInDays;
        this.title = title;
        this.body = body;
        this.ctaLabel = ctaLabel;
        this.ctaUrl = ctaUrl;
        this.terms = terms;
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private PaytronixPromoData(Parcel in) {
        code = in.readString();
        name = in.readString();
        imageLink = in.readString();
        frequencyInDays = in.readLong();
        title = in.readString();
        body = in.readString();
        ctaLabel = in.readString();
        ctaUrl = in.readString();
        terms = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, for example when they are passed in
     * an Intent.
     */
    public static final Creator<PaytronixPromoData> CREATOR = new Creator<PaytronixPromoData>() {
        @Override
        public PaytronixPromoData createFromParcel(Parcel in) {
            return new PaytronixPromoData(in);
        }

        @Override
        public PaytronixPromoData[] newArray(int size) {
            return new PaytronixPromoData[size];
        }
    };
}
