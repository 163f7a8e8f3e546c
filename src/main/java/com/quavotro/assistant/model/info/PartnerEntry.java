/*
 * Carries the partner application state on top of BaseEntity: whether a member has applied, the
 * fee, three descriptive texts and an expiry date, all held in the nested data object.
 */
package com.quavotro.assistant.model.info;

public class PartnerEntry extends BaseEntity {
    private data  data;

    /**
     * The accessors are named getDate/setDate while the field is data, so bean-style tools see a
     * property called date, not data.
     */
    public PartnerEntry.data getDate() {
        return data;
    }

    public void setDate(PartnerEntry.data data) {
        this.data = data;
    }

    public class data{


        private String status;//是否申请

        /**
         * The only numeric field; as a double it reads 0.0 when never set and may not hold cents
         * exactly.
         */
        private double partnerFee;//申请费用

        private String openDes;//开通条件

        private String saleDes;//销售制度

        private String addPartnerDes;//升级合伙人标准

         /**
          * Kept as text, with no date parsing here.
          */
         private String  expireDate;//过期日期



        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getPartnerFee() {
            return partnerFee;
        }

        public void setPartnerFee(double partnerFee) {
            this.partnerFee = partnerFee;
        }

        public String getOpenDes() {
            return openDes;
        }

        public void setOpenDes(String openDes) {
            this.openDes = openDes;
        }

        public String getSaleDes() {
            return saleDes;
        }

        public void setSaleDes(String saleDes) {
            this.saleDes = saleDes;
        }

        public String getAddPartnerDes() {
            return addPartnerDes;
        }

        public void setAddPartnerDes(String addPartnerDes) {
            this.addPartnerDes = addPartnerDes;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }
    }
}
