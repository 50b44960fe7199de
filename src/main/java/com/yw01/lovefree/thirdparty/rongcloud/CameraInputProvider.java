/*
 * photoFile is the state shared between the two steps. onPluginClick creates it and gives it to
 * the camera as the output target, and onActivityResult later sends it through
 * RongCloudHelper.CameraPhotoSender to the conversation open at that moment.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.StorageUtils;

import java.io.File;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * Chat input plugin "拍照": takes a photo with the camera app and sends it into the open
 * conversation.
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {

    /**
     * onPluginClick starts the camera with this code and onActivityResult checks for it, so both
     * uses must match.
     */
    private static final int REQUEST_CAMERA = 11;
    private File photoFile;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_camera);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        // Each click replaces the file, so only the latest capture can be sent.
        photoFile = StorageUtils.createFile(StorageUtils.generateTempFilePath(Constants.FileType.IMAGE));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the picture to this file URI, and the result's data intent is never
        // read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Conversation conversation = getCurrentConversation();
        // Nothing is sent for another request code, a cancelled capture, a missing or empty file,
        // or no open conversation.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || photoFile == null
                || !photoFile.exists() || photoFile.length() == 0 || conversation == null) {
            return;
        }
        new RongCloudHelper.CameraPhotoSender(conversation.getConversationType(), conversation.getTargetId())
                .send(Uri.fromFile(photoFile));
    }
}
