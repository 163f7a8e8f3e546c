/*
 * Parcelable holder for one product image, with title, source, size variants, local path, order
 * and a compress flag, moved between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order.
 */
package com.quavotro.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductImagesEntity implements Parcelable {
    /**
     * One shared mutable instance, and any setter called on it changes it for every holder of this
     * reference.
     */
    public static ProductImagesEntity DEFAULT = new ProductImagesEntity();
    private String title;
    private String source;
    private String large;
    private String medium;
    private String thumbnail;
    private String local;
    private String order;
    private String localFile;//直接存在文件路径

    /**
     * Reads needCompress, which is declared further down and is false until set.
     */
    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    private boolean needCompress;//是否需要压缩

    /**
     * Includes every field, needCompress as well, for logging, and null fields print as the text
     * null.
     */
    @Override
    public String toString() {
        return "ProductImagesEntity{" +
                "title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", large='" + large + '\'' +
                ", medium='" + medium + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", local='" + local + '\'' +
                ", order='" + order + '\'' +
                ", localFile='" + localFile + '\'' +
                ", needCompress=" + needCompress +
                '}';
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, source, large, medium, thumbnail, local, order, localFile, and
        // createFromParcel must read in exactly this order or values land in the wrong fields.
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(large);
        dest.writeString(medium);
        dest.writeString(thumbnail);
        dest.writeString(local);
        dest.writeString(order);
        dest.writeString(localFile);
    }
    /**
     * Platform lookup point required by Parcelable, used to rebuild instances and arrays from a
     * Parcel.
     */
    public final static Creator<ProductImagesEntity> CREATOR = new Creator<ProductImagesEntity>() {
        @Override
        public ProductImagesEntity createFromParcel(Parcel source) {
            // Builds a fresh instance with the default constructor and assigns the private fields
            // directly, in the same eight-string order used when writing.
            ProductImagesEntity out=new ProductImagesEntity();
            out.title=source.readString();
            out.source=source.readString();
            out.large=source.readString();
            out.medium=source.readString();
            out.thumbnail=source.readString();
            out.local=source.readString();
            out.order=source.readString();
            out.localFile=source.readString();
            return out;
        }

        @Override
        public ProductImagesEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Parcelable contract
            // expects.
            return new ProductImagesEntity[size];
        }
    };
}
