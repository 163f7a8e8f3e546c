/*
 * Holds one payment record as public fields: amount, fee, status, type, method and identifiers.
 */
package com.quavotro.assistant.model.monitor;

/**
 * 支付相关实体
 */
public class Payment {

	public String status;
	public String type;
	public String memo;
	public String data;
	public float amount;
	public long id;
	public String sn;
	public float fee;
	public String paymentMethod;

}
