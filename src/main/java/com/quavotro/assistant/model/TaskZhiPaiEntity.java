/*
 * Employees a task can be assigned to, each with an id, a nickname and a delivery centre.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 可指派任务的员工：member/task/employee/list.jhtml 的 data，每人带所在门店；checked 为界面上的勾选
 */
public class TaskZhiPaiEntity extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String nickName;
        /**
         * deliveryCenter may be null; check it before reading its id or name.
         */
        private DeliveryCenterBean deliveryCenter;
        /**
         * checked starts false after parsing unless the response sets it, and setChecked is the
         * only setter in this class, so selection changes stay in memory.
         */
        private boolean checked;

        public long getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public DeliveryCenterBean getDeliveryCenter() {
            return deliveryCenter;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class DeliveryCenterBean {
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
