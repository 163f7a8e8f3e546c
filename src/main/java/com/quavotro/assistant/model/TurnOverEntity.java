/*
 * Report-server result with a message and per-shop rows. It reuses the message type nested in
 * SalesManageIndexEntity and extends neither BaseEntity nor BaseResponse.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 报表服务器 THSaleSumReport（grptype=2）：一项指标按门店分列，shoplist 按当日值排名
 */
public class TurnOverEntity {
    private SalesManageIndexEntity.MessageBean message;
    private DataBean data;

    public SalesManageIndexEntity.MessageBean getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShoplistBean> shoplist;

        public List<ShoplistBean> getShoplist() {
            return shoplist;
        }

        /**
         * Each row has a shop id and name, an int no and four doubles; every double reads 0.0 when
         * absent.
         */
        public static class ShoplistBean {
            /**
             * shopid is text, not a number, so compare it with equals.
             */
            private String shopid;
            private String shopname;
            private int no;
            private double td;
            private double ld;
            private double cy;
            private double rate;

            public String getShopid() {
                return shopid;
            }

            public String getShopname() {
                return shopname;
            }

            public int getNo() {
                return no;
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
}
