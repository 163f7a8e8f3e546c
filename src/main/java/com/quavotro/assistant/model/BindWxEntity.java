/*
 * Gson target whose data holds a status object and several price and weight amounts, plus a flag
 * with its own name and amount. Which amounts apply depends on the status string. Primitive fields
 * missing from the JSON stay 0 or false.
 */
package com.quavotro.assistant.model;

/**
 * 运费规则（member/freight/view.jhtml 的整个返回）：descModel.status 为 unified、distance、weight 或 piece；
 * mail 为满额包邮，price 是包邮的金额，name 是它显示的文字
 */
public class BindWxEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DescModel descModel;
        private double unifiedPrice;
        private double firstWeight;
        private double continueWeight;
        private double firstPrice;
        private double continuePrice;
        /**
         * false when the key is absent, in which case name stays null and price stays 0.
         */
        private boolean mail;
        private String name;
        private double price;

        public DescModel getDescModel() {
            return descModel;
        }

        public double getUnifiedPrice() {
            return unifiedPrice;
        }

        public double getFirstWeight() {
            return firstWeight;
        }

        public double getContinueWeight() {
            return continueWeight;
        }

        public double getFirstPrice() {
            return firstPrice;
        }

        public double getContinuePrice() {
            return continuePrice;
        }

        public boolean isMail() {
            return mail;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }

    /**
     * A separate nested class, referenced from DataBean's descModel field.
     */
    public static class DescModel {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
