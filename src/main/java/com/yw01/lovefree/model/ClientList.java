/*
 * Serializable page wrapper: two int counts plus the rows of ClientInfo, each set and returned
 * exactly as given.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the user's clients (user/getMyTeamTotal).
 */
public class ClientList implements Serializable {

    private int total; // 用户合计
    private int newNum; // 新增用户
    /**
     * Stays null until set. getRows returns this same list, not a copy.
     */
    private ArrayList<ClientInfo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public ArrayList<ClientInfo> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ClientInfo> rows) {
        this.rows = rows;
    }
}
