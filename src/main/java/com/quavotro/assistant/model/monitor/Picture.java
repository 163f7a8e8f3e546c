/*
 * Mutable image descriptor passed between Android components as a Parcelable. Its fields are
 * public and are written and read in the fixed order path, isLocal, extend.
 */
package com.quavotro.assistant.model.monitor;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked or shown image: its path (a file when isLocal, else an address); extend is the uploaded path. */
public class Picture implements Parcelable {
    public String path;
    public boolean isLocal;
    public String extend;

    public Picture(String path, boolean isLocal) {
        this.path = path;
        this.isLocal = isLocal;
    }

    private Picture(Parcel in) {
        path = in.readString();
        // Reads must follow the order used in writeToParcel exactly, or fields get each other's
        // values.
        isLocal = in.readByte() != 0;
        extend = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The boolean is stored as a single byte, 1 or 0, and read back as true when it is
        // nonzero.
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeString(extend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel; it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
