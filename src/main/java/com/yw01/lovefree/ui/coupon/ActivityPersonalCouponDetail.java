/*
 * Shows one coupon that the user holds. If the intent carries a non-zero couponID, the coupon is
 * fetched with request id 1 and rendered when the response arrives. Otherwise the Coupon inside
 * the passed UserCoupon is rendered at once. ensureContentContainer fills the head image, the QR
 * code from the coupon code, the amount, the validity range, the rules and the notes, then tints
 * the toolbar by coupon type. Tapping the head image requests the owner's page data. The failure
 * codes for request 1001 route to a shop goods list or a seller account page by writing static
 * fields before starting ActivityDaDongmen.
 */
package com.yw01.lovefree.ui.coupon;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserCoupon;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.FragmentMyShop2;
import com.yw01.lovefree.ui.FragmentSellerAccountDetail2;
import com.yw01.lovefree.ui.customeview.VerticalItemView;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.QRCodeUtils;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewHelper2;

public class ActivityPersonalCouponDetail extends ActivityCouponBase implements ShareManager.ShareListener {

	private View topView, waveView, rightIconView, leftIconView;
	private ImageView headImageView;
	private TextView nameView, detailView, pwdView, statusView;
	private ImageView qrCodeView;
	/**
	 * Set from the network response when a couponID was given, otherwise filled from
	 * userCoupon.getCoupon() inside ensureContentContainer.
	 */
	private Coupon coupon;
	private UserCoupon userCoupon;

	private VerticalItemView ruleView;
	private VerticalItemView timeView;
	private VerticalItemView notesView;

