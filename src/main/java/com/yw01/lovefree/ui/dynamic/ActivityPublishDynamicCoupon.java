/*
 * Publishes a text post attached to the coupon passed in the "coupon" intent extra. onCreate binds
 * the coupon fields and puts a "发表" toolbar action, handled by PublishCouponRightMenuListener, on
 * the screen. publish sends the upload with request code 100. A success returns the created
 * dynamic to the caller under "UserDynamic" with RESULT_OK and closes the screen; a failure shows
 * a toast and leaves the screen open.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.ui.customeview.LimitTextSizeEdit;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;

/**
 * 个人动态,优惠券
 */
public class ActivityPublishDynamicCoupon extends ActivityBase {

    private TextView moneyView;
    private LimitTextSizeEdit contentEdit;
    private Coupon coupon;
    private TextView nameView;
    private TextView timeView;
    private View couponTypeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_publish_dynamic_coupon_layout);

        coupon = (Coupon) getIntent().getSerializableExtra("coupon");


        moneyView = (TextView) findViewById(R.id.coupon_money);
        contentEdit = (LimitTextSizeEdit) findViewById(R.id.limitEdit);

        nameView = (TextView) findViewById(R.id.coupon_name);
        timeView = (TextView) findViewById(R.id.couponTime);
        couponTypeView = (View) findViewById(R.id.couponType);
        showCouponInfo();

        setToolBarRightMenu("发表", new PublishCouponRightMenuListener(this));

    }

    /**
     * With no coupon, the views keep their layout defaults.
     */
    private void showCouponInfo() {
        if (coupon != null) {
            moneyView.setText(coupon.getMeasure());
            nameView.setText(coupon.getName());
            timeView.setText("有效期：" + TimeDialogUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
            CouponIconHelper.getInstance().setCouponIcon(coupon.getType(),
                    couponTypeView);
        }
    }

    /**
     * Empty text only shows a toast. A missing coupon silently sends nothing. The progress dialog
     * opened here is closed in onNetworkResponse.
     */
    final void publish() {
        String content = contentEdit.getLimitEditText();

        if (StringUtils.isEmpty(content)) {
            ToastManager.getInstance().showToast(this, getString(R.string.please_input_content));
        } else if (coupon != null) {
            showProgressDialog("发布中...");
            HttpUtils.getHttpUtils().uploadCouponDynamic(content, coupon.getDmId(), 100, this);
        }
    }


    @Override
    public void onNetworkResponse(int reqcode, NetworkResult result) {
        super.onNetworkResponse(reqcode, result);
        int code = result.getCode();

        // Closed for every response, so a failed upload does not leave the dialog on screen.
        dismissLoadingDialog();
        if (code == 0) {
            switch (reqcode) {
                case 100:
                    UserDynamic dynamic = result.getObject(UserDynamic.class);
                    Intent intent = new Intent();
                    intent.putExtra("UserDynamic", dynamic);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        } else {
            // The screen stays open, so the user can edit the text and try again.
            ToastManager.getInstance().showToast(this, Constants.ERROR_MESSAGES.get(code));
        }
    }
}
