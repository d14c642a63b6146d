/*
 * Parcelable list of photo addresses. The whole list is written as one string list and read back
 * as a new ArrayList.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's photo addresses.
 */
public class PhotoList implements Parcelable {
    /**
     * Starts as an empty list, so a new PhotoList never hands out null.
     */
    List<String> pics = new ArrayList<>();

    /**
     * Returns the live list, so changes made by a caller change this object.
     */
    public List<String> getPics() {
        return pics;
    }

    public PhotoList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.pics);
    }

    protected PhotoList(Parcel in) {
        // Creates a fresh ArrayList. A list that was written as null is read back as null.
        this.pics = in.createStringArrayList();
    }

    public static final Creator<PhotoList> CREATOR = new Creator<PhotoList>() {
        @Override
        public PhotoList createFromParcel(Parcel source) {
            return new PhotoList(source);
        }

        @Override
        public PhotoList[] newArray(int size) {
            return new PhotoList[size];
        }
    };
}
