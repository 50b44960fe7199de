package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * The user a comment replies to (Comments.buser).
 */
public class Buser implements Serializable {

    private String nickname; // 被回复用户昵称

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
