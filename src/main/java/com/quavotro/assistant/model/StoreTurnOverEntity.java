/*
 * Holds a data tree of turnover figures plus a message made of content and type strings. DataBean
 * owns six nested beans whose slot names are built from the suffixes cy, ld, rate and td, either
 * bare or behind a prefix such as c, uc, card, all or zfb. A value is read in two hops, as in
 * getData().getRecv_mny().getWxtd(), and the first hop returns null for a bean never set. No
 * method here computes or checks anything: every accessor only stores or returns its field, so
 * totals and rates must already be consistent when the setters are called.
 */
package com.quavotro.assistant.model;

public class StoreTurnOverEntity {

    /**
     * Null until setData runs; reading a bean through getData() first needs a null check.
     */
    private DataBean data;
    /**
     * Set independently of data, so a response object may carry a message with no data or data
     * with no message.
     */
    private MessageBean message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Has the same content and type strings as the other entities' MessageBean classes, yet is its
     * own type; declaring it ahead of DataBean has no effect in Java.
     */
    public static class MessageBean {

        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Shares the names avg_pri, card_mny, cash_mny, recv_mny and sale_mny with
     * SalesManageIndexEntity.DataBean, but each resolves to this class's own nested type with a
     * different layout, so code that uses both entities must qualify the outer class to pick the
     * right one.
     */
    public static class DataBean {

        private AvgPriBean avg_pri;
        private CardMnyBean card_mny;
        private CashMnyBean cash_mny;
        private RecvMnyBean recv_mny;
        /**
         * Has no counterpart in SalesManageIndexEntity.DataBean, which instead carries agio_mny,
         * cust_amt and sale_amt.
         */
        private SaleCountBean sale_count;
        private SaleMnyBean sale_mny;

        public AvgPriBean getAvg_pri() {
            return avg_pri;
        }

        public void setAvg_pri(AvgPriBean avg_pri) {
            this.avg_pri = avg_pri;
        }

        public CardMnyBean getCard_mny() {
            return card_mny;
        }

        public void setCard_mny(CardMnyBean card_mny) {
            this.card_mny = card_mny;
        }

        public CashMnyBean getCash_mny() {
            return cash_mny;
        }

        public void setCash_mny(CashMnyBean cash_mny) {
            this.cash_mny = cash_mny;
        }

        public RecvMnyBean getRecv_mny() {
            return recv_mny;
        }

        public void setRecv_mny(RecvMnyBean recv_mny) {
            this.recv_mny = recv_mny;
        }

        /**
         * Returns null until setSale_count runs; nothing builds a default bean.
         */
        public SaleCountBean getSale_count() {
            return sale_count;
        }

        public void setSale_count(SaleCountBean sale_count) {
            this.sale_count = sale_count;
        }

        public SaleMnyBean getSale_mny() {
            return sale_mny;
        }

        public void setSale_mny(SaleMnyBean sale_mny) {
            this.sale_mny = sale_mny;
        }

        /**
         * Twelve doubles in three groups of four: bare cy, ld, rate and td, then the same suffixes
         * behind c, then behind uc. Each group's rate is its own field and is never derived from
         * the other three.
         */
        public  static class AvgPriBean  {

            /**
             * c group; it is filled and read separately from the bare group below, so the two may
             * disagree without any error.
             */
            private double ccy;
            private double cld;
            private double crate;
            private double ctd;
            private double cy;
            private double ld;
            private double rate;
            private double td;
            /**
             * uc group; SaleCountBean has the same twelve-slot layout, while SaleMnyBean stops
             * before this group.
             */
            private double uccy;
            private double ucld;
            private double ucrate;
            private double uctd;

            /**
             * The accessors follow the field order, so the c group comes first here too, then the
             * bare group, then uc.
             */
            public double getCcy() {
                return ccy;
            }

            public void setCcy(double ccy) {
                this.ccy = ccy;
            }

            public double getCld() {
                return cld;
            }

            public void setCld(double cld) {
                this.cld = cld;
            }

            public double getCrate() {
                return crate;
            }

            public void setCrate(double crate) {
                this.crate = crate;
            }

            public double getCtd() {
                return ctd;
            }

            public void setCtd(double ctd) {
                this.ctd = ctd;
            }

            public double getCy() {
                return cy;
            }

            public void setCy(double cy) {
                this.cy = cy;
            }

            public double getLd() {
                return ld;
            }

