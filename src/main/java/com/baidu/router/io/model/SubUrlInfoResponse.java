/*
 * Carries a video's subtitle lookup result across components as a Parcel, writing errorno, sub_url
 * and mimetype and reading them back in the same order.
 */
package com.baidu.router.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subtitle link of a video; errorno 200 means found.
 */
public class SubUrlInfoResponse implements Parcelable {
    public int errorno;
    public String sub_url;
    public String mimetype;

    public static final Creator<SubUrlInfoResponse> CREATOR = new Creator<SubUrlInfoResponse>() {
        @Override
        public SubUrlInfoResponse createFromParcel(Parcel in) {
            SubUrlInfoResponse r = new SubUrlInfoResponse();
            // The reads must match writeToParcel's order; swapping the two string reads would put
            // the link in mimetype and the type in sub_url.
            r.errorno = in.readInt();
            r.sub_url = in.readString();
            r.mimetype = in.readString();
            return r;
        }

        @Override
        public SubUrlInfoResponse[] newArray(int size) {
            return new SubUrlInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorno);
        dest.writeString(sub_url);
        dest.writeString(mimetype);
    }
}
