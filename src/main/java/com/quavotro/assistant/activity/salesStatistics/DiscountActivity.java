/*
 * 折扣金额 per store: SalesIndexListActivity's report requested with item agio_mny.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 折扣金额按门店分列
 */
public class DiscountActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "agio_mny";
    }

    @Override
    String label() {
        return "折扣金额";
    }
}
