/*
 * Holds float totals as public fields; nothing here computes or links them, so profit is not
 * derived from income and outcome.
 */
package com.quavotro.assistant.model.monitor;

/**
 * 明细
 */
public class Statistics {

	public float cashier;
	public float income;
	public float outcome;
	public float total_income;
	public float total_outcome;
	public float profit;
	public float rebate;
	public float recharge;
	public float withdraw;
	public float payment;
	public float receipts;
}
