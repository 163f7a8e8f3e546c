/*
 * Details of one collected payment, nested under data: amount, payment method text, serial number,
 * store name and payment time as a long. A missing data object leaves getData null, so callers
 * check it before reading any field.
 */
package com.quavotro.assistant.model;

/**
 * 一笔收款的详情（member/cashier/query.jhtml）
 */
public class ReceiptDetailBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double amount;
        private String paymentMethod;
        private String sn;
        private String tenantName;
        private long paymentDate;

        public double getAmount() {
            return amount;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getSn() {
            return sn;
        }

        public String getTenantName() {
            return tenantName;
        }

        public long getPaymentDate() {
            return paymentDate;
        }
    }
}
