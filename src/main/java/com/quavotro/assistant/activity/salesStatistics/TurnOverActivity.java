/*
 * Supplies SalesIndexListActivity with its item key sale_mny and its label 营业额.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 营业额按门店分列
 */
public class TurnOverActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "sale_mny";
    }

    @Override
    String label() {
        return "营业额";
    }
}
