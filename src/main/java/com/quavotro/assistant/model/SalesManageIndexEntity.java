/*
 * Holds a data tree of metric values and a message made of content and type strings. DataBean owns
 * eight nested beans, and every one of them exposes the same four slots, cy, ld, rate and td, so a
 * value is reached in two hops, as in getData().getSale_mny().getTd(). No method here computes,
 * converts or checks anything: each accessor just stores or returns its field, so any relation
 * between rate and the other slots comes from whoever fills the object. Object fields stay null
 * and number fields stay zero until their setter runs.
 */
package com.quavotro.assistant.model;

public class SalesManageIndexEntity {

    /**
     * Null until setData runs, so a chain such as getData().getAvg_pri() on an object that was
     * never filled throws NullPointerException; callers should test getData() first.
     */
    private DataBean data;
    /**
     * Independent of data: a message may be present while data is null or the other way round, and
     * nothing here ties the two together.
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
     * Static nested, so it is created as new SalesManageIndexEntity.DataBean() with no outer
     * instance. Its eight fields are each null until set, and each has its own bean type even
     * where the layouts match, so one bean cannot be passed to another field's setter.
     */
    public static class DataBean {

        /**
         * The underscore stays in the accessor names, so by JavaBean naming the property is
         * agio_mny; renaming the field without its getAgio_mny and setAgio_mny pair breaks that
         * match for tools that introspect properties.
         */
        private AgioMnyBean agio_mny;
        private AvgPriBean avg_pri;
        private CardMnyBean card_mny;
        private CashMnyBean cash_mny;
        private CustAmtBean cust_amt;
        private RecvMnyBean recv_mny;
        private SaleAmtBean sale_amt;
        private SaleMnyBean sale_mny;

        public AgioMnyBean getAgio_mny() {
            return agio_mny;
        }

        public void setAgio_mny(AgioMnyBean agio_mny) {
            this.agio_mny = agio_mny;
        }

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

        public CustAmtBean getCust_amt() {
            return cust_amt;
        }

        public void setCust_amt(CustAmtBean cust_amt) {
            this.cust_amt = cust_amt;
        }

        public RecvMnyBean getRecv_mny() {
            return recv_mny;
        }

        public void setRecv_mny(RecvMnyBean recv_mny) {
            this.recv_mny = recv_mny;
        }

        public SaleAmtBean getSale_amt() {
            return sale_amt;
        }

        public void setSale_amt(SaleAmtBean sale_amt) {
            this.sale_amt = sale_amt;
        }

        public SaleMnyBean getSale_mny() {
            return sale_mny;
        }

        public void setSale_mny(SaleMnyBean sale_mny) {
            this.sale_mny = sale_mny;
        }

        /**
         * Four double slots; an unset slot reads 0.0, which a caller cannot tell apart from a zero
         * that was set on purpose.
         */
        public static class AgioMnyBean {

            private double cy;
            private double ld;
            /**
             * Stored, not derived: setting cy, ld or td never updates rate, and nothing here
             * checks rate against them.
             */
            private double rate;
            private double td;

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

        /**
         * Same double layout as AgioMnyBean but a separate type, so moving values between the two
         * means copying them slot by slot.
         */
        public static class AvgPriBean {

            private double cy;
            private double ld;
            private double rate;
            private double td;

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

        /**
         * Mixed precision: cy, ld and td are float while rate is double. A float keeps about seven
         * significant digits, so 12345678.9 passed to setCy reads back as 12345678.0, and 0.1f
         * widened to double reads as 0.10000000149011612.
         */
        public static class CardMnyBean {

            private float cy;
            private float ld;
            /**
             * The one double slot in this bean, so it can keep digits that the float slots beside
             * it would round away.
             */
            private double rate;
            private float td;

            public float getCy() {
                return cy;
            }

            /**
             * Takes a float, so a double argument needs an explicit (float) cast, which narrows
             * and may round it.
             */
            public void setCy(float cy) {
                this.cy = cy;
            }

            public float getLd() {
                return ld;
            }

            public void setLd(float ld) {
                this.ld = ld;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public float getTd() {
                return td;
            }

            public void setTd(float td) {
                this.td = td;
            }
        }

        /**
         * All four slots are double, unlike CardMnyBean; adding getCy from the two widens the
         * float side first, carrying its rounding into the sum.
         */
        public static class CashMnyBean {

            private double cy;
            private double ld;
            private double rate;
            private double td;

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

        /**
         * Repeats CardMnyBean's mixed layout, float cy, ld and td with a double rate, and the same
         * seven-digit limit on the float slots.
         */
        public static class CustAmtBean {

            private float cy;
            private float ld;
            private double rate;
            private float td;

            public float getCy() {
                return cy;
            }

            public void setCy(float cy) {
                this.cy = cy;
            }

            public float getLd() {
                return ld;
            }

            public void setLd(float ld) {
                this.ld = ld;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public float getTd() {
                return td;
            }

            public void setTd(float td) {
                this.td = td;
            }
        }

        /**
         * Double slots with no bounds: negative values, NaN and infinity are all stored and
         * returned exactly as given.
         */
        public static class RecvMnyBean {

            private double cy;
            private double ld;
            private double rate;
            private double td;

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

        /**
         * Double slots hold whole numbers exactly up to 2^53, that is 9007199254740992; beyond
         * that neighbouring integers start to share one value.
         */
        public static class SaleAmtBean {

            private double cy;
            private double ld;
            private double rate;
            private double td;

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

        /**
         * Reached through DataBean.getSale_mny, which returns null while setSale_mny has not been
         * called.
         */
        public static class SaleMnyBean {

            private double cy;
            private double ld;
            private double rate;
            private double td;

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
    /**
     * Two free-form strings, both null until set; no value of type is listed or checked here, so
     * any meaning given to it lives with the caller.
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
}
