/*
 * Wallet balances read from data; the three figures are independent doubles, and each reads 0.0
 * when the server leaves it out.
 */
package com.quavotro.assistant.model;

/**
 * 钱包（member/wallet/view.jhtml）：余额、冻结金额、可提现金额
 */
public class QianBaoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double balance;
        private double freezeBalance;
        private double cashBalance;

        public double getBalance() {
            return balance;
        }

        public double getFreezeBalance() {
            return freezeBalance;
        }

        public double getCashBalance() {
            return cashBalance;
        }
    }
}
