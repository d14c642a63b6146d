/*
 * Parcelable record of one tender, so it can travel between screens inside an Intent or Bundle.
 * writeToParcel and the Parcel constructor must read and write the three strings in the same
 * order, or the fields come back shifted.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tender record of a project.
 */
public class InvestNote implements Parcelable {
    String userName;
    String money;
    String addTime;

    public String getUserName() {
        return userName;
    }

    public String getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * Written out by hand, because the Parcel constructor stops Java from generating a no-argument
     * one.
     */
    public InvestNote() {
    }

    @Override
    public int describeContents() {
        // 0, because the object holds no file descriptors.
        return 0;
    }

    // Same order in InvestNote(Parcel).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.money);
        dest.writeString(this.addTime);
    }

    /**
     * A null field was written as null and comes back as null.
     */
    protected InvestNote(Parcel in) {
        this.userName = in.readString();
        this.money = in.readString();
        this.addTime = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the object. Without
     * it, reading an InvestNote from a Bundle fails.
     */
    public static final Creator<InvestNote> CREATOR = new Creator<InvestNote>() {
        @Override
        public InvestNote createFromParcel(Parcel source) {
            return new InvestNote(source);
        }

        @Override
        public InvestNote[] newArray(int size) {
            // Used when a whole array of InvestNote is unparcelled.
            return new InvestNote[size];
        }
    };
}
