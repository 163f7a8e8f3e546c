/*
 * Holds a member's profile card values as a plain serializable bean: name, head image, fan and
 * follow counts, two member ids and a partner-open flag. All fields are Strings or primitives, so
 * default Java serialization handles the object. Unset numeric fields read as 0, and openParter
 * reads as false.
 */
package com.quavotro.assistant.model.info;

import java.io.Serializable;

public class JiaHaoFragmentMyInfo implements Serializable {

    private String name;
    private int fansCount;
    private long memberId;
    /**
     * An int, not a boolean, so no value range is enforced; 0 is also what an unset field reads.
     */
    private int myFollow;
    private long currentMemberId;
    private boolean openParter;
    private String headImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCurrentMemberId() {
        return currentMemberId;
    }

    public void setCurrentMemberId(long currentMemberId) {
        this.currentMemberId = currentMemberId;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public int getMyFollow() {
        return myFollow;
    }

    public void setMyFollow(int myFollow) {
        this.myFollow = myFollow;
    }

    public boolean isOpenParter() {
        return openParter;
    }

    public void setOpenParter(boolean openParter) {
        this.openParter = openParter;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
