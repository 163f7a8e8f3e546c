/*
 * Holds one bill entry as public fields: amounts, balance, status, memo and creation time.
 */
package com.quavotro.assistant.model.monitor;

/**
 * 账单实体
 */
public class Bill {

	public String type;
	public String status;
	public String memo;
	public double debit;
	public double credit;
	public double balance;
	public long create_date;

}
