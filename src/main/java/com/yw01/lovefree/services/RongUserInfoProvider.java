/*
 * Lets the Rong SDK look up a user's profile by ID in the local database, returning null when
 * userToUserInfo cannot build one.
 */
package com.yw01.lovefree.services;

import com.yw01.lovefree.util.DbHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class RongUserInfoProvider implements RongIM.UserInfoProvider {
    @Override
    public UserInfo getUserInfo(String s) {
        return RongCloudMessageService.userToUserInfo(DbHelper.findUser(s));
    }
}
