/*
 * Holds an operator name and password pair and passes it between Android components as a
 * Parcelable. writeToParcel writes the two strings in the same order the parcel constructor reads
 * them, operator name first, so both must change together.
 */
package com.baidu.router.model.startup;

import android.os.Parcel;
import android.os.Parcelable;

public class PPPOEInfo implements Parcelable {
    private final String mOperaterName;
    private final String mPassword;

    public PPPOEInfo(String operatername, String password) {
        mOperaterName = operatername;
        mPassword = password;

    }

    public PPPOEInfo(Parcel parcel) {
        // Java evaluates arguments left to right, so the first string read becomes the operator
        // name and the second the password.
        this(parcel.readString(), parcel.readString());
    }

    public String getOperaterName() {
        return mOperaterName;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOperaterName);
        dest.writeString(mPassword);
    }

    public static final Parcelable.Creator<PPPOEInfo> CREATOR = new Parcelable.Creator<PPPOEInfo>() {
        @Override
        public PPPOEInfo createFromParcel(Parcel source) {
            return new PPPOEInfo(source);
        }

        @Override
        public PPPOEInfo[] newArray(int size) {
            return new PPPOEInfo[size];
        }
    };
}
