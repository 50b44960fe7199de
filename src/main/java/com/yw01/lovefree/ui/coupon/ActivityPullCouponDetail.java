/*
 * Shows a coupon the user can claim. onCreate reads couponId and an optional couponUser, records
 * the logged-in user's type, and hides the content container while it requests the coupon with
 * request id 1. onNetworkResponse stores the coupon, and ensureContentContainer renders it, sets
 * the claim button's state and counts, then reveals the content with an animation. The claim
 * button calls pullCoupon. A successful response with request id 2 raises the cached per-user
 * claim count by one and re-renders without refetching. Sharing disables the first menu item until
 * ShareManager calls back.
 */
package com.yw01.lovefree.ui.coupon;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.FragmentSellerAccountDetail2;
import com.yw01.lovefree.ui.customeview.VerticalItemView;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;
import com.yw01.lovefree.util.ViewHelper2;

public class ActivityPullCouponDetail extends ActivityBase implements ShareManager.ShareListener {

	private ImageView headImageView;
	private TextView statusView;
	private TextView nameView;
	private VerticalItemView ruleView;
	private VerticalItemView timeView;
	private VerticalItemView notesView;
	private TextView getCouponNumView;
	private TextView remainNumView;
	private Button getButton;

	private View topView, waveView, rightIconView, leftIconView;

	/**
	 * 0 means no id was supplied, and onCreate then shows an error and makes no request.
	 */
	private long couponId;
	private Coupon coupon;
	private View contentView;

