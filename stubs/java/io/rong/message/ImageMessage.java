/*
 * Stand-in for io.rong.message.ImageMessage (RongCloud IMLib, not served): a picture message; the
 * in-process client keeps the local picture (there is no file server to give a remote one).
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    private Uri thumbUri;
    private Uri localUri;
    private Uri remoteUri;

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // With no remote URI set, the local URI is written as imageUri and the thumbnail is
            // left out, while RongCloud's ImageMessage sends the remote URL there and a Base64
            // thumbnail under content.
            json.put("imageUri", remoteUri != null ? remoteUri.toString() : localUri != null ? localUri.toString() : "");
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(thumbUri, flags);
        dest.writeParcelable(localUri, flags);
        dest.writeParcelable(remoteUri, flags);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ImageMessage message = new ImageMessage();
            message.thumbUri = source.readParcelable(Uri.class.getClassLoader());
            message.localUri = source.readParcelable(Uri.class.getClassLoader());
            message.remoteUri = source.readParcelable(Uri.class.getClassLoader());
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
