/*
 * Carries one lending project as strings, exactly as received, and implements Parcelable so it can
 * travel inside IndexData, ProjectDetailObj or an Intent. ProjectsAdapter reads the status code,
 * the isOrder and isNovice flags, apr, timeLimit and scales to build a list row, and passes id to
 * the detail screen. The sixteen fields are written and read in one fixed order, and both sides
 * must change together.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Project implements Parcelable {

    String timeLimit;
    String id;
    String accountYes;
    /**
     * ProjectsAdapter shows this with a percent sign appended, so it is expected without one.
     */
    String apr;
    /**
     * ProjectsAdapter parses this with Float.parseFloat and truncates it to an int for the donut,
     * so it must be numeric or empty.
     */
    String scales;
    /**
     * ProjectsAdapter treats "1", "2" and "3" as distinct states and maps any other value to the
     * ended state.
     */
    String status;
    String account;
    String BorrowName;
    String lowestAccount;
    String mostAccount;
    /**
     * Like isOrder, only the string "1" counts as set in ProjectsAdapter. Any other value counts
     * as unset.
     */
    String isNovice;
    String isOrder;
    String style;
    String syAccount;
    String comtent;
    String type;

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountYes() {
        return accountYes;
    }

    public void setAccountYes(String accountYes) {
        this.accountYes = accountYes;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getScales() {
        return scales;
    }

    public void setScales(String scales) {
        this.scales = scales;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBorrowName() {
        return BorrowName;
    }

    public void setBorrowName(String borrowName) {
        BorrowName = borrowName;
    }

    public String getLowestAccount() {
        return lowestAccount;
    }

    public void setLowestAccount(String lowestAccount) {
        this.lowestAccount = lowestAccount;
    }

    public String getMostAccount() {
        return mostAccount;
    }

    public void setMostAccount(String mostAccount) {
        this.mostAccount = mostAccount;
    }

    public String getIsNovice() {
        return isNovice;
    }

    public void setIsNovice(String isNovice) {
        this.isNovice = isNovice;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getSyAccount() {
        return syAccount;
    }

    public void setSyAccount(String syAccount) {
        this.syAccount = syAccount;
    }

    public String getComtent() {
        return comtent;
    }

    public void setComtent(String comtent) {
        this.comtent = comtent;
    }

    public String getType() {
        return type;
    }

    public void setType(String tyepe) {
        this.type = tyepe;
    }

    public Project() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isOrder is written before isNovice, against declaration order. The Parcel constructor reads
     * them in the same swapped order, so the two still match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timeLimit);
        dest.writeString(this.id);
        dest.writeString(this.accountYes);
        dest.writeString(this.apr);
        dest.writeString(this.scales);
        dest.writeString(this.status);
        dest.writeString(this.account);
        dest.writeString(this.BorrowName);
        dest.writeString(this.lowestAccount);
        dest.writeString(this.mostAccount);
        dest.writeString(this.isOrder);
        dest.writeString(this.isNovice);
        dest.writeString(this.style);
        dest.writeString(this.syAccount);
        dest.writeString(this.comtent);
        dest.writeString(this.type);
    }

    /**
     * Reads the sixteen strings in exactly the order writeToParcel wrote them. A mismatch would
     * silently put values in the wrong fields, because every entry is a string.
     */
    protected Project(Parcel in) {
        this.timeLimit = in.readString();
        this.id = in.readString();
        this.accountYes = in.readString();
        this.apr = in.readString();
        this.scales = in.readString();
        this.status = in.readString();
        this.account = in.readString();
        this.BorrowName = in.readString();
        this.lowestAccount = in.readString();
        this.mostAccount = in.readString();
        this.isOrder = in.readString();
        this.isNovice = in.readString();
        this.style = in.readString();
        this.syAccount = in.readString();
        this.comtent = in.readString();
        this.type = in.readString();
    }

    /**
     * Parcel.readParcelable finds this field by reflection when IndexData and ProjectDetailObj
     * read a nested Project.
     */
    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel source) {
            return new Project(source);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };
}
