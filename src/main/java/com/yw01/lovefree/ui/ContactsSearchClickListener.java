/*
 * Handles a click on a contact-search result, with behaviour fixed at construction by actionType.
 * Type 1 opens the account-detail screen for the user. Type 2 records the user as the selected
 * seller and requests their main-page data, with the search fragment as callback. Any other value
 * only shows a toast.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.ToastManager;

class ContactsSearchClickListener implements View.OnClickListener{
    final FragmentContactsSearch search;
    final int actionType;
    final User user;

    ContactsSearchClickListener(FragmentContactsSearch contactsSearch, int i, User user) {
        this.search = contactsSearch;
        this.actionType = i;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionType) {
            case 1: {
                if (search.activity != null) {
                    // The user id reaches the detail screen through a static field, so it must be
                    // set before the activity starts; ActivityContacts is passed as the class to
                    // return to.
                    FragmentPersonAccountDetail2.dmId = user.getDmId();
                    Constants.FRAGMENT_IDS id = Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL;
                    Class backClass = ActivityContacts.class;
                    search.activity.startActivity(id, backClass);
                }
                break;
            }
            case 2: {
                // View state is saved and sellerId and sellerName are set before the request, so
                // they are in place when the response reaches the search fragment.
                search.saveViewState();

                search.sellerId = user.getDmId();
                search.sellerName = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(search.className, user.getDmId(), search);
                break;
            }
            default:
                ToastManager.getInstance().showToast(search.activity, "该用户没有完善信息");
        }
    }
}
