/*
 * Extends BaseEntity with two blocks: a data block listing VipTypeInfo entries plus member and
 * newly added totals, and a pageModel block with a total count and a page count. Both blocks are
 * reached through public fields, not accessors, and either may be null, as the sample comment
 * shows for pageModel.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

public class OwnerInfo extends BaseEntity {


    /**
     * pageModel : null
     */

    public MData data;

    /**
     * Non-static inner class, so it needs an OwnerInfo instance to be created; getDeliveryCenters
     * returns the stored list reference itself.
     */
    public class MData {

        private List<VipTypeInfo> deliveryCenters;
        private int memberTotals;
        private int addNumTotals;


        public int getAddNumTotals() {
            return addNumTotals;
        }

        public void setAddNumTotals(int addNumTotals) {
            this.addNumTotals = addNumTotals;
        }

        public int getMemberTotals() {
            return memberTotals;
        }

        public void setMemberTotals(int memberTotals) {
            this.memberTotals = memberTotals;
        }


        public List<VipTypeInfo> getDeliveryCenters() {
            return deliveryCenters;
        }

        public void setDeliveryCenters(List<VipTypeInfo> deliveryCenters) {
            this.deliveryCenters = deliveryCenters;
        }
    }
    public pageModel pageModel;

    public class pageModel{
        private int total;
        private int totalPages;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

}
