/*
 * Callback for a bitmap compression run on a chosen avatar image. On success it records the
 * compressed file's path and a freshly built name on the fragment, hides the progress wheel and
 * starts the head-image upload; on failure it only shows a toast.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.image.BitmapCompressor;

import java.io.File;

class AvatarCompressCallback implements BitmapCompressor.BitmapCompressCallback {
    final File file;
    final FragmentMyAccountInfo2 fragment;
    AvatarCompressCallback(FragmentMyAccountInfo2 fragment,File file) {
        this.file = file;
        this.fragment = fragment;
    }

    @Override
    public void onCompressBitmapDone() {
        fragment.uploadObjectKey = file.getPath();
        FragmentBase.currentUser = FragmentBase.getLoginUser();
        // The name has the form "<dmId>/<unique string>.jpeg", taken from the login user re-read
        // on the line above.
        fragment.localImagePath = FragmentBase.currentUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.uploadHeadImage();
    }
    @Override
    public void onCompressBitmapFail() {
        ToastManager.getInstance().showToast(Application.context, R.string.image_parse_fail);
    }
}
