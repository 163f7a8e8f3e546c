/*
 * Carries a dashboard summary for one property on top of BaseEntity's shared fields. The data
 * object groups member counts, bill counts and a last-submission time with income, sales and
 * coupon figures. Every figure is stored as a String, so nothing is parsed or checked here, and
 * callers must convert each value and handle null or non-numeric text themselves. The outer class
 * only holds and exposes the single data reference.
 */
package com.quavotro.assistant.model.info;

import java.io.Serializable;

public class HomeListEntity extends BaseEntity implements Serializable {

   private data data;

    /**
     * The qualified type HomeListEntity.data names the nested class, which shares its lowercase
     * name with the field.
     */
    public HomeListEntity.data getData() {
        return data;
    }

    public void setData(HomeListEntity.data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one directly takes an outer instance, as in outer.new
     * data(); every field starts null until its setter runs.
     */
    public class data{

        private String strName;//楼盘名称
        private String memberCount;//会员数
        private String newAdd;//新增会员
        private String activeMemberCount;//活跃数
        /**
         * Kept as text with no format enforced here, so any date parsing or comparison is left to
         * the caller.
         */
        private String time;//上次码农提交数据的时间
        private String payBillCount;//收款单数
        private String  payBillRepeatCount;//收款单复购数


        /**
         * This second group holds money and coupon figures, also as Strings; amounts such as
         * salesMoney and surplus are not parsed, so a value like 12.50 stays exactly the text
         * received.
         */
        private String   income; //收益
        private String   volume; //销量
        private String   salesMoney;//收款金额
        private String   surplus;//剩余额度
        private String   receives; //已领取数量
        private String   use; //已使用优惠券数
        private String   share; //转发赠送优惠券
        private String   consumption; //消费赠送

        public String getConsumption() {
            return consumption;
        }

        public void setConsumption(String consumption) {
            this.consumption = consumption;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getUse() {
            return use;
        }

        public void setUse(String use) {
            this.use = use;
        }

        public String getReceives() {
            return receives;
        }

        public void setReceives(String receives) {
            this.receives = receives;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getSalesMoney() {
            return salesMoney;
        }

        public void setSalesMoney(String salesMoney) {
            this.salesMoney = salesMoney;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getPayBillCount() {
            return payBillCount;
        }

        public void setPayBillCount(String payBillCount) {
            this.payBillCount = payBillCount;
        }

        public String getPayBillRepeatCount() {
            return payBillRepeatCount;
        }

        public void setPayBillRepeatCount(String payBillRepeatCount) {
            this.payBillRepeatCount = payBillRepeatCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getActiveMemberCount() {
            return activeMemberCount;
        }

        public void setActiveMemberCount(String activeMemberCount) {
            this.activeMemberCount = activeMemberCount;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(String memberCount) {
            this.memberCount = memberCount;
        }

        public String getNewAdd() {
            return newAdd;
        }

        public void setNewAdd(String newAdd) {
            this.newAdd = newAdd;
        }

        public String getStrName() {
            return strName;
        }

        public void setStrName(String strName) {
            this.strName = strName;
        }
    }



}
