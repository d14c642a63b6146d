/*
 * Holds the home-screen payload: three summary strings, a list of projects, a list of notices and
 * one extra Project. It implements Parcelable so it can be passed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: userCount,
 * ztz, sy, Borrow, ls1, BorrowX. A reorder or an added field on only one side shifts every later
 * read.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IndexData implements Parcelable {
    String userCount;
    String ztz;
    String sy;
    /**
     * The list and Project fields start as empty objects, so getters on a default-constructed
     * instance are non-null until a setter passes null.
     */
    List<Project> Borrow = new ArrayList<>();
    List<Notice> ls1 = new ArrayList<>();
    Project BorrowX = new Project();

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getZtz() {
        return ztz;
    }

    public void setZtz(String ztz) {
        this.ztz = ztz;
    }

    public String getSy() {
        return sy;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public List<Project> getBorrow() {
        return Borrow;
    }

    public void setBorrow(List<Project> borrow) {
        Borrow = borrow;
    }

    public List<Notice> getLs1() {
        return ls1;
    }

    public void setLs1(List<Notice> ls1) {
        this.ls1 = ls1;
    }

    public Project getBorrowX() {
        return BorrowX;
    }

    public void setBorrowX(Project borrowX) {
        BorrowX = borrowX;
    }

    public IndexData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userCount);
        dest.writeString(this.ztz);
        dest.writeString(this.sy);
        // writeList writes each element with its own type tag, so Project and Notice must be types
        // that Parcel can write.
        dest.writeList(this.Borrow);
        dest.writeList(this.ls1);
        dest.writeParcelable(this.BorrowX, flags);
    }

    protected IndexData(Parcel in) {
        this.userCount = in.readString();
        this.ztz = in.readString();
        this.sy = in.readString();
        // readList appends into an existing list, so a fresh ArrayList is created first.
        this.Borrow = new ArrayList<>();
        in.readList(this.Borrow, Project.class.getClassLoader());
        this.ls1 = new ArrayList<>();
        in.readList(this.ls1, Notice.class.getClassLoader());
        // The class loader lets readParcelable find Project's CREATOR. A null BorrowX written
        // earlier comes back as null.
        this.BorrowX = in.readParcelable(Project.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this field, so it must stay public static final and be
     * named CREATOR.
     */
    public static final Creator<IndexData> CREATOR = new Creator<IndexData>() {
        @Override
        public IndexData createFromParcel(Parcel source) {
            return new IndexData(source);
        }

        @Override
        public IndexData[] newArray(int size) {
            return new IndexData[size];
        }
    };
}
