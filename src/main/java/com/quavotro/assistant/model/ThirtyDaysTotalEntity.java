/*
 * Store names and payment counts for one day, a list under data; count is an int that reads 0 when
 * missing.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 近三十天收银：一天里各门店的名称与笔数（ThirtyDaysDetialsAdapter 的分组）
 */
public class ThirtyDaysTotalEntity extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
