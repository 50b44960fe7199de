/*
 * Opens the detail page of a user tapped in the contact search results. A personal account (user
 * type 1) sets the static person-detail id and starts the detail activity. Any other type sets the
 * seller id, starts the seller detail activity, stores the id and nickname on the search fragment,
 * and requests the user's main-page data with the fragment as callback.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;

class ContactSearchItemClickListener implements View.OnClickListener {
    private final ContactsSearchRecyclerAdapter adapter;
    private final User user;

    ContactSearchItemClickListener(ContactsSearchRecyclerAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if(user.getUserType()==1){  //个人账号
            // The id is set before the activity check, so it changes even when no activity is
            // started.
            FragmentPersonAccountDetail2.dmId = user.getDmId();
            if (adapter.search.activity != null) {
                adapter.search.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
            }
        }else{      //商家账号
            if (adapter.search.activity != null) {
                FragmentSellerAccountDetail2.userId = user.getDmId();
                adapter.search.activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                adapter.search.showLoading();
                adapter.search.sellerId = user.getDmId();
                adapter.search.sellerName = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(adapter.search.className, user.getDmId(), adapter.search);
            }
        }
    }
}
