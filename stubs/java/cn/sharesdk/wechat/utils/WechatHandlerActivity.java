/*
 * Stand-in for cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK, not served): the Activity
 * WeChat opens with a request. A plain Activity with the two overridable hooks; no WeChat request can
 * arrive here, so it finishes once created.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
