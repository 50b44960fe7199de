/*
 * Adds a coupon entry to the chat input's extension panel, with the rc_ic_coupon icon and the
 * title 优惠券. A tap only posts a ShowCouponEvent on the default EventBus, so the response is left
 * to whichever subscribers listen for that type.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yw01.lovefree.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部扩展插件辅助类
 */
public class CouponExtendProvider extends InputProvider.ExtendProvider {

	/**
	 * 扩展功能构造函数
	 * @param context 融云上下文
	 */
	public CouponExtendProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_coupon);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "优惠券";
	}

	@Override
	public void onPluginClick(View view) {
		EventBus.getDefault().post(new ShowCouponEvent());
	}

	/**
	 * Empty marker object; EventBus delivers it to subscribers by its type alone.
	 */
	public static class ShowCouponEvent {}
}
