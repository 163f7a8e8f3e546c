/*
 * Gson target for one day's payment records. data holds four income totals and the entries, and
 * pageModel, beside data, holds the total count used for paging.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 门店一天的收款明细（member/cashier/detailsList.jhtml）
 */
public class BillListEntity extends BaseEntity {

    private DataBean data;
    /**
     * The key "pageModel" is the name getObjectByJson derives from the class PageModel, so that
     * method can parse this block alone.
     */
    private PageModel pageModel;

    public DataBean getData() {
        return data;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public static class PageModel {
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class DataBean {
        private double totalIncome;
        private double dmaoIncome;
        private double posIncome;
        private double weixinIncome;
        /**
         * Each entry has a serial string, a long timestamp field, a source string and an amount.
         */
        private List<ListBean> list;

        public double getTotalIncome() {
            return totalIncome;
        }

        public double getDmaoIncome() {
            return dmaoIncome;
        }

        public double getPosIncome() {
            return posIncome;
        }

        public double getWeixinIncome() {
            return weixinIncome;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String sn;
            private long createDate;
            private String source;
            private double amount;

            public String getSn() {
                return sn;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getSource() {
                return source;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
