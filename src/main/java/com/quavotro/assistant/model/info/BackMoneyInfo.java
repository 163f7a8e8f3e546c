/*
 * Wraps a settlement reply: BaseEntity's shared fields plus a data object that holds a result code
 * and a message, both kept as strings.
 */
package com.quavotro.assistant.model.info;

public class BackMoneyInfo extends BaseEntity {

    /**
     * data : {"result_state":"0","result_msg":"结算发送成功"}
     */

    private mData data;

    public mData getData() {
        return data;
    }

    public void setData(mData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building one directly needs an enclosing BackMoneyInfo instance;
     * result_state is a String, so checks against the sample 0 must compare text.
     */
    public class mData {
        /**
         * result_state : 0
         * result_msg : 结算发送成功
         */

        private String result_state;
        private String result_msg;

        public String getResult_msg() {
            return result_msg;
        }

        public void setResult_msg(String result_msg) {
            this.result_msg = result_msg;
        }

        public String getResult_state() {
            return result_state;
        }

        public void setResult_state(String result_state) {
            this.result_state = result_state;
        }
    }
}
