/*
 * Placement application records, a list under data; each entry describes the other store by
 * thumbnail, name, rating, brokerage and address, with creation and modification times.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/unionscreen/applyList.jhtml: placement applications, each with the other store.
 */
public class ShenqingJiluBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String thumbnail;
        private String shortName;
        private float grade;
        private double brokerage;
        private String address;
        /**
         * createDate and modifyeDate are raw longs that read 0 when missing.
         */
        private long createDate;
        private long modifyeDate;

        public long getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getShortName() {
            return shortName;
        }

        public float getGrade() {
            return grade;
        }

        public double getBrokerage() {
            return brokerage;
        }

        public String getAddress() {
            return address;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getModifyeDate() {
            return modifyeDate;
        }
    }
}
