/*
 * Reply that gives the current profile values used to fill an edit-profile form: head image,
 * gender, nickname, authentication status, signature, usual area and constellation, all as strings
 * inside data.
 */
package com.quavotro.assistant.model.info;

/**
 * member/guide/view.jhtml：编辑个人资料的初始值
 */
public class JiaHaoEditInitInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImg;
        /**
         * Kept as a string rather than a boolean or number, so whatever values the server sends
         * pass through unchanged and must be compared as text.
         */
        private String gender;
        private String nickName;
        /**
         * Also a plain string; callers compare it with the server's own status texts.
         */
        private String authStatus;
        private String signature;
        private String permanentArea;
        private String constellation;

        public String getHeadImg() {
            return headImg;
        }

        public String getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public String getSignature() {
            return signature;
        }

        public String getPermanentArea() {
            return permanentArea;
        }

        public String getConstellation() {
            return constellation;
        }
    }
}
