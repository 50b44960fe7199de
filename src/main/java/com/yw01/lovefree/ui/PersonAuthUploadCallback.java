/*
 * Receives progress and results from a bulk upload of the two ID card images used for person
 * authentication. Progress fills one wheel per image, and each failure shows its own toast. When
 * the batch ends with no failures, the two cloud keys are joined and sent with the person id and
 * remark, with the fragment as the reply callback. If any image failed, the submit button and view
 * state are restored so the user can submit again.
 */
package com.yw01.lovefree.ui;

import android.text.TextUtils;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.util.BulkImageUploader;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

class PersonAuthUploadCallback implements BulkImageUploader.UploadListener {
    final FragmentPersonAuth auth;
    final String personId;
    final String remark;

    PersonAuthUploadCallback(FragmentPersonAuth auth, String personId, String remark) {
        this.auth = auth;
        this.personId = personId;
        this.remark = remark;
    }

    @Override
    public void onImageUploadProgress(BulkImageUploader.ImageItem item, int imageUploadOffset, int imageUploadLength) {
        // A length of zero would divide by zero, so nothing is drawn until the length is known.
        if (imageUploadLength > 0) {
            // imageId 1 drives the front wheel and 2 the back wheel; other ids are ignored.
            switch (item.imageId) {
                case 1:
                    // The product is computed in long because offset times 360 overflows an int
                    // past about 5.9 million bytes; for example, 512 of 1024 bytes gives 180
                    // degrees and "50%".
                    auth.idFrontProgressWheel.setProgress((int) ((long) imageUploadOffset * 360 / imageUploadLength));
                    auth.idFrontProgressWheel.setText((long) imageUploadOffset * 100 / imageUploadLength + "%");
                    break;
                case 2:
                    auth.idBackProgressWheel.setProgress((int) ((long) imageUploadOffset * 360 / imageUploadLength));
                    auth.idBackProgressWheel.setText((long) imageUploadOffset * 100 / imageUploadLength + "%");
                    break;
            }
        }
    }

    @Override
    public void onImageUploadSucceed(BulkImageUploader.ImageItem item) {
        switch (item.imageId) {
            default:
                break;
        }
    }

    @Override
    public void onImageUploadFailed(BulkImageUploader.ImageItem item) {
        switch (item.imageId) {
            case 1:
                ToastManager.getInstance().showToast(auth.activity, "身份证正面上传失败", 0);
                break;
            case 2:
                ToastManager.getInstance().showToast(auth.activity, "身份证反面上传失败", 0);
                break;
        }
    }

    @Override
    public void onFinished(List<BulkImageUploader.ImageItem> failedList) {
        // Only an empty failure list leads on to submission.
        if (failedList.size() == 0) {
            BulkImageUploader.ImageItem front = auth.selectedImages[0];
            BulkImageUploader.ImageItem back = auth.selectedImages[1];
            String keyStr = null;
            // Both image slots must be filled; if either is null, keyStr stays null and no request
            // is made.
            if (front != null && back != null) {
                // Keys are joined with a comma, with the front key first.
                keyStr = front.cloudKey + "," + back.cloudKey;
            }
            if (!TextUtils.isEmpty(keyStr)) {
                HttpUtils.getHttpUtils().uploadPersonAuthInfo(personId, keyStr, remark, 1,
                        auth);
            }
        } else {
            // The button is re-enabled and its label reset to the submit text.
            auth.submitButton.setEnabled(true);
            auth.submitButton.setText(R.string.submit);
            auth.restoreViewState();
        }
    }

}