            public void setLd(double ld) {
                this.ld = ld;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public double getTd() {
                return td;
            }

            public void setTd(double td) {
                this.td = td;
            }

            public double getUccy() {
                return uccy;
            }

            public void setUccy(double uccy) {
                this.uccy = uccy;
            }

            public double getUcld() {
                return ucld;
            }

            public void setUcld(double ucld) {
                this.ucld = ucld;
            }

            public double getUcrate() {
                return ucrate;
            }

            public void setUcrate(double ucrate) {
                this.ucrate = ucrate;
            }

            public double getUctd() {
                return uctd;
            }

            public void setUctd(double uctd) {
                this.uctd = uctd;
            }
        }

        /**
         * Integer slots for cy, ld and td, unlike the float slots of the same-named bean in
         * SalesManageIndexEntity. A double must be cast before setCy, which truncates toward zero,
         * so 12.99 becomes 12 and -0.5 becomes 0, while a value past the int range clamps, so
         * (int) 3e9 gives 2147483647.
         */
        public static class CardMnyBean {

            private int cy;
            private int ld;
            /**
             * The one double slot here, so it can keep a fraction such as 0.25 that the int slots
             * beside it cannot.
             */
            private double rate;
            private int td;

            public int getCy() {
                return cy;
            }

            /**
             * Takes an int, so any rounding of a fractional amount has to happen at the call site
             * before it reaches this bean.
             */
            public void setCy(int cy) {
                this.cy = cy;
            }

            public int getLd() {
                return ld;
            }

            public void setLd(int ld) {
                this.ld = ld;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public int getTd() {
                return td;
            }

            /**
             * Adding getTd values from many beans in int arithmetic wraps past 2147483647 into
             * negative numbers; summing into a long avoids that.
             */
            public void setTd(int td) {
                this.td = td;
            }
        }

        /**
         * Twenty doubles in five prefixed groups, card, all, other, pos and recv, each carrying
         * cy, ld, rate and td. Nothing here makes the all group match a sum of the others; each
         * slot is set on its own.
         */
        public static class CashMnyBean  {

            /**
             * The card group lists td ahead of cy, ld and rate; declaration order changes nothing
             * about how the slots are set or read.
             */
            private double cardtd;
            private double cardcy;
            private double cardld;
            private double cardrate;
            /**
             * The all group is a stored value like the rest, so after changing a card or pos slot
             * the caller must update it too if the two are meant to agree.
             */
            private double allcy;
            private double allld;
            private double allrate;
            private double alltd;
            private double othercy;
            private double otherld;
            private double otherrate;
            private double othertd;
            private double poscy;
            private double posld;
            private double posrate;
            private double postd;
            /**
             * This recv group lives inside CashMnyBean and is unrelated to the separate
             * RecvMnyBean type, so the same name can hold different numbers in the two places.
             */
            private double recvcy;
            private double recvld;
            private double recvrate;
            private double recvtd;

            /**
             * Accessors mirror the field order, so getCardtd comes before getCardcy.
             */
            public double getCardtd() {
                return cardtd;
            }

            public void setCardtd(double cardtd) {
                this.cardtd = cardtd;
            }

            public double getCardcy() {
                return cardcy;
            }

            public void setCardcy(double cardcy) {
                this.cardcy = cardcy;
            }

            public double getCardld() {
                return cardld;
            }

            public void setCardld(double cardld) {
                this.cardld = cardld;
            }

            public double getCardrate() {
                return cardrate;
            }

            public void setCardrate(double cardrate) {
                this.cardrate = cardrate;
            }

            public double getAllcy() {
                return allcy;
            }

            public void setAllcy(double allcy) {
                this.allcy = allcy;
            }

            public double getAllld() {
                return allld;
            }

            public void setAllld(double allld) {
                this.allld = allld;
            }

            public double getAllrate() {
                return allrate;
            }

            public void setAllrate(double allrate) {
                this.allrate = allrate;
            }

            public double getAlltd() {
                return alltd;
            }

            public void setAlltd(double alltd) {
                this.alltd = alltd;
            }

            public double getOthercy() {
                return othercy;
            }

            public void setOthercy(double othercy) {
                this.othercy = othercy;
            }

            public double getOtherld() {
                return otherld;
            }

            public void setOtherld(double otherld) {
                this.otherld = otherld;
            }

            public double getOtherrate() {
                return otherrate;
            }

            public void setOtherrate(double otherrate) {
                this.otherrate = otherrate;
            }

            public double getOthertd() {
                return othertd;
            }

            public void setOthertd(double othertd) {
                this.othertd = othertd;
            }

            public double getPoscy() {
                return poscy;
            }

            public void setPoscy(double poscy) {
                this.poscy = poscy;
            }

            public double getPosld() {
                return posld;
            }

            public void setPosld(double posld) {
                this.posld = posld;
            }

            public double getPosrate() {
                return posrate;
            }

