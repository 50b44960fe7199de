/*
 * Bundles a Comments object, a UserDynamic and a User into one serializable record, so a single
 * item carries all three. Each part is set and read on its own and stays null until set.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class DynamicData implements Serializable {
    private Comments comment;

    public Comments getComment() {
        return comment;
    }

    public void setComment(Comments comment) {
        this.comment = comment;
    }

    public UserDynamic getUserDynamic() {
        return userDynamic;
    }

    public void setUserDynamic(UserDynamic userDynamic) {
        this.userDynamic = userDynamic;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private UserDynamic userDynamic;
    private User user;
}
