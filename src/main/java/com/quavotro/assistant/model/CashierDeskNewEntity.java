/*
 * Gson target whose data holds two collection amounts, which stay 0 when missing.
 */
package com.quavotro.assistant.model;

/**
 * 收银台今日与昨日的收款（member/cashier/list.jhtml）
 */
public class CashierDeskNewEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double todayCollection;
        private double yesterdayCollection;

        public double getTodayCollection() {
            return todayCollection;
        }

        public double getYesterdayCollection() {
            return yesterdayCollection;
        }
    }
}
