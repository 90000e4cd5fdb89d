/*
 * Parcelable holder of a person's first and last name, email and phone number, built through its
 * Builder or filled from a Parcel. Getters turn missing values into empty strings, and the phone
 * number is also offered either formatted for the default locale or cleaned. copyBuilder lets a
 * caller change some fields of an existing instance and build a new one, leaving the original as
 * it was.
 */
package com.welrovan.jimmyjohns.api.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.utils.PhoneNumbers;

import java.util.Locale;

import util.StringUtils;

/**
 * Class containing information about a user's contact information.
 */
public class ContactInfo implements Parcelable {
  private String firstName;
  private String lastName;
  private String email;
  private String phoneNumber;

  /**
   * Leaves every field null, so the getters then return empty strings.
   */
  public ContactInfo() {}

  private ContactInfo(Builder builder) {
    firstName = builder.firstName;
    lastName = builder.lastName;
    email = builder.email;
    phoneNumber = builder.phoneNumber;
  }

  @NonNull
  public String getFirstName() {
    return StringUtils.nullToEmpty(firstName);
  }

  @NonNull
  public String getLastName() {
    return StringUtils.nullToEmpty(lastName);
  }

  @NonNull
  public String getEmail() {
    return StringUtils.nullToEmpty(email);
  }

  @NonNull
  public String getPhoneNumber() {
    return StringUtils.nullToEmpty(phoneNumber);
  }

  /**
   * Formats with the device's current default locale, so the same stored number can display
   * differently on different devices.
   */
  @NonNull
  public String getPhoneNumberFormattedForDisplay() {
    return PhoneNumbers.formatPhoneNumber(getPhoneNumber(), Locale.getDefault());
  }

  @NonNull
  public String getUnformattedPhoneNumber() {
    return PhoneNumbers.cleanPhoneNumber(getPhoneNumber());
  }

  /**
   * Starts a Builder preloaded with this instance's raw fields, nulls included, so build() gives
   * an equal copy until some field is changed.
   */
  @NonNull
  public Builder copyBuilder() {
    return new Builder().copy(this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match the Parcel constructor, which reads the same four strings back in
   * the same order; reordering either side swaps values.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(email);
    dest.writeString(phoneNumber);
  }

  protected ContactInfo(Parcel in) {
    firstName = in.readString();
    lastName = in.readString();
    email = in.readString();
    phoneNumber = in.readString();
  }

  public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
    @Override
    public ContactInfo createFromParcel(Parcel source) {
      return new ContactInfo(source);
    }

    @Override
    public ContactInfo[] newArray(int size) {
      return new ContactInfo[size];
    }
  };

  public static final class Builder {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;

    public Builder() {}

    public Builder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder phoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    /**
     * Copies the raw fields rather than the getter results, so nulls stay null instead of becoming
     * empty strings.
     */
    public Builder copy(ContactInfo copy) {
      this.firstName = copy.firstName;
      this.lastName = copy.lastName;
      this.email = copy.email;
      this.phoneNumber = copy.phoneNumber;
      return this;
    }

    @CheckResult
    public ContactInfo build() {
      return new ContactInfo(this);
    }
  }
}
