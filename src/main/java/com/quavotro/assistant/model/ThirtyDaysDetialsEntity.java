/*
 * One page of payment lines for one store on one day, with the paging details in pageModel.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 近三十天收银：一个门店一天的收款明细，分页（ThirtyDaysDetialsAdapter 的子项）
 */
public class ThirtyDaysDetialsEntity extends BaseResponse {
    private List<DataBean> data;
    /**
     * pageModel is its own nested bean with an extra total field, not the shared PageModel class.
     */
    private PageModelBean pageModel;

    public List<DataBean> getData() {
        return data;
    }

    public PageModelBean getPageModel() {
        return pageModel;
    }

    public static class DataBean {
        private double amount;
        /**
         * memo is free text and may be null.
         */
        private String memo;
        /** cashier 收银台, coupon pos收银, promotion 优惠买单 */
        private String type;

        public double getAmount() {
            return amount;
        }

        public String getMemo() {
            return memo;
        }

        public String getType() {
            return type;
        }
    }

    public static class PageModelBean {
        private int pageNumber;
        private int totalPages;
        /**
         * total is a separate count sent by the server and is not derived here from pageNumber or
         * totalPages.
         */
        private int total;

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getTotal() {
            return total;
        }
    }
}
