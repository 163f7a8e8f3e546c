/*
 * 新增会员 per store: SalesIndexListActivity's report requested with item cust_amt.
 */
package com.quavotro.assistant.activity.salesStatistics;

/**
 * 新增会员按门店分列
 */
public class NewMemberActivity extends SalesIndexListActivity {
    @Override
    String item() {
        return "cust_amt";
    }

    @Override
    String label() {
        return "新增会员";
    }
}
