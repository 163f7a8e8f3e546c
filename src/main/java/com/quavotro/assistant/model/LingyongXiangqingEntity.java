/*
 * Holds a list of red packets that customers received. Each DataBean gives its id, amount and
 * commission, the customer's name and image, the guiding and operating members, the shop name, the
 * receive and operate times, and whether the packet was used.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/redPacket/receive/list.jhtml and extension/bouns/type.jhtml: red packets received by
 * customers
 */
public class LingyongXiangqingEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * amount and commission are Strings, so totals need each entry parsed first; joined as
         * text, "2.50" and "1.50" give "2.501.50" instead of adding up to 4.0.
         */
        private String amount;
        private String commission;
        private String memberName;
        private String memberThumbnail;
        private String guideMemberName;
        private String operateMemberName;
        private String tenantName;
        /** epoch ms */
        private long receiveDate;
        private long operateDate;
        /**
         * false both when the packet is unused and when nothing set the field.
         */
        private boolean used;

        public int getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getCommission() {
            return commission;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberThumbnail() {
            return memberThumbnail;
        }

        public String getGuideMemberName() {
            return guideMemberName;
        }

        public String getOperateMemberName() {
            return operateMemberName;
        }

        public String getTenantName() {
            return tenantName;
        }

        public long getReceiveDate() {
            return receiveDate;
        }

        public long getOperateDate() {
            return operateDate;
        }

        public boolean isUsed() {
            return used;
        }
    }
}
