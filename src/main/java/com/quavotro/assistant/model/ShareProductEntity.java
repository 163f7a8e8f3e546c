/*
 * Share content for one product, nested under data as a Parcelable bean so it can be handed
 * between Android components. The base class comes from the info subpackage, not the same-named
 * type in this package.
 */
package com.quavotro.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavotro.assistant.model.info.BaseEntity;

/**
 * 分享一件商品的内容（member/product/share）：标题、描述、链接、缩略图
 */
public class ShareProductEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String title;
        private String description;
        private String url;
        private String thumbnail;

        /**
         * Reads the fields in the exact order writeToParcel writes them; swapping either side
         * would put values into the wrong fields.
         */
        protected DataBean(Parcel in) {
            title = in.readString();
            description = in.readString();
            url = in.readString();
            thumbnail = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild the bean from a Parcel; newArray returns
         * an array of nulls of the given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(url);
            dest.writeString(thumbnail);
        }
    }
}
