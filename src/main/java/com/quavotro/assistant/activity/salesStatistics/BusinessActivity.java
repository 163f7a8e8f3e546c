/*
 * 实收金额 per store: SalesIndexListActivity's report requested with item recv_mny.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 实收金额按门店分列
 */
public class BusinessActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "recv_mny";
    }

    @Override
    String label() {
        return "实收金额";
    }
}
