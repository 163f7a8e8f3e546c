/*
 * Holds a data bean of tenant and count values, a message with type and content strings, and a
 * pageModel of any type. A caller fetches the DataBean with getData and reads its fields from
 * there. None of the accessors compute or validate anything; they only store and return fields.
 */
package com.quavotro.assistant.model;

public class StoreStateEntity {

    private DataBean data;
    private MessageBean message;
    /**
     * Declared as Object, so it accepts any value; whoever reads getPageModel has to check its
     * type and cast, and gets null if setPageModel never ran.
     */
    private Object pageModel;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPageModel() {
        return pageModel;
    }

    public void setPageModel(Object pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * Ten fields mixing int, long, double and String; numbers start at zero and strings at null,
     * so a zero tenantId or consumerCount cannot be told apart from one never set.
     */
    public static class DataBean {

        private int consumerCount;
        /**
         * Kept as text with no parsing or format check; any comparison by date has to parse it
         * first, and a bad value only fails there.
         */
        private String expireDate;
        /**
         * A long keeps the number, not the digits as typed, so a code written as 00123 reads back
         * as 123.
         */
        private long inviteCode;
        private int myPartnerCount;
        private String tenantName;
        private String tenantLogo;
        private long tenantId;
        private String tenantStatus;
        /**
         * Stored as a double, so a decimal amount such as 0.1 is held as the nearest binary value,
         * not exactly.
         */
        private double tenantFee;
        private String tenantDes;

        public String getTenantDes() {
            return tenantDes;
        }

        public void setTenantDes(String tenantDes) {
            this.tenantDes = tenantDes;
        }

        public long getTenantId() {
            return tenantId;
        }

        public void setTenantId(long tenantId) {
            this.tenantId = tenantId;
        }

        public double getTenantFee() {
            return tenantFee;
        }

        public void setTenantFee(double tenantFee) {
            this.tenantFee = tenantFee;
        }

        public String getTenantStatus() {
            return tenantStatus;
        }

        public void setTenantStatus(String tenantStatus) {
            this.tenantStatus = tenantStatus;
        }

        public int getConsumerCount() {
            return consumerCount;
        }

        public void setConsumerCount(int consumerCount) {
            this.consumerCount = consumerCount;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public long getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(long inviteCode) {
            this.inviteCode = inviteCode;
        }

        public int getMyPartnerCount() {
            return myPartnerCount;
        }

        public void setMyPartnerCount(int myPartnerCount) {
            this.myPartnerCount = myPartnerCount;
        }

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getTenantLogo() {
            return tenantLogo;
        }

        public void setTenantLogo(String tenantLogo) {
            this.tenantLogo = tenantLogo;
        }
    }

    /**
     * Same two string fields as SalesManageIndexEntity.MessageBean but a separate type, so a
     * message from one entity has to be copied field by field into the other.
     */
    public static class MessageBean {

        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
