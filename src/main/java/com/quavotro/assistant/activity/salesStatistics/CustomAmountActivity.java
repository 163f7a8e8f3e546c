/*
 * 客单量 per store: SalesIndexListActivity's report requested with item sale_amt, not a count field.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 客单量按门店分列
 */
public class CustomAmountActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "sale_amt";
    }

    @Override
    String label() {
        return "客单量";
    }
}
