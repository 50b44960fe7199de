package com.yw01.lovefree.model;

/**
 * A search word kept in the local database (DbHelper).
 */
public class SearchHistory {

    private int id; // 数据库主键
    private String searchName; // 搜索词

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
