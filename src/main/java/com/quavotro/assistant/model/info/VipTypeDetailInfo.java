/*
 * Holds one delivery center's detail reply: a message with a result type and text, and a data
 * block with the center name, member and new-member totals and a list of GuidesInfo entries.
 * Unlike its sibling reply classes, it does not extend BaseEntity and declares its own message
 * field. Both nested classes are non-static, so building them directly needs a VipTypeDetailInfo
 * instance.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

public class VipTypeDetailInfo  {

    /**
     * message : {"type":"success","content":"操作成功"}
     */

    private mData data;
    private mMessage message;

    public mData getData() {
        return data;
    }

    public void setData(mData data) {
        this.data = data;
    }

    public mMessage getMessage() {
        return message;
    }

    public void setMessage(mMessage message) {
        this.message = message;
    }

    public class mMessage {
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
     * Carries the same memberTotals and addNumTotals pair as OwnerInfo's MData, but for a single
     * named center; both ints read 0 when unset.
     */
    public class mData {

        private String deliveryCenterName;
        private int memberTotals;
        private int addNumTotals;
        private List<GuidesInfo> guides;

        public int getMemberTotals() {
            return memberTotals;
        }

        public void setMemberTotals(int memberTotals) {
            this.memberTotals = memberTotals;
        }

        public int getAddNumTotals() {
            return addNumTotals;
        }

        public void setAddNumTotals(int addNumTotals) {
            this.addNumTotals = addNumTotals;
        }

        public String getDeliveryCenterName() {
            return deliveryCenterName;
        }

        public void setDeliveryCenterName(String deliveryCenterName) {
            this.deliveryCenterName = deliveryCenterName;
        }

        /**
         * Returns the stored list reference, so changes a caller makes to it show up in this
         * object.
         */
        public List<GuidesInfo> getGuides() {
            return guides;
        }

        public void setGuides(List<GuidesInfo> guides) {
            this.guides = guides;
        }


    }
}