            public void setPosrate(double posrate) {
                this.posrate = posrate;
            }

            public double getPostd() {
                return postd;
            }

            public void setPostd(double postd) {
                this.postd = postd;
            }

            public double getRecvcy() {
                return recvcy;
            }

            public void setRecvcy(double recvcy) {
                this.recvcy = recvcy;
            }

            public double getRecvld() {
                return recvld;
            }

            public void setRecvld(double recvld) {
                this.recvld = recvld;
            }

            public double getRecvrate() {
                return recvrate;
            }

            public void setRecvrate(double recvrate) {
                this.recvrate = recvrate;
            }

            public double getRecvtd() {
                return recvtd;
            }

            public void setRecvtd(double recvtd) {
                this.recvtd = recvtd;
            }
        }

        /**
         * Twenty-eight doubles in seven prefixed groups, all, card, lq, wx, xj, yl and zfb, each
         * with cy, ld, rate and td. As with CashMnyBean, no slot is derived from another.
         */
        public static class RecvMnyBean  {

            private double allcy;
            private double allld;
            private double allrate;
            private double alltd;
            /**
             * A separate card group from the ones in CashMnyBean and CardMnyBean; this one is
             * double where CardMnyBean uses int, so the same figure can read 12.99 here and 12
             * there.
             */
            private double cardcy;
            private double cardld;
            private double cardrate;
            private double cardtd;
            /**
             * The lq, wx, xj, yl and zfb groups follow the same four-suffix pattern; a new prefix
             * added later would need its own four fields and eight accessors.
             */
            private double lqcy;
            private double lqld;
            private double lqrate;
            private double lqtd;
            private double wxcy;
            private double wxld;
            private double wxrate;
            private double wxtd;
            private double xjcy;
            private double xjld;
            private double xjrate;
            private double xjtd;
            private double ylcy;
            private double ylld;
            private double ylrate;
            private double yltd;
            private double zfbcy;
            private double zfbld;
            private double zfbrate;
            private double zfbtd;

            public double getAllcy() {
                return allcy;
            }

            /**
             * Stores the argument unchanged, with no rounding, so a sum like 0.1 + 0.2 made before
             * the call is kept as 0.30000000000000004.
             */
            public void setAllcy(double allcy) {
                this.allcy = allcy;
            }

            public double getAllld() {
                return allld;
            }

            public void setAllld(double allld) {
                this.allld = allld;
            }

            public double getAllrate() {
                return allrate;
            }

            public void setAllrate(double allrate) {
                this.allrate = allrate;
            }

            public double getAlltd() {
                return alltd;
            }

            public void setAlltd(double alltd) {
                this.alltd = alltd;
            }

            public double getCardcy() {
                return cardcy;
            }

            public void setCardcy(double cardcy) {
                this.cardcy = cardcy;
            }

            public double getCardld() {
                return cardld;
            }

            public void setCardld(double cardld) {
                this.cardld = cardld;
            }

            public double getCardrate() {
                return cardrate;
            }

            public void setCardrate(double cardrate) {
                this.cardrate = cardrate;
            }

            public double getCardtd() {
                return cardtd;
            }

            public void setCardtd(double cardtd) {
                this.cardtd = cardtd;
            }

            public double getLqcy() {
                return lqcy;
            }

            public void setLqcy(double lqcy) {
                this.lqcy = lqcy;
            }

            public double getLqld() {
                return lqld;
            }

            public void setLqld(double lqld) {
                this.lqld = lqld;
            }

            public double getLqrate() {
                return lqrate;
            }

            public void setLqrate(double lqrate) {
                this.lqrate = lqrate;
            }

            public double getLqtd() {
                return lqtd;
            }

            public void setLqtd(double lqtd) {
                this.lqtd = lqtd;
            }

            public double getWxcy() {
                return wxcy;
            }

            public void setWxcy(double wxcy) {
                this.wxcy = wxcy;
            }

            public double getWxld() {
                return wxld;
            }

            public void setWxld(double wxld) {
                this.wxld = wxld;
            }

            public double getWxrate() {
                return wxrate;
            }

            public void setWxrate(double wxrate) {
                this.wxrate = wxrate;
            }

            public double getWxtd() {
                return wxtd;
            }

            public void setWxtd(double wxtd) {
                this.wxtd = wxtd;
            }

            public double getXjcy() {
                return xjcy;
            }

            public void setXjcy(double xjcy) {
                this.xjcy = xjcy;
            }

            public double getXjld() {
                return xjld;
            }

            public void setXjld(double xjld) {
                this.xjld = xjld;
            }

            public double getXjrate() {
                return xjrate;
            }

