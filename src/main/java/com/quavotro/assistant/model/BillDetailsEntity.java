/*
 * Gson target whose data object wraps a list of stores, each with a long id, a name and two income
 * amounts.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 各门店今日与昨日的收款（member/cashier/list.jhtml 的 data.list）
 */
public class BillDetailsEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The list sits one level down, under data.list, not directly in data.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long id;
            private String name;
            private double todayIncome;
            /**
             * Primitive fields missing from the JSON stay 0.
             */
            private double yesterdayIncome;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getTodayIncome() {
                return todayIncome;
            }

            public double getYesterdayIncome() {
                return yesterdayIncome;
            }
        }
    }
}
