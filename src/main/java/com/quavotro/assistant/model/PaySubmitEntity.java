/*
 * Result of submitting a scan-to-pay order; the nested data object carries only the order serial
 * number, which is null if absent.
 */
package com.quavotro.assistant.model;

/**
 * 扫码收款下单（aliwx/submit.jhtml）：data.sn 为收款单号
 */
public class PaySubmitEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sn;

        public String getSn() {
            return sn;
        }
    }
}
