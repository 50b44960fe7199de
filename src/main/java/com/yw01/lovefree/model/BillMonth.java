/*
 * Monthly totals of earnings, expenses and frozen money for one user, identified by the yearMonth
 * string. Equality and hashCode follow yearMonth when it is set and fall back to object identity
 * otherwise. compareTo sorts by yearMonth in descending string order.
 */
package com.yw01.lovefree.model;

import com.yw01.lovefree.util.StringUtils;

public class BillMonth implements Comparable<BillMonth> {

    private float countEarn;
    private float countExpense;
    private float countForzen;
    private long userId;
    private String yearMonth;

    public float getCountEarn() {
        return countEarn;
    }

    public void setCountEarn(float countEarn) {
        this.countEarn = countEarn;
    }

    public float getCountExpense() {
        return countExpense;
    }

    public void setCountExpense(float countExpense) {
        this.countExpense = countExpense;
    }

    public float getCountForzen() {
        return countForzen;
    }

    public void setCountForzen(float countForzen) {
        this.countForzen = countForzen;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /**
     * Equal when the other's yearMonth is non-empty and matches this one; otherwise only the very
     * same object is equal, so two instances whose yearMonth is null or empty are distinct.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof BillMonth) {
            BillMonth billMonth = (BillMonth) o;
            String o_yearMonth = billMonth.getYearMonth();
            if(!StringUtils.isEmpty(o_yearMonth) && o_yearMonth.equals(yearMonth)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return yearMonth != null ? yearMonth.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The other's yearMonth is compared against this one, which reverses the order: with this at
     * "b" and another at "c" the result is positive, so "c" sorts first. The other's yearMonth
     * must be non-null or a NullPointerException is thrown; a null argument gives -1.
     */
    @Override
    public int compareTo(BillMonth another) {
        if(another != null && another instanceof BillMonth) {
            if(!another.getYearMonth().equals(yearMonth)) {
                return another.getYearMonth().compareTo(yearMonth);
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

}
