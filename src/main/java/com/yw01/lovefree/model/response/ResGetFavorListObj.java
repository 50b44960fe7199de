package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * A favourite shop of the user (user/favoriteShopsList).
 */
public class ResGetFavorListObj implements Serializable {

    private long sellerId; // 商家Id
    private String nickname; // 店名
    private String headimg; // 店铺头像

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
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
}
