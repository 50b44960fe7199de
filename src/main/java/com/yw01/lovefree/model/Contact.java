/*
 * Pairs one address-book name with one phone number, set through the constructor and changeable
 * with setters.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A contact read from the phone's address book.
 */
public class Contact implements Serializable {

    private String phoneNumber; // 电话号码
    private String name; // 通讯录中的名字

    /**
     * Both values are stored unchecked, so either may be null or empty.
     */
    public Contact(String phoneNumber, String name) {
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
