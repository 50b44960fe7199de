/*
 * Holds one shipping address and bases its identity on dmId alone. Lists and hash-based sets
 * therefore treat two copies with the same dmId but different fields as one address.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A shipping address of the user (user/getReceivingInfo). Two addresses are equal when their
 * dmId matches.
 */
public class RecieverAddress implements Serializable {

    private long dmId; // 地址Id
    private String name; // 收货人
    private String phone; // 电话
    /**
     * A bare int. Only the two noted values carry a meaning, and nothing here rejects other
     * values.
     */
    private int sex; // 0 女士, 1 先生
    private String address; // 地址
    private String houseNumber; // 门牌号
    private boolean isDefault; // 是否默认地址

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        // Name, phone and the other fields play no part in the comparison.
        if (o instanceof RecieverAddress) {
            return ((RecieverAddress) o).getDmId() == dmId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit dmId into 32 bits the way Long.hashCode does, which keeps it consistent
        // with equals. Example: dmId 0x100000001 XOR its high half 1 gives 0x100000000, and the
        // int cast makes the hash 0.
        return (int) (dmId ^ (dmId >>> 32));
    }
}
