/*
 * Holds the employee list reply. Each DataBean is one employee with an id, nickname, mobile, roles
 * and store. It reuses EmployeeInfoEntity's RolesBean and DeliveryCenterBean, so both replies
 * decode roles and stores into the same types.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 员工列表（member/employee/list.jhtml 的整个返回）
 */
public class EmployeeListEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickName;
        private String mobile;
        /**
         * Typed with the nested bean of EmployeeInfoEntity, so a change to that bean changes what
         * this list holds too.
         */
        private List<EmployeeInfoEntity.RolesBean> roles;
        private EmployeeInfoEntity.DeliveryCenterBean deliveryCenter;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public List<EmployeeInfoEntity.RolesBean> getRoles() {
            return roles;
        }

        public EmployeeInfoEntity.DeliveryCenterBean getDeliveryCenter() {
            return deliveryCenter;
        }
    }
}
