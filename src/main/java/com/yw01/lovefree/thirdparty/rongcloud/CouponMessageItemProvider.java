/*
 * Draws a CouponMessage as a chat bubble. newView inflates the item layout and stores a ViewHolder
 * as the view's tag. bindView reuses that holder each time the row is filled, picks the bubble
 * side from the message direction, and takes the coupon either from the message or from its
 * record. A message with no coupon is deleted through RongIMClient with a CouponDeleteCallback.
 * Any other message shows an icon, a formatted amount and its expiry time.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.TimeDialogUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 优惠券自定义消息样式
 */
@ProviderTag(messageContent = CouponMessage.class, centerInHorizontal = false, showPortrait = true)
public class CouponMessageItemProvider extends IContainerItemProvider.MessageProvider<CouponMessage> {

	@Override
	public void bindView(View v, int position, CouponMessage content, UIMessage data) {
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		if (layoutParams != null) {
			// The bubble width is the screen width minus 60dp on each side; for example, if 60dp
			// is 180px, a 1080px screen gives 720px. The null check skips this while the view has
			// no layout params, because newView inflates it without a parent.
			layoutParams.width = Application.instance.getScreentSize().getWidth() - (int)DimensionUtils.dp2px(60) * 2;
			v.setLayoutParams(layoutParams);
		}

		ViewHolder holder = (ViewHolder) v.getTag();

		// background
		if (data.getMessageDirection() == Message.MessageDirection.SEND)
			holder.view.setBackgroundResource(R.drawable.coupon_bubble_right);
		else
			holder.view.setBackgroundResource(R.drawable.coupon_bubble_left);

		// Merchant messages carry the coupon directly; other messages carry it inside a record,
		// which may itself be null.
		Coupon2 coupon = null;
		if (content.getIsFromMerchant()) { // 消息来自商户
			coupon = content.getCoupon();
		} else { // 消息来自服务端
			CouponRecord record = content.getRecord();
			if (record != null)
				coupon = record.getCoupon();
		}

		// A message with no coupon is deleted from the local store. The recycled view's texts are
		// cleared here.
		if (coupon == null) { // 优惠券基础数据为空，此优惠券消息存在问题
			holder.nameView.setText(null);
			holder.valueView.setBackgroundResource(0);
			holder.introductionView.setText(null);
			int messageId = data.getMessageId();
			RongIMClient.getInstance().deleteMessages(new int[]{messageId}, new CouponDeleteCallback(this));
		} else {
			CouponIconHelper.getInstance().setCouponIcon(coupon.getType(), holder.valueView);

			// measure must hold decimal text, because Float.parseFloat throws on null or
			// non-numeric input. Type 2 is formatted as a discount, and any other value as a money
			// amount.
			if (coupon.getType() == 2 /* 折扣 */) {
				holder.nameView.setText(Html.fromHtml(buildPriceHtml(Float.parseFloat(coupon.getMeasure()), 2)));
			} else { // 满减
				holder.nameView.setText(Html.fromHtml(buildPriceHtml(Float.parseFloat(coupon.getMeasure()), 1)));
			}
			holder.introductionView.setText("有效期:" + TimeDialogUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
		}
	}

	@Override
	public void onItemClick(View view, int position, CouponMessage content, UIMessage data) {

	}

	@Override
	public Spannable getContentSummary(CouponMessage data) {
		return new SpannableString("优惠券消息");
	}

	@Override
	public void onItemLongClick(View view, int position, CouponMessage content, UIMessage data) {

	}

	@Override
	public View newView(Context context, ViewGroup group) {
		View view = LayoutInflater.from(context).inflate(R.layout.lf_coupon_message_item, null);
		ViewHolder holder = new ViewHolder();
		holder.view = view;
		holder.nameView = (TextView) view.findViewById(R.id.couponNameView);
		holder.valueView = (TextView) view.findViewById(R.id.couponValueView);
		holder.introductionView = (TextView) view.findViewById(R.id.couponIntroductionView);
		view.setTag(holder);
		return view;
	}

	/**
	 * 构建优惠券单价，小数点前面的字体变大
	 * @param value 优惠券值
	 * @param type 优惠券类型
	 * @return HTML格式字符串
	 */
	private String buildPriceHtml(float value, int type) {
		// Float.toString supplies the text to split; for example, 20.0f becomes the parts 20 and
		// 0. A finite float's text always contains a dot, so the one-part branches only see NaN or
		// infinity.
		String[] valueArray = (value + "").split("[.]");
		// 以“满减”优惠券为例，先格式化字体<br>    <small><big>20</big>.00元</small> <br>
		String valueHtml = "";

		if (type == 1 /* 满减 */) {
			// Amount example: 20.0 gives <big>20</big><small>.00元</small>, because a one-digit
			// fraction is padded with 0. 12.345 keeps .345, because the fraction is not rounded.
			if (valueArray.length > 1)
				valueHtml = "<big>" + valueArray[0] + "</big>" + "<small>." + valueArray[1] + (valueArray[1].length() > 1 ? "" : "0") + "元</small>";
			else
				valueHtml = "<big>" + value + "</big>" + "<small>.00元</small>";
		} else {
			// Discount example: 0.9 gives <big>0</big><small>.9折</small>.
			if (valueArray.length > 1)
				valueHtml = "<big>" + valueArray[0] + "</big>" + "<small>." + valueArray[1] + "折</small>";
			else
				valueHtml = "<big>" + value + "</big>" + "<small>折</small>";
		}

		return valueHtml;
	}

	/**
	 * Keeps the views found in newView, so bindView does not look them up again each time a row is
	 * recycled.
	 */
	class ViewHolder {
		View view;
		TextView nameView;
		/** 像 金额，折扣这种值  */
		TextView valueView;
		/** 有效期 */
		TextView introductionView;
	}
}
