/*
 * Monthly task progress for the member, read from the data object; each of the four values is
 * text, so callers must parse it and handle null when a key is missing.
 */
package com.quavotro.assistant.model;

/**
 * 本月任务完成的百分比（member/my/taskPercenter.jhtml），每项为整数的文本
 */
public class PostPercentEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String proSale;
        private String proCoupon;
        private String proShare;
        private String proInvite;

        public String getProSale() {
            return proSale;
        }

        public String getProCoupon() {
            return proCoupon;
        }

        public String getProShare() {
            return proShare;
        }

        public String getProInvite() {
            return proInvite;
        }
    }
}
