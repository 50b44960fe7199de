/*
 * Handles the confirm button of the call dialog on the seller detail page by opening the dialer
 * with the phone number shown there.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.net.Uri;

import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.wigdet.ConfirmDialog;

class CallConfirmListener implements ConfirmDialog.ConfirmPositiveListener {
    final FragmentSellerAccountDetail2 fragment;

    CallConfirmListener(FragmentSellerAccountDetail2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClick() {
        String phoneNumber = fragment.phoneView.getText().toString();
        // An empty value or the placeholder text for an unfilled number opens nothing, and the
        // dialog then stays open.
        if (!StringUtils.isEmpty(phoneNumber) && !phoneNumber.equals("未填写")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.activity.startActivity(intent);
            // The dialog is dismissed only after a dial intent was started.
            fragment.phoneDialog.dismiss();
        }
    }
}
