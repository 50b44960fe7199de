package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.ConfirmDialog;

/**
 * After repeated failed checks, the confirm button (提交人工审核) submits the authentication for
 * manual review.
 */
class ConfirmListener implements ConfirmDialog.ConfirmPositiveListener {
    final FragmentPersonScanFaceAuth fragment;

    ConfirmListener(FragmentPersonScanFaceAuth fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClick() {
        fragment.submitAuth(1);
    }
}
