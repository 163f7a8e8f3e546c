package com.quavotro.assistant.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 会员：本地库的一行，也是服务器会员列表的一项（memberId 为会员的 id，也是聊天账号）
 */
@Entity
public class Member {
    @Id(autoincrement = true)
    private Long id;
    private long memberId;
    private long guideId;
    private String nickName;
    private String name;
    private String headImg;
    private Long tid;
    @Transient
    private String sortLetters;
    @Transient
    private boolean ischecked;

    @Generated
    public Member(Long id, long memberId, long guideId, String nickName, String name,
            String headImg, Long tid) {
        this.id = id;
        this.memberId = memberId;
        this.guideId = guideId;
        this.nickName = nickName;
        this.name = name;
        this.headImg = headImg;
        this.tid = tid;
    }

    @Generated
    public Member() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getGuideId() {
        return this.guideId;
    }

    public void setGuideId(long guideId) {
        this.guideId = guideId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Long getTid() {
        return this.tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
