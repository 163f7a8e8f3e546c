/*
 * Holds a red packet that was looked up or written off by its code. It gives the customer's avatar
 * and name, the amount, the guiding member, the shop name and two timestamps.
 */
package com.quavotro.assistant.model;

/**
 * member/redPacket/verification.jhtml and write/off.jhtml: a customer's red packet by its code
 */
public class HongbaoHexiaoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headimg;
        private String member;
        /**
         * The amount is a String, so sums or comparisons need parsing first; "5.00" parses to 5.0.
         */
        private String amount;
        private String guidemember;
        private String tenantName;
        /** epoch ms: received, written off */
        private long createDate;
        /**
         * A long that defaults to 0, so 0 means no write-off time was set.
         */
        private long operateDate;

        public String getHeadimg() {
            return headimg;
        }

        public String getMember() {
            return member;
        }

        public String getAmount() {
            return amount;
        }

        public String getGuidemember() {
            return guidemember;
        }

        public String getTenantName() {
            return tenantName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getOperateDate() {
            return operateDate;
        }
    }
}
