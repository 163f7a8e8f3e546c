/*
 * Supplies SalesIndexListActivity with its item key cash_mny and its label 收银合计.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 收银合计按门店分列
 */
public class TotalCashActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "cash_mny";
    }

    @Override
    String label() {
        return "收银合计";
    }
}
