/*
 * Store renewal response whose data is the payment order number as plain text.
 */
package com.quavotro.assistant.model;

/**
 * 店铺续费（member/partner/tenantPayment.jhtml 的整个返回）：data 为待支付的支付单号
 */
public class RenewEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
