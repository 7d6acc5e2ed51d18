/*
 * Carries a third-party account record between Android components through a Parcel, writing errno,
 * type, pass_name and first_login and reading them back in that order.
 */
package com.baidu.router.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Third-party account information of the signed-in user.
 */
public class AccountThirdInfo implements Parcelable {
    public int errno;
    public int type;
    public String pass_name;
    public int first_login;

    public static final Creator<AccountThirdInfo> CREATOR = new Creator<AccountThirdInfo>() {
        @Override
        public AccountThirdInfo createFromParcel(Parcel in) {
            AccountThirdInfo r = new AccountThirdInfo();
            // A Parcel holds values without names, so the reads must follow writeToParcel exactly;
            // a new field must go at the same position in both methods.
            r.errno = in.readInt();
            r.type = in.readInt();
            r.pass_name = in.readString();
            r.first_login = in.readInt();
            return r;
        }

        @Override
        public AccountThirdInfo[] newArray(int size) {
            return new AccountThirdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeInt(type);
        dest.writeString(pass_name);
        dest.writeInt(first_login);
    }
}
