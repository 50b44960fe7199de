/*
 * Follows the avatar upload to cloud storage for the second registration fragment. Progress
 * updates drive the progress wheel. Success hides the wheel and sends the profile completion
 * request, with the fragment as its callback. Failure puts back the fragment's saved view state,
 * re-enables the avatar and next button, and shows a toast.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.AliyunUploadListener;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;

class ImageUploadListener2 implements AliyunUploadListener {
    final FragmentRegisterSecond fragment;

    ImageUploadListener2(FragmentRegisterSecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String objectKey, String url) {
        // Re-enables the avatar once the upload has finished, so it can be tapped again.
        fragment.avatarImage.setEnabled(true);
        fragment.progressWheel.setVisibility(View.GONE);
        LogUtils.error(fragment.tag, "图像上传成功， " + objectKey);
        String nickname = fragment.nicknameInput.getText().toString();
        String signature = fragment.signatureInput.getText().toString();
        // The profile request uses the fragment's avatarKey, not the key passed to this callback,
        // along with the current nickname, sex and signature.
        HttpUtils.getHttpUtils().completePersonAccountInfo(fragment.avatarKey, nickname, fragment.sex, null, signature, 1, fragment);
    }

    @Override
    public void onProgress(String objectKey, int currentSize, int totalSize) {
        // A total of 0 is skipped to avoid dividing by zero.
        if (totalSize > 0) {
            // The wheel takes degrees and the text takes percent. For example, 512 of 1024 bytes
            // gives 512*360/1024 = 180 and 512*100/1024 = 50%.
            fragment.progressWheel.setProgress(currentSize * 360 / totalSize);
            fragment.progressWheel.setText(currentSize * 100 / totalSize + "%");

        }
    }

    @Override
    public void onFailure(String objectKey, OSSException exception) {
        // Puts back the fragment's last saved view snapshot before the controls are re-enabled.
        fragment.restoreViewState();
        fragment.avatarImage.setEnabled(true);
        // Re-enables the next button so the user can retry the upload.
        fragment.nextButton.setEnabled(true);
        fragment.progressWheel.setVisibility(View.GONE);
        ToastManager.getInstance().showToast(fragment.activity, "图像上传失败", Toast.LENGTH_SHORT);
        LogUtils.error(fragment.tag, "图像上传失败， " + objectKey + "  ; " + exception.getMessage() + " ");
    }
}
