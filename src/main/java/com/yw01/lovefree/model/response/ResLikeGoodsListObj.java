/*
 * Response wrapping an ArrayList of ResHTGoodsObj items under the field goodS, stored and returned
 * by reference.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ResLikeGoodsListObj implements Serializable {
    private ArrayList<ResHTGoodsObj> goodS;

    public ArrayList<ResHTGoodsObj> getGoodS() {
        return goodS;
    }

    public void setGoodS(ArrayList<ResHTGoodsObj> goodS) {
        this.goodS = goodS;
    }
}
