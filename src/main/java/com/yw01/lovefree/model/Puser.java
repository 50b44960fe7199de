/*
 * Describes the author of a comment by id, display name, avatar image and user type, as plain
 * fields with no logic.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * The user who wrote a comment (Comments.puser).
 */
public class Puser implements Serializable {

    /**
     * A long, so ids above the int range keep their full value.
     */
    private long dmId; // 评论人Id
    private String nickname; // 昵称
    private String headimg; // 头像
    /**
     * A bare int that nothing here checks, so code that branches on it needs a default case for
     * values other than the two noted.
     */
    private int userType; // 1 个人, 2 商家

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
