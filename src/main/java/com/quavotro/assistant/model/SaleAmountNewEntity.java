/*
 * Monthly sales statistics per shopping guide, a list under data; unlike most models here it
 * extends BaseResponse from the json package.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 销售统计：本月各导购的分享次数、成交笔数、任务完成度、佣金与销售额（member/dataStatistics/sales/list.jhtml）
 */
public class SaleAmountNewEntity extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headImg;
        private String name;
        /**
         * times is an integer count, while volumes, brokerages and salsePrices are doubles that
         * read 0.0 when absent.
         */
        private int times;
        private double volumes;
        /**
         * proportion is text, not a number, so it must be parsed before any arithmetic.
         */
        private String proportion;
        private double brokerages;
        private double salsePrices;

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public int getTimes() {
            return times;
        }

        public double getVolumes() {
            return volumes;
        }

        public String getProportion() {
            return proportion;
        }

        public double getBrokerages() {
            return brokerages;
        }

        public double getSalsePrices() {
            return salsePrices;
        }
    }
}