	/**
	 * Seeded from the intent's couponUser, then overwritten from the fetched coupon's user. The
	 * head-image click only acts when it is non-zero.
	 */
	private long userId;
	private String headImageUrl;
	/**
	 * Stays 0 when nobody is logged in. A value of 2 disables claiming in ensureContentContainer.
	 */
	private int userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_pull_coupon_detail_layout);
		this.setToolbarDividerVisibility(false);
		setToolBarRightMenu(R.menu.menu_fragment_person_account_detail, this);
		toobarRightMenuVisiable(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = (int) DimensionUtils.dp2px(60);
		params.rightMargin = (int) DimensionUtils.dp2px(0);
		toolbarMiddleTitle.setLayoutParams(params);
		couponId = getIntent().getLongExtra("couponId", 0);

		User user = (User) getIntent().getSerializableExtra("couponUser");
		if (user != null) {
			headImageUrl = user.getHeadimg();
			userId = user.getDmId();
		}

		// A logged-in session with no cached user returns here, before any view is bound or any
		// request is made.
		if (ActivityMain2.isUserLogin()) {
			if(getCachedLoginUser()!=null && getCachedLoginUser().getUser()!=null)
				userType = getCachedLoginUser().getUser().getUserType();
			else{
				LogUtils.error(simpleClassName, "获取当前登录用户信息为null");
				return;
			}
		}

		if (couponId == 0) {
			ToastManager.getInstance().showToast(this, "数据错误");
			LogUtils.error(simpleClassName, "数据传递错误： couponId = 0");
		} else {
			// The container stays hidden until ensureContentContainer hides the progress bar and
			// reveals it.
			contentView = findViewById(R.id.viewContainer);
			contentView.setVisibility(View.GONE);
			initViews();
			LogUtils.debug("error", " onCreate（）... end ... ");
			HttpUtils.getHttpUtils().getCouponDetail(couponId, 1, this);
		}
	}

	private void ensureContentContainer() {
		if (coupon != null && coupon.getUser() != null) {
			User user = coupon.getUser();
			if (user != null) {
				headImageUrl = user.getHeadimg();
				userId = user.getId();

			}
			ImageLoader.getInstance().displayImage(headImageUrl, headImageView);
			if (coupon.getType() == 2) {
				nameView.setText(Html.fromHtml(formatMeasure(Float.parseFloat(coupon.getMeasure()), 2)));
			} else {
				nameView.setText(Html.fromHtml(formatMeasure(Float.parseFloat(coupon.getMeasure()), 1)));
			}

			// The toolbar title is chosen from the coupon type by CouponIconHelper.
			CouponIconHelper.getInstance().setCouponPullDetailMiddleTitle(this, coupon.getType());
			if (coupon.isFailure()) {
				statusView.setVisibility(View.VISIBLE);
				ViewHelper2.setCouponExpiredRotate(ActivityPullCouponDetail.this, statusView);
			}

			timeView.setContent(CouponIconHelper.getInstance().formatPersonalCouponTime(coupon.getStartTime()) + "至"
					+ CouponIconHelper.getInstance().formatPersonalCouponTime(coupon.getEndTime()));

			// This overload tints three text views and the claim button as well as the
			// toolbar-area views.
			CouponIconHelper.getInstance().setCouponToolbarBackground(context, coupon.getType(), waveView,
					new TextView[] { nameView, getCouponNumView, remainNumView }, getButton, new View[] { toolbar, topView,
							leftIconView, rightIconView });
			// For userType 2 the button is greyed and disabled, and both counts show "0", skipping
			// the claim-limit logic.
			if (userType == 2) {
				getButton.setEnabled(false);
				getButton.setBackgroundResource(R.drawable.btn_big_circle_gray_bg);
				getButton.setTextColor(getResources().getColor(R.color.white));
				getCouponNumView.setText("0");
				remainNumView.setText("0");
			} else {
				// Sold out when total claims reach the created count. For example, with 100 of 100
				// claimed the button reads "已领完" and the remaining count shows 0, while the user's
				// own count is still shown.
				if ((coupon.getPullNum() >= coupon.getCreatNum())) { // 已被全部领完
					disableGetButton("已领完");
					getCouponNumView.setText("" + coupon.getUserPullNum());
					remainNumView.setText("0");
				} else {
					// astrictNum is the per-user limit. For example, with a limit of 3 and 1
					// claimed, 2 remain. With a limit of 1 and 2 claimed, the count is clamped to
					// 0. The "已领取" label is set whenever none remain.
					if ((coupon.getAstrictNum() - coupon.getUserPullNum()) <= 0) {
						disableGetButton("已领取");
					}
					getCouponNumView.setText("" + coupon.getUserPullNum());
					if ((coupon.getAstrictNum() - coupon.getUserPullNum()) < 1) {
						getButton.setEnabled(false);
					}
					int remainNum = coupon.getAstrictNum() - coupon.getUserPullNum() < 0 ? 0 : coupon.getAstrictNum()
							- coupon.getUserPullNum();
					remainNumView.setText("" + remainNum);
				}
			}

			ruleView.setContent(coupon.getRulesString());

			// The notes row is hidden when there are no notes (null or an empty array).
			StringBuilder buffer = new StringBuilder("");
			if (coupon.getNotes() != null && coupon.getNotes().length > 0) {
				notesView.setContent(coupon.getNotes());
			} else {
				notesView.setVisibility(View.GONE);
			}

			// Revealing the content happens only here, so a failed fetch leaves the progress bar
			// showing.
			findViewById(R.id.progressBar).setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			ViewAnimations.afterLoadingAnim(contentView);
		}
	}

	/**
	 * Same rules as the personal detail screen. For example, 20.0 shows as a large 20 with ".00元",
	 * and in discount mode 7.5 shows as 7 with ".5折".
	 */
	private String formatMeasure(float price, int type2) {
		StringBuilder builder = new StringBuilder();
		String s = "" + price;
		String[] datas = s.split("[.]");
		if (type2 == 1) {
			if (datas.length > 1) {
				builder.append("<big><big>").append(datas[0]).append("</big></big>").append("<small>.").append(datas[1])
						.append(datas[1].length() == 1 ? "0" : "").append("元</small>");
			} else {
				builder.append("<big><big>").append(price).append("</big></big>").append("<small>.00元</small>");
			}
		} else {
			if (datas.length > 1) {
				builder.append("<big><big>").append(datas[0]).append("</big></big>").append("<small>.").append(datas[1])
						.append("折</small>");
			} else {
				builder.append("<big><big>").append(price).append("</big></big>").append("<small>折</small>");
			}
		}
		return builder.toString();
	}

	private void initViews() {
		headImageView = (ImageView) findViewById(R.id.headImageView);
		statusView = (TextView) findViewById(R.id.couponStatus);
		nameView = (TextView) findViewById(R.id.couponName);

		ruleView = (VerticalItemView) findViewById(R.id.verItemCouponRule);
		timeView = (VerticalItemView) findViewById(R.id.verItemCouponTime);
		notesView = (VerticalItemView) findViewById(R.id.verItemCouponNotes);

		getCouponNumView = (TextView) findViewById(R.id.getCouponNum);
		remainNumView = (TextView) findViewById(R.id.couponRemainNum);
		topView = findViewById(R.id.topView);
		leftIconView = findViewById(R.id.ivLeft);
		rightIconView = findViewById(R.id.ivRight);
		waveView = findViewById(R.id.waveView);

		getButton = (Button) findViewById(R.id.btnGetCoupon);
		// Only the claim button is wired here. Other ids reach onClick through super's handling or
		// listeners set elsewhere.
		getButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.headImageView:
			// The seller id is passed through a static field and must be written before the
			// activity starts.
			if (userId != 0) {
				FragmentSellerAccountDetail2.userId = userId;
				startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
			}
			break;

		case R.id.btnGetCoupon:
			// Login is required first, then a loaded coupon with a non-zero dmId.
			if (!ActivityMain2.isUserLogin()) {
				ActivityMain2.showLoginDialog(this, "");
			} else if (coupon != null && coupon.getDmId() != 0) {
				showLoadingDialog();
				HttpUtils.getHttpUtils().pullCoupon(coupon.getDmId(), 4, 2, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.shareMenu:

			if (!ActivityMain2.isUserLogin()) {
				ActivityMain2.showLoginDialog(this, "");
				return true;
			}
			// Shares the intent's couponId rather than the fetched coupon's id, so it works before
			// the fetch completes.
			item.setEnabled(false);
			showLoadingDialog();
			ShareManager.getInstance().startShare(String.valueOf(couponId), 2, this);
			break;

		}
		return super.onMenuItemClick(item);
	}

	@Override
	public void onNetworkResponse(int requestId, NetworkResult result) {
		super.onNetworkResponse(requestId, result);
		// Responses that arrive after the activity is destroyed are dropped, so no view is
		// touched.
		if (isDestroyed()) {
			return;
		}
		dismissLoadingDialog();
		if (result.getCode() == 0) {
			switch (requestId) {
			case 1:
				Coupon coupon = result.getObject(Coupon.class);
				if (coupon != null) {
					this.coupon = coupon;
					ensureContentContainer();
				}
				break;
			case 2: {
				if (this.coupon != null) {
					int receiveNum = this.coupon.getUserPullNum();
					// Only the per-user count changes; the total pullNum stays as fetched. For
					// example, with astrictNum 2 and userPullNum going from 1 to 2, the re-render
					// shows "已领取" and 0 remaining.
					this.coupon.setUserPullNum(receiveNum + 1);
					ensureContentContainer();
				}
				break;
			}
			default:
				break;
			}
		} else {
			// Any non-zero code shows the mapped error message as a long toast, whatever the
			// request.
			ToastManager.getInstance().showToast(this, Constants.ERROR_MESSAGES.get(result.getCode()),
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Gives the button the greyed, disabled look along with the given label.
	 */
	private void disableGetButton(String text) {
		getButton.setEnabled(false);
		getButton.setText(text);
		getButton.setBackgroundResource(R.drawable.btn_big_circle_gray_bg);
		getButton.setTextColor(getResources().getColor(R.color.white));
	}

	private void setShareMenuEnabled(boolean enable) {
		LogUtils.debug(simpleClassName, "menu.size:" + toolbar.getMenu().size());
		// Toggles the first toolbar menu item, and does nothing when the menu is empty.
		if (toolbar != null && toolbar.getMenu() != null && toolbar.getMenu().size() > 0) {
			if (enable)
				toolbar.getMenu().getItem(0).setEnabled(true);
			else
				toolbar.getMenu().getItem(0).setEnabled(false);
		}
	}

	@Override
	public void onShareSuccessListener() {
		// Success and failure both restore the share item, so the user can share again.
		dismissLoadingDialog();
		setShareMenuEnabled(true);
	}

	@Override
	public void onShareFailListener() {
		dismissLoadingDialog();
		setShareMenuEnabled(true);
	}
}
