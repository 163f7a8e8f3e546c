/*
 * Holds a member rank; only its long id is exposed.
 */
package com.quavotro.assistant.model;

/**
 * 会员等级，会员价按它的 id 提交（memberPrice_&lt;id&gt;）
 */
public class MemberRankEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }
}
