/*
 * Runs when any button of the account-update dialog is pressed, since `which` is never checked. It
 * hides the keyboard and disables the menu item so it can't be tapped again mid-request. It then
 * shows a loading dialog and sends the update through HttpUtils, passing the fragment's
 * operateType, the account name, 1, and the fragment itself.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.yw01.lovefree.http.HttpUtils;

class AccountUpdateDialogListener implements DialogInterface.OnClickListener{

    final FragmentUpdateAccount accountFragment;
    final MenuItem menuItem;
    final String accountName;
    
    AccountUpdateDialogListener(FragmentUpdateAccount accountFragment, MenuItem menuItem, String accountName) {
        this.accountFragment = accountFragment;
        this.menuItem = menuItem;
        this.accountName = accountName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        accountFragment.hideSoftKeyboard();
        menuItem.setEnabled(false);
        accountFragment.showLoadingDialog();
        HttpUtils.getHttpUtils().updateAccount(accountFragment.operateType, accountName, 1, accountFragment);
    }

}
