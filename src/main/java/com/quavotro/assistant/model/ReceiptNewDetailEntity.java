/*
 * Polled result of a scan-to-pay order, nested under data next to the same amount, method, serial
 * number, store name and time fields as the plain receipt details.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * 扫码收款的结果（aliwx/query.jhtml）：status 为 wait、success 或 fail
 */
public class ReceiptNewDetailEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The nested bean implements Serializable itself, so it can be written on its own without the
     * outer response object.
     */
    public static class DataBean implements Serializable {
        /**
         * status stays null if the response omits it, which matches none of the three documented
         * values.
         */
        private String status;
        private double amount;
        private String paymentMethod;
        private String sn;
        private String tenantName;
        private long paymentDate;

        public String getStatus() {
            return status;
        }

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
