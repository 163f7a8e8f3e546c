package com.quavotro.assistant.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 一次会员同步：登录用户（memberId）与服务器给的同步时间（time）
 */
@Entity
public class TypeMember {
    @Id(autoincrement = true)
    private Long id;
    private String headImg;
    private long memberId;
    private long time;

    @Generated
    public TypeMember(Long id, String headImg, long memberId, long time) {
        this.id = id;
        this.headImg = headImg;
        this.memberId = memberId;
        this.time = time;
    }

    @Generated
    public TypeMember() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
