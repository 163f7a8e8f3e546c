/*
 * 客单价 per store: SalesIndexListActivity's report requested with item avg_pri.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 客单价按门店分列
 */
public class AvgCustomActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "avg_pri";
    }

    @Override
    String label() {
        return "客单价";
    }
}