            public void setXjrate(double xjrate) {
                this.xjrate = xjrate;
            }

            public double getXjtd() {
                return xjtd;
            }

            public void setXjtd(double xjtd) {
                this.xjtd = xjtd;
            }

            public double getYlcy() {
                return ylcy;
            }

            public void setYlcy(double ylcy) {
                this.ylcy = ylcy;
            }

            public double getYlld() {
                return ylld;
            }

            public void setYlld(double ylld) {
                this.ylld = ylld;
            }

            public double getYlrate() {
                return ylrate;
            }

            public void setYlrate(double ylrate) {
                this.ylrate = ylrate;
            }

            public double getYltd() {
                return yltd;
            }

            public void setYltd(double yltd) {
                this.yltd = yltd;
            }

            public double getZfbcy() {
                return zfbcy;
            }

            public void setZfbcy(double zfbcy) {
                this.zfbcy = zfbcy;
            }

            public double getZfbld() {
                return zfbld;
            }

            public void setZfbld(double zfbld) {
                this.zfbld = zfbld;
            }

            public double getZfbrate() {
                return zfbrate;
            }

            public void setZfbrate(double zfbrate) {
                this.zfbrate = zfbrate;
            }

            public double getZfbtd() {
                return zfbtd;
            }

            public void setZfbtd(double zfbtd) {
                this.zfbtd = zfbtd;
            }
        }


        /**
         * Same twelve-slot layout as AvgPriBean, bare, c and uc groups, but a separate type; being
         * double, a whole value 3 reads back as 3.0 and a fractional value is accepted without
         * complaint.
         */
        public static class SaleCountBean  {

            private double ccy;
            private double cld;
            private double crate;
            private double ctd;
            private double cy;
            private double ld;
            private double rate;
            private double td;
            /**
             * uc group; code that walks AvgPriBean's uc slots can read these the same way but not
             * from SaleMnyBean.
             */
            private double uccy;
            private double ucld;
            private double ucrate;
            private double uctd;

            public double getCcy() {
                return ccy;
            }

            public void setCcy(double ccy) {
                this.ccy = ccy;
            }

            public double getCld() {
                return cld;
            }

            public void setCld(double cld) {
                this.cld = cld;
            }

            public double getCrate() {
                return crate;
            }

            public void setCrate(double crate) {
                this.crate = crate;
            }

            public double getCtd() {
                return ctd;
            }

            public void setCtd(double ctd) {
                this.ctd = ctd;
            }

            public double getCy() {
                return cy;
            }

            public void setCy(double cy) {
                this.cy = cy;
            }

            public double getLd() {
                return ld;
            }

            public void setLd(double ld) {
                this.ld = ld;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public double getTd() {
                return td;
            }

            /**
             * Accepts any double, negative or NaN included; no check keeps td at or above zero.
             */
            public void setTd(double td) {
                this.td = td;
            }

            public double getUccy() {
                return uccy;
            }

            public void setUccy(double uccy) {
                this.uccy = uccy;
            }

            public double getUcld() {
                return ucld;
            }

            public void setUcld(double ucld) {
                this.ucld = ucld;
            }

            public double getUcrate() {
                return ucrate;
            }

            public void setUcrate(double ucrate) {
                this.ucrate = ucrate;
            }

            public double getUctd() {
                return uctd;
            }

            public void setUctd(double uctd) {
                this.uctd = uctd;
            }
        }

        /**
         * Eight doubles: the bare group and the c group, with no uc group, unlike AvgPriBean and
         * SaleCountBean, so a caller cannot read uc values from this bean.
         */
        public static class SaleMnyBean  {

            /**
             * c group, kept apart from the bare cy, ld, rate and td below; setting one group
             * leaves the other as it was.
             */
            private double ccy;
            private double cld;
            private double crate;
            private double ctd;
            private double cy;
            private double ld;
            private double rate;
            private double td;

            public double getCcy() {
                return ccy;
            }

            public void setCcy(double ccy) {
                this.ccy = ccy;
            }

            public double getCld() {
                return cld;
            }

            public void setCld(double cld) {
                this.cld = cld;
            }

            public double getCrate() {
                return crate;
            }

            public void setCrate(double crate) {
                this.crate = crate;
            }

            public double getCtd() {
                return ctd;
            }

            public void setCtd(double ctd) {
                this.ctd = ctd;
            }

            public double getCy() {
                return cy;
            }

            public void setCy(double cy) {
                this.cy = cy;
            }

            public double getLd() {
                return ld;
            }

            public void setLd(double ld) {
                this.ld = ld;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public double getTd() {
                return td;
            }

            public void setTd(double td) {
                this.td = td;
            }
        }
    }
}
