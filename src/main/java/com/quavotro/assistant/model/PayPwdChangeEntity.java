package com.quavotro.assistant.model;

/**
 * 重置支付密码（passwordnew/payment/update.jhtml）的返回，只看 message
 */
public class PayPwdChangeEntity extends BaseEntity {
}
