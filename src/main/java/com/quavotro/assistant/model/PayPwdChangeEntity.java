package com.quavotro.assistant.model;

/**
 * 重置支付密码的结果（passwordnew/payment/update.jhtml）
 */
public class PayPwdChangeEntity extends BaseEntity {
}
