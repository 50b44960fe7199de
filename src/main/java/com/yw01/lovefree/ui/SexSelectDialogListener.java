/*
 * Sex-choice dialog handler: it shows the chosen label, records the choice in the static
 * pendingSex, sends it with updateSex, then closes the dialog. Index 0 maps to 0, and any other
 * index maps to 1.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import com.yw01.lovefree.http.HttpUtils;

class SexSelectDialogListener implements DialogInterface.OnClickListener{
    final FragmentMyAccountInfo2 fragment;
    final String[] items;
    SexSelectDialogListener(FragmentMyAccountInfo2 fragment,String[] items) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sexView.setSettingItemCount(items[which]);
        if (which == 0) {
            FragmentMyAccountInfo2.pendingSex = 0;
            HttpUtils.getHttpUtils().updateSex(0, 0, 3, fragment);
        } else {
            FragmentMyAccountInfo2.pendingSex = 1;
            HttpUtils.getHttpUtils().updateSex(0, 1, 3, fragment);
        }
        dialog.dismiss();
    }
}
