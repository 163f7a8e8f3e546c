/*
 * Nested holder for a grouped statistics reply made of a message part, a data part and an untyped
 * page model. The data part carries eight lists of small row beans, and each row pairs a long time
 * value with one or two int counters. The fields are plain, with no derived values and no checks.
 * Each list and nested object stays null until its setter is called, so readers must null-check
 * before iterating.
 */
package com.quavotro.assistant.model;

import java.util.List;

public class DataFlowTongJiEntity {

    /**
     * Message part of the reply, a type string and a content string, and null until set.
     */
    private MessageBean message;
    private DataBean data;
    /**
     * Typed as Object, so any value can be held here, and it must be cast before use.
     */
    private Object pageModel;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPageModel() {
        return pageModel;
    }

    public void setPageModel(Object pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * Two strings, type and content, with no constraint between them. Either may be null.
     */
    public static class MessageBean {
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Container for eight independent lists. Four use beans with F-prefixed names and carry two
     * counters per row, and four use R-prefixed names and carry one counter per row. Nothing links
     * the lists, so rows in one list are not matched by index or time against another unless the
     * caller does it.
     */
    public static class DataBean {
        /**
         * Each list field is null until assigned, and an assigned list may also be empty. Setters
         * keep the given reference, so changes a caller makes to that list later show through the
         * getter.
         */
        private List<RappListBean> rappList;
        private List<FwebListBean> fwebList;
        private List<FpingListBean> fpingList;
        private List<RweixinListBean> rweixinList;
        private List<FweixinListBean> fweixinList;
        private List<RpingListBean> rpingList;
        private List<FappListBean> fappList;
        private List<RwebListBean> rwebList;

        public List<RappListBean> getRappList() {
            return rappList;
        }

        public void setRappList(List<RappListBean> rappList) {
            this.rappList = rappList;
        }

        public List<FwebListBean> getFwebList() {
            return fwebList;
        }

        public void setFwebList(List<FwebListBean> fwebList) {
            this.fwebList = fwebList;
        }

        public List<FpingListBean> getFpingList() {
            return fpingList;
        }

        public void setFpingList(List<FpingListBean> fpingList) {
            this.fpingList = fpingList;
        }

        public List<RweixinListBean> getRweixinList() {
            return rweixinList;
        }

        public void setRweixinList(List<RweixinListBean> rweixinList) {
            this.rweixinList = rweixinList;
        }

        public List<FweixinListBean> getFweixinList() {
            return fweixinList;
        }

        public void setFweixinList(List<FweixinListBean> fweixinList) {
            this.fweixinList = fweixinList;
        }

        public List<RpingListBean> getRpingList() {
            return rpingList;
        }

        public void setRpingList(List<RpingListBean> rpingList) {
            this.rpingList = rpingList;
        }

        public List<FappListBean> getFappList() {
            return fappList;
        }

        public void setFappList(List<FappListBean> fappList) {
            this.fappList = fappList;
        }

        public List<RwebListBean> getRwebList() {
            return rwebList;
        }

        public void setRwebList(List<RwebListBean> rwebList) {
            this.rwebList = rwebList;
        }

        /**
         * Row with a long time value and two int counters, fpvWeb and fuvWeb. For example, time
         * 1000, fpvWeb 120 and fuvWeb 45 are returned exactly as set, and unset counters read 0.
         */
        public static class FwebListBean {
            private int fpvWeb;
            private long time;
            private int fuvWeb;

            public int getFuvWeb() {
                return fuvWeb;
            }

            public void setFuvWeb(int fuvWeb) {
                this.fuvWeb = fuvWeb;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getFpvWeb() {
                return fpvWeb;
            }

            public void setFpvWeb(int fpvWeb) {
                this.fpvWeb = fpvWeb;
            }
        }

        /**
         * Row with a long time value and a single int counter, rweb.
         */
        public static class RwebListBean {
            private int rweb;
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getRweb() {
                return rweb;
            }

            public void setRweb(int rweb) {
                this.rweb = rweb;
            }
        }

        /**
         * Same shape as FwebListBean, a time value plus two int counters named fpvPing and
         * fuvPing.
         */
        public static class FpingListBean {
            private int fpvPing;
            private long time;
            private int fuvPing;

            public int getFpvPing() {
                return fpvPing;
            }

            public void setFpvPing(int fpvPing) {
                this.fpvPing = fpvPing;
            }

            public int getFuvPing() {
                return fuvPing;
            }

            public void setFuvPing(int fuvPing) {
                this.fuvPing = fuvPing;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Same shape as RwebListBean, a time value plus one int counter, rping.
         */
        public static class RpingListBean {
            private int rping;
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getRping() {
                return rping;
            }

            public void setRping(int rping) {
                this.rping = rping;
            }
        }

        /**
         * Time value plus two int counters, fpvWeixin and fuvWeixin. The counters are ints, so a
         * value above 2147483647 cannot be held.
         */
        public static class FweixinListBean {
            private int fpvWeixin;
            private long time;
            private int fuvWeixin;

            public int getFpvWeixin() {
                return fpvWeixin;
            }

            public void setFpvWeixin(int fpvWeixin) {
                this.fpvWeixin = fpvWeixin;
            }

            public int getFuvWeixin() {
                return fuvWeixin;
            }

            public void setFuvWeixin(int fuvWeixin) {
                this.fuvWeixin = fuvWeixin;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Has the same field names and accessors as FweixinListBean, fpvWeixin and fuvWeixin, so
         * code that reads this row uses those names.
         */
        public static class FappListBean {
            private int fpvWeixin;
            private long time;
            private int fuvWeixin;

            public int getFpvWeixin() {
                return fpvWeixin;
            }

            public void setFpvWeixin(int fpvWeixin) {
                this.fpvWeixin = fpvWeixin;
            }

            public int getFuvWeixin() {
                return fuvWeixin;
            }

            public void setFuvWeixin(int fuvWeixin) {
                this.fuvWeixin = fuvWeixin;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Time value plus one int counter, rapp.
         */
        public static class RappListBean {
            private int rapp;
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getRapp() {
                return rapp;
            }

            public void setRapp(int rapp) {
                this.rapp = rapp;
            }
        }

        /**
         * Time value plus one int counter, rweixin.
         */
        public static class RweixinListBean {
            private int rweixin;
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getRweixin() {
                return rweixin;
            }

            public void setRweixin(int rweixin) {
                this.rweixin = rweixin;
            }
        }
    }
}
