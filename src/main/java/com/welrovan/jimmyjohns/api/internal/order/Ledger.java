/*
 * Keeps the money figures of an order: delivery charge, discount, subtotal, a list of fees, tax,
 * tip and total. The stored values are only held and returned; getTippableTotal is the one method
 * that derives a figure from them. Ledgers come from the no-argument constructor (all zeros, no
 * fee list), the test constructor, Builder, or a Parcel. Builder.copy lets a caller start from an
 * existing ledger and change some fields.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

public class Ledger implements Parcelable {

    private double deliveryCharge;
    private double discount;
    private double subtotal;
    /**
     * May be null after construction or unparcelling; read it through getFees, which substitutes
     * and stores an empty list.
     */
    private List<Fee> fees;
    private double tax;
    private double tip;
    private double total;

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public double getDiscount() {
        return discount;
    }

    public double getSubtotal() {
        return subtotal;
    }

    @NonNull
    public List<Fee> getFees() {
        if (this.fees == null) {
            this.fees = new ArrayList<>();
        }
        return this.fees;
    }

    public double getTax() {
        return tax;
    }

    public double getTip() {
        return tip;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Adds subtotal, tax, delivery charge and every fee amount, leaving out discount, tip and the
     * stored total. For example, subtotal 10.00, tax 0.80, delivery 2.00 and fees of 1.50 and 0.50
     * give 14.80, computed in double arithmetic, so results can carry small binary rounding
     * differences.
     */
    public double getTippableTotal(){
        double ffTotal = 0;
        // Goes through getFees so that a null list counts as no fees instead of failing.
        for(Fee fee: getFees()){
            ffTotal += fee.getAmount();
        }
        return getSubtotal()+getTax()+getDeliveryCharge()+ffTotal;
    }

    public Ledger() {
    }

    @VisibleForTesting()
    public Ledger(double deliveryCharge, double discount, double subtotal, List<Fee> fees,
                  double tax, double tip, double total) {
        this.deliveryCharge = deliveryCharge;
        this.discount = discount;
        this.subtotal = subtotal;
        this.fees = fees;
        this.tax = tax;
        this.tip = tip;
        this.total = total;
    }

    private Ledger(Builder builder) {
        this.deliveryCharge = builder.deliveryCharge;
        this.discount = builder.discount;
        this.subtotal = builder.subtotal;
        this.fees = builder.fees;
        this.tax = builder.tax;
        this.tip = builder.tip;
        this.total = builder.total;
    }

    /**
     * Starts with every amount at 0 and no fee list, so any figure left unset becomes 0 in the
     * built ledger.
     */
    public static final class Builder {
        private double deliveryCharge;
        private double discount;
        private double subtotal;
        private List<Fee> fees;
        private double tax;
        private double tip;
        private double total;

        public Builder() {
        }

        @CheckResult
        public Ledger build() {
            return new Ledger(this);
        }

        /**
         * Copies the field values of the given ledger; the fee list is the same List instance, not
         * a copy, so changes to it show in both ledgers, and a null list stays null.
         */
        public Builder copy(Ledger ledger) {
            this.deliveryCharge = ledger.deliveryCharge;
            this.discount = ledger.discount;
            this.subtotal = ledger.subtotal;
            this.fees = ledger.fees;
            this.tax = ledger.tax;
            this.tip = ledger.tip;
            this.total = ledger.total;
            return this;
        }

        public Builder deliveryCharge(double deliveryCharge) {
            this.deliveryCharge = deliveryCharge;
            return this;
        }


        public Builder discount(double discount) {
            this.discount = discount;
            return this;
        }

        public Builder subtotal(double subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        public Builder fees(List<Fee> fees) {
            this.fees = fees;
            return this;
        }

        public Builder tax(double tax) {
            this.tax = tax;
            return this;
        }

        public Builder tip(double tip) {
            this.tip = tip;
            return this;
        }

        public Builder total(double total) {
            this.total = total;
            return this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.deliveryCharge);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.subtotal);
        // writeTypedList and createTypedArrayList mark a null list so it comes back as null rather
        // than empty; the list sits between subtotal and tax in both methods, and that position
        // must match on both sides.
        dest.writeTypedList(this.fees);
        dest.writeDouble(this.tax);
        dest.writeDouble(this.tip);
        dest.writeDouble(this.total);
    }

    protected Ledger(Parcel in) {
        this.deliveryCharge = in.readDouble();
        this.discount = in.readDouble();
        this.subtotal = in.readDouble();
        this.fees = in.createTypedArrayList(Fee.CREATOR);
        this.tax = in.readDouble();
        this.tip = in.readDouble();
        this.total = in.readDouble();
    }

    public static final Parcelable.Creator<Ledger> CREATOR = new Parcelable.Creator<Ledger>() {
        @Override
        public Ledger createFromParcel(Parcel source) {
            return new Ledger(source);
        }

        @Override
        public Ledger[] newArray(int size) {
            return new Ledger[size];
        }
    };
}
