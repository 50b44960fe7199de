package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A goods item shown for a special store on the home page (MainSpecialStoreList.storeGoods).
 */
public class MainSpecialStoreGood implements Serializable {

    private String imgs; // 商品图片
    private float price; // 单价

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
