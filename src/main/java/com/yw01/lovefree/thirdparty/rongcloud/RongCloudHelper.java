/*
 * CameraPhotoSender fixes a conversation type and target id once. Its send method then builds an
 * image message from a file URI, passing that URI as both of ImageMessage.obtain's arguments.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/**
 * RongCloud helpers of the chat screen.
 */
public class RongCloudHelper {

    static final String TAG = RongCloudHelper.class.getSimpleName();

    /**
     * Sends a photo file as an image message into one conversation.
     */
    public static class CameraPhotoSender {
        final Conversation.ConversationType conversationType;
        final String targetId;

        public CameraPhotoSender(Conversation.ConversationType conversationType, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public void send(Uri photoUri) {
            ImageMessage message = ImageMessage.obtain(photoUri, photoUri);
            // The result of the send goes to CameraPhotoSendCallback, which is given this sender.
            RongIMClient.getInstance().sendImageMessage(conversationType, targetId, message, null, null,
                    new CameraPhotoSendCallback(this));
        }
    }
}
