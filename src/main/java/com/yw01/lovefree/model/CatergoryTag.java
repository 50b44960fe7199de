package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A sub-category of a user's industry (IndustryCatergory.categoryList).
 */
public class CatergoryTag implements Serializable {

    private String name; // 分类名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
