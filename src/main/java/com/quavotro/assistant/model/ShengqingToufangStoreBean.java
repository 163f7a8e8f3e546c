/*
 * Stores whose screens accept placements, as a list under data, each with rating, main category,
 * brokerage, recommendation flag, address and my application status.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/unionscreen/screenList.jhtml: the stores whose screens take placements, with the state
 * of my application to each (status null when none).
 */
public class ShengqingToufangStoreBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String thumbnail;
        private String shortName;
        private float grade;
        private String tenantCategoryName;
        private double brokerage;
        /**
         * isRecommended reads false when absent, so an omitted flag looks the same as not
         * recommended.
         */
        private boolean isRecommended;
        private String address;
        /**
         * Compare status as a string and handle null before calling methods on it.
         */
        private String status;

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

        public String getTenantCategoryName() {
            return tenantCategoryName;
        }

        public double getBrokerage() {
            return brokerage;
        }

        public boolean isIsRecommended() {
            return isRecommended;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }
    }
}
