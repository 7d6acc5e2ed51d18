/*
 * Holds one cloud-disk entry as Gson builds it from the file APIs' JSON and lets it travel between
 * components as a Parcel. The SerializedName annotations map the server's snake-case keys onto the
 * Java fields. createFromParcel and writeToParcel handle all fourteen fields in the same order, so
 * the two must change together.
 */
package com.baidu.router.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One cloud-disk entry as the file APIs return it.
 */
public class File implements Parcelable {
    /**
     * Without the annotation Gson would look for a key named id; fields with no annotation (path,
     * category, property, md5, size) match keys of the same name.
     */
    @SerializedName("fs_id")
    public long id;
    public String path;
    @SerializedName("server_filename")
    public String filename;
    @SerializedName("isdir")
    public int isDir;
    @SerializedName("s3_handle")
    public String s3Handle;
    public int category;
    public int property;
    @SerializedName("server_ctime")
    public long serverCTime;
    @SerializedName("server_mtime")
    public long serverMTime;
    @SerializedName("local_ctime")
    public long localCTime;
    @SerializedName("local_mtime")
    public long localMTime;
    public String md5;
    public long size;
    @SerializedName("isdelete")
    public int isDelete;

    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            File f = new File();
            // Each read mirrors writeToParcel in order and type; a mismatch, such as reading a
            // long where an int was written, shifts every later field.
            f.id = in.readLong();
            f.path = in.readString();
            f.filename = in.readString();
            f.isDir = in.readInt();
            f.s3Handle = in.readString();
            f.category = in.readInt();
            f.property = in.readInt();
            f.serverCTime = in.readLong();
            f.serverMTime = in.readLong();
            f.localCTime = in.readLong();
            f.localMTime = in.readLong();
            f.md5 = in.readString();
            f.size = in.readLong();
            f.isDelete = in.readInt();
            return f;
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(filename);
        dest.writeInt(isDir);
        dest.writeString(s3Handle);
        dest.writeInt(category);
        dest.writeInt(property);
        dest.writeLong(serverCTime);
        dest.writeLong(serverMTime);
        dest.writeLong(localCTime);
        dest.writeLong(localMTime);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeInt(isDelete);
    }

    @Override
    public String toString() {
        // Shows the path with the fs_id, for example "/a.mp4(42)".
        return path + "(" + id + ")";
    }
}
