/*
 * Per-store placement figures for one direction: store name, pay, sales, volume and unit price.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/unionscreen/delivery.jhtml: the placements of one direction, per store.
 */
public class TouFangStoreBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tenantName;
        private double pay;
        private double sales;
        private int volume;
        /**
         * unitPrice is sent as its own double; nothing here derives it from sales and volume.
         */
        private double unitPrice;

        public String getTenantName() {
            return tenantName;
        }

        public double getPay() {
            return pay;
        }

        public double getSales() {
            return sales;
        }

        public int getVolume() {
            return volume;
        }

        public double getUnitPrice() {
            return unitPrice;
        }
    }
}
