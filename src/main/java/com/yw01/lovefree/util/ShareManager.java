/*
 * Singleton that fetches share content from the server and opens a OnekeyShare panel with it.
 * startShare stores the caller's listener and asks HttpUtils for content, passing this object as
 * the callback. onNetworkResponse then either reports the error or calls share, and it tells
 * whichever listener is stored at that moment. Because the listener is one field on a shared
 * instance, a later startShare or setListener before the response arrives sends the outcome to the
 * newer listener.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.ShareContent;

public class ShareManager implements HttpUtils.NetworkCallback {

    private static ShareManager instance;

    private final int shareChannel = 1;

    private ShareListener listener;

    private ShareManager() {
    }

    /**
     * Created on the first call; after that every caller gets the same instance and therefore
     * shares the same listener field.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                instance = new ShareManager();
            }
        }
        return instance;

    }

    public void startShare(String couponId, int handleType,
                           ShareListener listener) {
        this.listener = listener;
        HttpUtils.getHttpUtils().getShareContent(shareChannel, couponId,
                handleType, this);

    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // On a nonzero code the dialog text falls back in order: the server msg, then
        // ERROR_MESSAGES, then server_busy_retry_later. The else branch below also shows an
        // ERROR_MESSAGES toast, so one failure gives both a dialog and a toast.
        int errorCode = result.getCode();
        if (errorCode != 0) {
            String errorMessage = result.getMsg();
            if (TextUtils.isEmpty(errorMessage))
                errorMessage = Constants.ERROR_MESSAGES
                        .get(errorCode);
            if (TextUtils.isEmpty(errorMessage))
                errorMessage = Application.instance
                        .getString(R.string.server_busy_retry_later);
            ToastManager.getInstance().showDialog(Application.instance,
                    errorMessage);
        }

        // Code 0 parses the shareMes object and shares it. onShareSuccessListener fires after
        // share() returns with content; null content gets the fetch-failure toast and
        // onShareFailListener.
        if (errorCode == 0) {
            String jsonStr = result.getObjectString("shareMes");
            ShareContent shareContent = result.getObject(jsonStr,
                    ShareContent.class);
            share(shareContent, Application.instance);
            if (listener != null) {
                // Repeats share()'s null checks, since share was given Application.instance as its
                // context, so success is reported exactly when the panel's show call was reached.
                if (shareContent != null && Application.instance != null) {
                    listener.onShareSuccessListener();
                } else {
                    listener.onShareFailListener();
                }
            }
        } else {
            // This toast uses the table entry alone, without the server message or the string
            // fallback that the dialog above gets.
            ToastManager.getInstance().showToast(
                    Application.instance,
                    Constants.ERROR_MESSAGES.get(errorCode),
                    Toast.LENGTH_SHORT);
            if (listener != null) {
                listener.onShareFailListener();
            }
        }
    }

    public void share(ShareContent shareContent, Context context) {
        // Both null checks run before any OnekeyShare is built; a direct call to share never
        // notifies the listener.
        if (shareContent == null || context == null) {
            ToastManager.getInstance().showToast(context,
                    R.string.get_share_msg_fail, Toast.LENGTH_SHORT);
            return;
        }
        OnekeyShare oks = new OnekeyShare();

        if (oks != null) {
            oks.setTitle(shareContent.getTitle());
            oks.setText(shareContent.getContext());
            // setSite, setText and setUrl are each called twice; the later setSite passes the app
            // name instead of the URL, while the repeated text and URL calls pass the same values
            // again.
            oks.setSite(shareContent.getUrl());
            oks.setTitleUrl(shareContent.getUrl());
            oks.setUrl(shareContent.getUrl());
            oks.setSiteUrl(shareContent.getUrl());
            oks.setSite(Application.instance.getString(R.string.app_name));
            oks.setSilent(false);
            oks.setText(shareContent.getContext());
            // The fixed suffix is appended to the image URL as given; a null getImg() becomes the
            // text "null" followed by the suffix.
            oks.setImageUrl(shareContent.getImg() + "@100h_100w_0e");
            oks.setUrl(shareContent.getUrl());
            oks.show(context);
        } else {
            ToastManager.getInstance().showToast(context,
                    R.string.share_msg_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * For each response handled by onNetworkResponse with a listener set, exactly one of these
     * methods is called.
     */
    public interface ShareListener {
        void onShareFailListener();

        void onShareSuccessListener();
    }


}
