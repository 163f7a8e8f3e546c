/*
 * Per-member visit and purchase counts, a list under data with name, head image and vip name.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 智能识别：每个会员到店和购买的次数（member/intelligentwifi/wifi/summary.jhtml 的整个返回）
 */
public class WifiIntelligentEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String memberName;
        /**
         * visitorSum and tradeSum are ints that read 0 when missing; nothing here links one to the
         * other.
         */
        private int visitorSum;
        private int tradeSum;
        private String headImg;
        private String vipName;

        public String getMemberName() {
            return memberName;
        }

        public int getVisitorSum() {
            return visitorSum;
        }

        public int getTradeSum() {
            return tradeSum;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVipName() {
            return vipName;
        }
    }
}
