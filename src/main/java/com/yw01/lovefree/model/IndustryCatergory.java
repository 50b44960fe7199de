/*
 * Serializable industry: a name and its list of CatergoryTag sub-categories.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.List;

/**
 * An industry of a user (User.categorys), with its sub-categories.
 */
public class IndustryCatergory implements Serializable {

    private String name; // 行业名称
    /**
     * Held by reference. The getter returns this same list, or null if it was never set.
     */
    private List<CatergoryTag> categoryList; // 子分类

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CatergoryTag> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CatergoryTag> categoryList) {
        this.categoryList = categoryList;
    }
}
