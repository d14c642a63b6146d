/*
 * Parcelable red packet or voucher that can be passed to the purchase screen. writeToParcel and
 * the Parcel constructor keep the same three-string order.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet or voucher that can be used on a purchase.
 */
public class Welfare implements Parcelable {
    String id;
    String ticketName;
    String lowestMoney;

    public String getId() {
        return id;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getLowestMoney() {
        return lowestMoney;
    }

    /**
     * Needed because the Parcel constructor removes the default constructor Java would otherwise
     * generate.
     */
    public Welfare() {
    }

    @Override
    public int describeContents() {
        // 0, because the object holds no file descriptors.
        return 0;
    }

    // Same order in Welfare(Parcel).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ticketName);
        dest.writeString(this.lowestMoney);
    }

    /**
     * The fields are read back in the order they were written, null values included.
     */
    protected Welfare(Parcel in) {
        this.id = in.readString();
        this.ticketName = in.readString();
        this.lowestMoney = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it reads a Welfare from a Bundle or
     * Intent.
     */
    public static final Creator<Welfare> CREATOR = new Creator<Welfare>() {
        @Override
        public Welfare createFromParcel(Parcel source) {
            return new Welfare(source);
        }

        @Override
        public Welfare[] newArray(int size) {
            // Used when an array of Welfare is unparcelled.
            return new Welfare[size];
        }
    };
}
