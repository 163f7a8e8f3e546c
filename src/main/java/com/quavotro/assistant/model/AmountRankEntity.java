/*
 * Gson target for a ranking reply. It holds a message of SalesManageIndexEntity's type and rows,
 * each with an integer no, a shop id and name, and four doubles whose meaning the server defines.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 报表服务器 THSaleRankReport：门店销售额排行（grptype=10 按当日额，21 按较昨日增减）
 */
public class AmountRankEntity {
    /**
     * The class does not extend BaseEntity, so it declares its own message field with another
     * class's type.
     */
    private SalesManageIndexEntity.MessageBean message;
    private List<DataBean> data;

    public SalesManageIndexEntity.MessageBean getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int no;
        private String shopid;
        private String shopname;
        private double td;
        private double ld;
        private double cy;
        private double rate;

        public int getNo() {
            return no;
        }

        public String getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public double getTd() {
            return td;
        }

        public double getLd() {
            return ld;
        }

        public double getCy() {
            return cy;
        }

        public double getRate() {
            return rate;
        }
    }
}
