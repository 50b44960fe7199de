/*
 * Handles the result of compressing a picked avatar for the second registration fragment. On
 * success it records the compressed file's path, builds a new upload key under the logged-in
 * user's id, shows the cropped image and snapshots the form. On failure it only shows a toast.
 */
package com.yw01.lovefree.ui;

import android.net.Uri;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.image.BitmapCompressor;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;

import java.io.File;

class AvatarCompressCallback2 implements BitmapCompressor.BitmapCompressCallback {
    final FragmentRegisterSecond fragment;
    final File file;

    AvatarCompressCallback2(FragmentRegisterSecond fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onCompressBitmapDone() { // 图片压缩完成
        fragment.avatarPath = file.getAbsolutePath();
        // Refreshes the shared current user before building the key, because the key's prefix is
        // read from it.
        FragmentBase.currentUser = FragmentBase.getLoginUser();
        // The key has the form userId/unique.jpeg; for example, user id 42 gives
        // "42/<unique>.jpeg".
        fragment.avatarKey = FragmentBase.currentUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
        try {
            // The preview reads the crop file, not the compressed file stored in avatarPath. A
            // failure here only toasts and logs, and the state capture below still runs.
            fragment.avatarImage.setImageURI(Uri.parse(ImagePickerUtils.getCropFile().getPath()));
        } catch (Exception e) {
            ToastManager.getInstance().showToast(fragment.activity, "头像选择失败, 请重试");
            LogUtils.error(fragment.tag, e);
        }
        fragment.captureViewState();
    }

    @Override
    public void onCompressBitmapFail() {
        ToastManager.getInstance().showToast(Application.context, R.string.image_parse_fail);
    }
}
