/*
 * Handles requests that WeChat sends into the app through the ShareSDK handler activity. An
 * app-message request relaunches the app's own launch activity, and a show-message request shows
 * the extra info of an app-extend object as a toast.
 */
package com.yw01.lovefree.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.yw01.lovefree.util.ToastManager;

/**
 * 回调activity，主要是接管 onGetMessageFromWXReq
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /** 处理微信发出的向第三方应用请求 app message **/
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	    //启动本程序的入口Activity
	   Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
	   startActivity(iLaunchMyself);
	   // The same -1, -1 transition override is applied again in finish, so opening and closing
	   // this screen pass matching arguments.
	   overridePendingTransition(-1, -1);
	}

	/** 微信向本程序展示消息时，以Toast显示其中的扩展信息 **/
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Messages with no media object, or with any other media type, are ignored and no toast
		// appears.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			ToastManager.getInstance().showToast(this, obj.extInfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(-1, -1);
	}

}
