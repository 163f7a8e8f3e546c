/*
 * Gson target whose data holds a balance and a withdrawable amount, both 0 when absent.
 */
package com.quavotro.assistant.model;

/**
 * 余额与可提现金额（member/balance/owner.jhtml、member/balance.jhtml）
 */
public class ChongZhiEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balance;
        private double withdrawBalance;

        public double getBalance() {
            return balance;
        }

        public double getWithdrawBalance() {
            return withdrawBalance;
        }
    }
}