	/**
	 * Captured when the head image is tapped and read later in onNetworkResponse to choose the
	 * next screen, so they must be set before the request is sent.
	 */
	private long shareUserId;
	private String shareUserNickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_personal_coupon_detail_layout);
		if (getIntent() == null) {
			ToastManager.getInstance().showToast(this, "数据错误");
		} else {
			// userCoupon may be null; a couponID of 0 means the id was not supplied.
			userCoupon = (UserCoupon) getIntent().getSerializableExtra("userCoupon");
			long couponId = getIntent().getLongExtra("couponID", 0);
			// The view fields must be bound before ensureContentContainer runs, whether it is
			// called directly below or later from the network response.
			initViews();
			if (couponId != 0) {
				// The request id 1 passed here is the one that onNetworkResponse handles in case
				// 1.
				HttpUtils.getHttpUtils().getCouponDetail(couponId, 1, this);
			} else {
				if (userCoupon != null) {
					ensureContentContainer();
				} else {
					ToastManager.getInstance().showToast(this, "数据错误");
				}
			}
		}
	}

	private void ensureContentContainer() {
		// A coupon fetched over the network takes precedence, and the UserCoupon's copy is only a
		// fallback.
		if (coupon == null && userCoupon != null) {
			coupon = userCoupon.getCoupon();
		}
		if (coupon != null && coupon.getUser() != null) {
			User user = coupon.getUser();
			ImageLoader.getInstance().displayImage(user.getHeadimg(), headImageView);

			if (userCoupon != null) {
				// The QR code and the code text need a UserCoupon, so a coupon loaded only by id
				// shows neither. The size comes from a dimension resource, truncated to whole
				// pixels.
				QRCodeUtils.generateQRCodeImage(userCoupon.getCouponCode(), qrCodeView, (int)getResources().getDimension(R.dimen.coupon_qrcode_size));
			}
			// Type 2 is a discount coupon and is formatted with a 折 suffix, while every other type
			// is shown as a 元 amount. Float.parseFloat throws NumberFormatException if measure is
			// not numeric.
			if (coupon.getType() == 2) {
				nameView.setText(Html.fromHtml(formatMeasure(Float.parseFloat(coupon.getMeasure()), 2)));
			} else {
				nameView.setText(Html.fromHtml(formatMeasure(Float.parseFloat(coupon.getMeasure()), 1)));
			}
			if (coupon.isFailure()) {
				statusView.setVisibility(View.VISIBLE);
				ViewHelper2.setCouponExpiredRotate(ActivityPersonalCouponDetail.this, statusView);
			}
			if (userCoupon != null) {
				pwdView.setText(userCoupon.getCouponCode());
			}

			// Renders as "start至end", with both ends in yyyy-MM-dd HH:mm format.
			timeView.setContent(formatTime(coupon.getStartTime()) + "至" + formatTime(coupon.getEndTime()));

			ruleView.setContent(coupon.getRulesString());
			// The notes row is removed entirely when there are no notes (a null or empty array),
			// instead of showing blank.
			if (coupon.getNotes() != null && coupon.getNotes().length > 0) {
				notesView.setContent(coupon.getNotes());
			} else {
				notesView.setVisibility(View.GONE);
			}
			CouponIconHelper.getInstance().setCouponToolbarBackground(context, coupon.getType(), waveView, nameView,
					new View[] { toolbar, topView, leftIconView, rightIconView });
		} else {
			// Reached when neither source yields a coupon, or the coupon has no user attached.
			ToastManager.getInstance().showToast(this, "数据错误");
		}
	}

	/**
	 * Float.toString puts a '.' in every finite value, so the split normally yields two parts. For
	 * example, 12.5 gives "12.5", shown as a large 12 with a small ".50元". In discount mode, 8.5
	 * shows as 8.5折.
	 */
	private String formatMeasure(float price, int type2) {
		StringBuilder builder = new StringBuilder();
		String s = "" + price;
		String[] datas = s.split("[.]");
		if (type2 == 1) {
			// Pads a one-digit fraction to two digits, so 3.0 splits into "3" and "0" and shows as
			// a large 3 with ".00元".
			if (datas.length > 1) {
				builder.append("<big><big>").append(datas[0]).append("</big></big>").append("<small>.").append(datas[1])
						.append(datas[1].length() == 1 ? "0" : "").append("元</small>");
			} else {
				builder.append("<big><big>").append(price).append("</big></big>").append("<small>.00元</small>");
			}
		} else {
			// Discount mode keeps the fraction unpadded, so 8.0 shows as 8 with ".0折".
			if (datas.length > 1) {
				builder.append("<big><big>").append(datas[0]).append("</big></big>").append("<small>.").append(datas[1])
						.append("折</small>");
			} else {
				builder.append("<big><big>").append(price).append("</big></big>").append("<small>折</small>");
			}
		}
		return builder.toString();
	}

	private String formatTime(long time) {
		return TimeDialogUtils.getFormatTime(time, "yyyy-MM-dd HH:mm");
	}

	private void initViews() {
		headImageView = (ImageView) findViewById(R.id.headImageView);
		qrCodeView = (ImageView) findViewById(R.id.ivQrCode);
		statusView = (TextView) findViewById(R.id.couponStatus);
		nameView = (TextView) findViewById(R.id.couponName);
		detailView = (TextView) findViewById(R.id.couponDetail);
		pwdView = (TextView) findViewById(R.id.couponPwd);
		topView = findViewById(R.id.topView);
		waveView = findViewById(R.id.waveView);
		leftIconView = findViewById(R.id.ivLeft);
		rightIconView = findViewById(R.id.ivRight);

		ruleView = (VerticalItemView) findViewById(R.id.verItemCouponRule);
		timeView = (VerticalItemView) findViewById(R.id.verItemCouponTime);
		notesView = (VerticalItemView) findViewById(R.id.verItemCouponNotes);

		// Only the head image is wired here, and super.onClick receives every click first.
		headImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.headImageView:
			// Each link in the chain is checked because any of them may be absent on a UserCoupon
			// passed through the intent.
			if (userCoupon != null && userCoupon.getCoupon() != null && userCoupon.getCoupon().getUser() != null) {
				showLoadingDialog();
				shareUserId = userCoupon.getCoupon().getUser().getDmId();
				shareUserNickname = userCoupon.getCoupon().getUser().getNickname();
				HttpUtils.getHttpUtils().getMainPageUserData(simpleClassName, shareUserId, this);
			}
			break;

		case R.id.btnGetCoupon:
			showLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The menu is emptied before setToolBarRightMenu sets it again, so each resume starts from
		// a clean menu.
		toolbar.getMenu().clear();
		// This default title stays only when the coupon or its type is unknown; types 0 to 3
		// replace it below.
		setToolbarMiddleTitle("我的优惠券");
		LogUtils.debug(simpleClassName, "userCoupon:" + userCoupon);
		if (userCoupon != null && userCoupon.getCoupon() != null) {
			switch (userCoupon.getCoupon().getType()) {
			case 0: // 优惠券
				setToolbarMiddleTitle("优惠券");
				break;
			case 1: // 免单券
				setToolbarMiddleTitle("免单券");
				break;
			case 2: // 折扣券
				setToolbarMiddleTitle("折扣券");
				break;
			case 3: // 礼品券
				setToolbarMiddleTitle("礼品券");
				break;
			default:
				break;
			}
		}
		setToolbarDividerVisibility(false);
		setToolBarRightMenu(R.menu.menu_fragment_person_account_detail, this);

		toobarRightMenuVisiable(false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Gives the middle title a 60dp left inset and no right inset inside a match-parent
		// layout.
		params.leftMargin = (int) DimensionUtils.dp2px(60);
		params.rightMargin = (int) DimensionUtils.dp2px(0);
		toolbarMiddleTitle.setLayoutParams(params);

	}

	@Override
	public void onRightMenuClick() {
		// Login is checked first, then sharing needs a loaded coupon. Its dmId is passed as a
		// string with share type 2.
		if (!ActivityMain2.isUserLogin()) {
			ActivityMain2.showLoginDialog(this, "");
		} else if (coupon != null) {
			showLoadingDialog();
			LogUtils.debug(simpleClassName, "COUPON_SHARE:2");
			ShareManager.getInstance().startShare(String.valueOf(coupon.getDmId()), 2, this);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.shareMenu:

			if (!ActivityMain2.isUserLogin()) {
				ActivityMain2.showLoginDialog(this, "");
				return true;
			}
			if (coupon != null) {
				// The item stays disabled until a share callback re-enables the first toolbar menu
				// item. A login prompt returns true without reaching super.
				item.setEnabled(false);
				showLoadingDialog();
				ShareManager.getInstance().startShare(String.valueOf(coupon.getDmId()), 2, this);
			}
			break;

		}
		return super.onMenuItemClick(item);
	}

	@Override
	public void onNetworkResponse(int requestId, NetworkResult result) {
		super.onNetworkResponse(requestId, result);
		// Every response, success or failure, closes the loading dialog.
		dismissLoadingDialog();
		int code = result.getCode();
		if (code == 0) {
			switch (requestId) {
			case 1:
				// This local variable shadows the field and is then copied into it before
				// re-rendering.
				Coupon coupon = result.getObject(Coupon.class);
				if (coupon != null) {
					this.coupon = coupon;
					ensureContentContainer();
				} else {
					ToastManager.getInstance().showToast(ActivityPersonalCouponDetail.this, "优惠券信息获取失败");
				}
				break;
			}
		} else {
			switch (requestId) {
			// For 1001, code 100082 opens the seller's goods list with showType 1, and 100083
			// opens the seller account detail with toolbarMode 1. The target values travel in
			// static fields, not intent extras, so they are written before startActivity.
			case 1001:
				dismissLoadingDialog();
				switch (code) {
				case 100082: {
					FragmentSellerAccountDetail2.toolbarMode = 0;
					FragmentMyShop2.showType = 1;
					FragmentMyShop2.userId = shareUserId;
					FragmentMyShop2.shopName = shareUserNickname;
					startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
					break;
				}
				case 100083: {
					FragmentSellerAccountDetail2.userId = shareUserId;
					FragmentSellerAccountDetail2.toolbarMode = 1;
					startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
					break;
				}
				default: {
					// Any other code shows the message mapped to it in Constants.ERROR_MESSAGES.
					ToastManager.getInstance().showToast(ActivityPersonalCouponDetail.this, Constants.ERROR_MESSAGES.get(code));
				}
				}
				break;
			default:
				ToastManager.getInstance().showToast(this, Constants.ERROR_MESSAGES.get(result.getCode()), Toast.LENGTH_LONG);
				break;
			}
		}
	}

	/***************************************************************************** 以下为分享相关 *****************************************************************************************/
	@Override
	public void onShareSuccessListener() {
		// Success and failure both close the dialog and re-enable the first menu item, which the
		// share tap had disabled.
		dismissLoadingDialog();
		if (toolbar != null && toolbar.getMenu().size() > 0)
			toolbar.getMenu().getItem(0).setEnabled(true);
	}

	@Override
	public void onShareFailListener() {
		dismissLoadingDialog();
		if (toolbar != null && toolbar.getMenu().size() > 0)
			toolbar.getMenu().getItem(0).setEnabled(true);
	}
}
