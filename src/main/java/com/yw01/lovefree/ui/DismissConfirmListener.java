/*
 * Exit-confirmation dialog handler: the positive button calls confirmExit, and for any button the
 * dialog is closed and the fragment's uploading flag is cleared.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

class DismissConfirmListener implements DialogInterface.OnClickListener{
    final FragmentMyAccountInfo2 fragment;
    DismissConfirmListener(FragmentMyAccountInfo2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                fragment.confirmExit();
                break;
            }
        }
        dialog.dismiss();
        fragment.uploading = false;
    }
}
