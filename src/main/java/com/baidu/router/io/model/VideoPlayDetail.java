/*
 * Carries a video play-detail status code across components as a Parcel; errno is the only value
 * written and read back.
 */
package com.baidu.router.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Play details of a video; errno 200 means found.
 */
public class VideoPlayDetail implements Parcelable {
    public int errno;

    public static final Creator<VideoPlayDetail> CREATOR = new Creator<VideoPlayDetail>() {
        @Override
        public VideoPlayDetail createFromParcel(Parcel in) {
            VideoPlayDetail r = new VideoPlayDetail();
            // This is the only value in the parcel, so this read must stay paired with the single
            // writeInt in writeToParcel.
            r.errno = in.readInt();
            return r;
        }

        @Override
        public VideoPlayDetail[] newArray(int size) {
            return new VideoPlayDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
    }
}
