/*
 * Holds everything shown on a project detail screen: two Welfare lists, a string, the investment
 * records, the Project itself and a PhotoList. It implements Parcelable. writeToParcel and the
 * Parcel constructor process the six fields in the same order, and lists travel as typed lists
 * through the element CREATORs. A default-constructed object has every field non-null, but the
 * Parcel constructor replaces them with whatever was written.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailObj implements Parcelable {

    /**
     * Both welfares and youHuiQuan hold Welfare items and are serialized the same way, one after
     * the other.
     */
    List<Welfare> welfares = new ArrayList<>();
    List<Welfare> youHuiQuan = new ArrayList<>();
    String ywlx = "";
    List<InvestNote> borrowTenders = new ArrayList<>();
    Project borrow = new Project();
    PhotoList photoList = new PhotoList();

    public List<Welfare> getWelfares() {
        return welfares;
    }

    public void setWelfares(List<Welfare> welfares) {
        this.welfares = welfares;
    }

    public List<Welfare> getYouHuiQuan() {
        return youHuiQuan;
    }

    public void setYouHuiQuan(List<Welfare> youHuiQuan) {
        this.youHuiQuan = youHuiQuan;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public List<InvestNote> getBorrowTenders() {
        return borrowTenders;
    }

    public void setBorrowTenders(List<InvestNote> borrowTenders) {
        this.borrowTenders = borrowTenders;
    }

    public Project getBorrow() {
        return borrow;
    }

    public void setBorrow(Project borrow) {
        this.borrow = borrow;
    }

    public PhotoList getPhotoList() {
        return photoList;
    }

    public void setPhotoList(PhotoList photoList) {
        this.photoList = photoList;
    }

    public ProjectDetailObj() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes no per-element class name, so the reader must use the matching
        // CREATOR. The Parcel constructor does this with Welfare.CREATOR and InvestNote.CREATOR.
        dest.writeTypedList(this.welfares);
        dest.writeTypedList(this.youHuiQuan);
        dest.writeString(this.ywlx);
        dest.writeTypedList(this.borrowTenders);
        dest.writeParcelable(this.borrow, flags);
        dest.writeParcelable(this.photoList, flags);
    }

    protected ProjectDetailObj(Parcel in) {
        // createTypedArrayList returns a new list, or null if a null list was written, so the
        // non-null field defaults do not survive a null written on the other side.
        this.welfares = in.createTypedArrayList(Welfare.CREATOR);
        this.youHuiQuan = in.createTypedArrayList(Welfare.CREATOR);
        this.ywlx = in.readString();
        this.borrowTenders = in.createTypedArrayList(InvestNote.CREATOR);
        // readParcelable uses the class loader to find the nested CREATOR and returns null if null
        // was written.
        this.borrow = in.readParcelable(Project.class.getClassLoader());
        this.photoList = in.readParcelable(PhotoList.class.getClassLoader());
    }

    public static final Creator<ProjectDetailObj> CREATOR = new Creator<ProjectDetailObj>() {
        @Override
        public ProjectDetailObj createFromParcel(Parcel source) {
            return new ProjectDetailObj(source);
        }

        @Override
        public ProjectDetailObj[] newArray(int size) {
            return new ProjectDetailObj[size];
        }
    };
}
