package com.quavotro.assistant.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地记下的用户
 */
@Entity
public class UserTable {
    @Id(autoincrement = true)
    private Long id;
    private long userId;

    @Generated
    public UserTable(Long id, long userId) {
        this.id = id;
        this.userId = userId;
    }

    @Generated
    public UserTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
