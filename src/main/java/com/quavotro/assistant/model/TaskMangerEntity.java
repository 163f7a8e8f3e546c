/*
 * Holds a response envelope for a task summary. It has three parts: a MessageBean with a result
 * type and text, a DataBean with task targets and progress, and an untyped pageModel. Values are
 * stored and read through plain accessors with no checks, so any field left unset stays null or
 * zero. Both nested classes are static, so each can be built and filled on its own and then
 * attached with setMessage or setData.
 */
package com.quavotro.assistant.model;

public class TaskMangerEntity {


    /**
     * message : {"type":"success","content":"操作成功"}
     * pageModel : null
     */

    private MessageBean message;
    private DataBean data;
    /**
     * Typed as Object, so the stored value carries no structure here; the sample above shows it as
     * null, so callers must null-check and cast before use.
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
     * Static nested class, so it can be created without an enclosing TaskMangerEntity; type and
     * content are free strings, and no set of allowed values is enforced.
     */
    public static class MessageBean {
        /**
         * type : success
         * content : 操作成功
         */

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
     * Pairs each target (invite, sale, share, coupon) with a done amount (doInvite, doSale,
     * doShare, doCoupon) and a progress string (proInvite, proSale, proShare, proCoupon). Nothing
     * here derives one from another, so whoever fills the object must keep the three consistent.
     */
    public static class DataBean {
        private double     invite;
        private long       sale;
        private int        id;// 总任务id
        private double     share;

        /**
         * The accessors are named getManager/setManager, so bean-style tools see a property called
         * manager even though the field is isManager.
         */
        public Boolean getManager() {
            return isManager;
        }

        public void setManager(Boolean manager) {
            isManager = manager;
        }

        /**
         * Boxed Boolean, so it stays null until set; unboxing a null getManager() result into a
         * boolean throws NullPointerException.
         */
        private Boolean isManager;   //是否是管家


        private double     coupon;      //优惠券
        private double     doCoupon;    //已完成优惠券
        /**
         * Progress is kept as a String, not a number, so no format or range is checked here.
         */
        private String     proCoupon;   //优惠券完成度
        private double     doShare;    //已完成分享文章
        private String     proShare;   //文章分享完成度

        private double     doInvite;    //已完成邀请
        private String     proInvite;   //邀请完成度
        private double     doSale;
        private String proSale;


        public double getInvite() {
            return invite;
        }

        public void setInvite(double invite) {
            this.invite = invite;
        }

        public String getProInvite() {
            return proInvite;
        }

        public void setProInvite(String proInvite) {
            this.proInvite = proInvite;
        }

        public String getProSale() {
            return proSale;
        }

        public void setProSale(String proSale) {
            this.proSale = proSale;
        }

        public long getSale() {
            return sale;
        }

        public void setSale(long sale) {
            this.sale = sale;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getShare() {
            return share;
        }

        public void setShare(double share) {
            this.share = share;
        }

        public String getProCoupon() {
            return proCoupon;
        }

        public void setProCoupon(String proCoupon) {
            this.proCoupon = proCoupon;
        }

        public double getDoCoupon() {
            return doCoupon;
        }

        public void setDoCoupon(double doCoupon) {
            this.doCoupon = doCoupon;
        }

        public double getDoInvite() {
            return doInvite;
        }

        public void setDoInvite(double doInvite) {
            this.doInvite = doInvite;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double Coupon) {
            this.coupon = Coupon;
        }

        public double getDoSale() {
            return doSale;
        }

        public void setDoSale(double doSale) {
            this.doSale = doSale;
        }

        public double getDoShare() {
            return doShare;
        }

        public void setDoShare(double doShare) {
            this.doShare = doShare;
        }

        public String getProShare() {
            return proShare;
        }

        public void setProShare(String proShare) {
            this.proShare = proShare;
        }
    }
}
