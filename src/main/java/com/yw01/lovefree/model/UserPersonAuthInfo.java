/*
 * Holds one real-name check record. User.isAuth reads its applyStatus, and there only the value 1
 * counts as authenticated.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A user's real-name authentication record (approve/person/show authen).
 */
public class UserPersonAuthInfo implements Serializable {

    /**
     * Values 0 and 2 both leave User.isAuth false unless the user's own auth flag is set. A
     * primitive int, so an absent status reads as 0.
     */
    private int applyStatus; // 0 审核中, 1 通过, 2 未通过
    private String name; // 姓名
    private String pno; // 身份证号
    /**
     * The misspelled name stands as is. Renaming the field changes the key that a field-based
     * mapper matches.
     */
    private String applyReviewContont; // 审核意见

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getApplyReviewContont() {
        return applyReviewContont;
    }

    public void setApplyReviewContont(String applyReviewContont) {
        this.applyReviewContont = applyReviewContont;
    }
}
