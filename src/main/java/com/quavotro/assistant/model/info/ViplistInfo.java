/*
 * Reply whose data.members is a list of Member objects, the same Member type that is defined in
 * the db package.
 */
package com.quavotro.assistant.model.info;

import com.quavotro.assistant.db.Member;

import java.util.List;

/**
 * 一位导购发展的会员（member/associator/guideDevelopList）
 */
public class ViplistInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Member> members;

        public List<Member> getMembers() {
            return members;
        }
    }
}
