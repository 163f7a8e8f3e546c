/*
 * 储值卡 per store: SalesIndexListActivity's report requested with item card_mny.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 储值卡按门店分列
 */
public class CardActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "card_mny";
    }

    @Override
    String label() {
        return "储值卡";
    }
}
