/*
 * Receipt content for one collected payment, all nested under data. Nothing in the class assigns
 * the fields and there are no setters, so values come only from parsing the response by
 * reflection.
 */
package com.quavotro.assistant.model;

/**
 * 一笔收款的小票内容（member/cashier/print.jhtml）
 */
public class PrintListEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String merchantName;
        /**
         * Numeric fields such as id, paymentDate and amount stay 0 when the response omits them,
         * so a zero cannot be told apart from a missing value.
         */
        private long id;
        private String device;
        private String cashierName;
        private String sn;
        private long paymentDate;
        private String type;
        /**
         * amount is a double, so sums built from it may carry binary rounding; format it before
         * printing.
         */
        private double amount;
        private String customerPhone;
        private String technical;

        public String getMerchantName() {
            return merchantName;
        }

        public long getId() {
            return id;
        }

        public String getDevice() {
            return device;
        }

        public String getCashierName() {
            return cashierName;
        }

        public String getSn() {
            return sn;
        }

        public long getPaymentDate() {
            return paymentDate;
        }

        public String getType() {
            return type;
        }

        public double getAmount() {
            return amount;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getTechnical() {
            return technical;
        }
    }
}
