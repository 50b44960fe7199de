/*
 * Receives WeChat Pay results and sends the user on from there. onCreate and onNewIntent hand the
 * incoming intent to the WeChat API, which calls back onResp. A successful payment starts an order
 * status query, and its HTTP reply arrives in onNetworkResponse. A cancel leads straight to
 * returnToOrderList, and any other error leads there through the dialog's PayDialogListener.
 * WechatGlobals supplies the app id, the lastSyncTime value used in the query and the login state
 * copied into the order list type.
 */
package com.yw01.lovefree.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatGlobals;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.ActivityMyAccount;
import com.yw01.lovefree.ui.FragmentMainOrder;
import com.yw01.lovefree.wigdet.SingleButtonDialog;

/**
 * 微信支付回调Activity
 */
public class WXPayEntryActivity extends ActivityBase implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        // Without an app id, wxApi stays null, so no result is handled and onNewIntent also skips
        // later intents.
        if (!TextUtils.isEmpty(WechatGlobals.appId)) {
            this.wxApi = WXAPIFactory.createWXAPI(this,  WechatGlobals.appId);
            wxApi.handleIntent(getIntent(), this);
        }
    }
    
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && wxApi != null) {
            // Replaces the stored intent so that getIntent matches the intent that was just
            // handled.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        }
    }
    
    @Override
    public void onReq(BaseReq req) {
    }
    
    /**
     * 微信支付结果的回调函数：成功则查询订单支付状态，取消则返回订单列表，其他错误弹出提示框
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.debug(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Responses of other command types are ignored entirely.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code 0 does not go straight to the success toast; the order status is first
            // confirmed with the server.
            if (0 == resp.errCode) {
                ensureContentContainer();
            } else if (-2 == resp.errCode) {
                // 支付过程中用户点击了“取消”
                ToastManager.getInstance().showToast(this, R.string.wechat_cancel_operation);
                returnToOrderList();
            } else {
                // The dialog is made non-cancelable, so its button is the only way out, and the
                // button calls returnToOrderList.
                SingleButtonDialog dialog = new SingleButtonDialog(this, resp.errStr, "确定", new PayDialogListener(this));
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }
	
	/**
     * http请求返回数据处理
     */
    @Override
    public void onNetworkResponse(int reqId, NetworkResult result) {
    	super.onNetworkResponse(reqId, result);
        if (0 == result.getCode()) {
            switch (reqId) {
                // Only request id 1018 leads to the success toast and navigation; any other
                // successful reply just falls through.
                case 1018:
                    ToastManager.getInstance().showToast(context, R.string.order_payment_success);
                    returnToOrderList();
                    break;
                default:
                    break;
            }
        } else {
            // Non-zero codes are looked up in Constants.ERROR_MESSAGES to get the toast text, and
            // the screen stays open.
            ToastManager.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(result.getCode()));
        }
        // Runs for every reply, which closes the dialog opened by showLoadingDialog in
        // ensureContentContainer.
        dismissLoadingDialog();
    }
    
    /**
     * 付款成功后查询订单支付状态
     */
    private void ensureContentContainer() {
        // When lastSyncTime is 0 nothing is queried, so no loading dialog appears and the screen
        // stays as it is.
        if (0 != WechatGlobals.lastSyncTime) {
            showLoadingDialog();
            // Passing this as the callback makes the reply come back through onNetworkResponse.
            HttpUtils.getHttpUtils().getOrderPayStatus(getClass().getSimpleName(), WechatGlobals.lastSyncTime, 2, this);
        }
    }
    
    /**
     * 关闭个人详情界面后回到个人订单列表界面
     */
    final void returnToOrderList() {
        closeMyAccountActivity();     // 关闭个人详情
        closePaymentDetailActivity(); // 关闭付款确认
        // Stored in the static field before the order list screen is started.
        FragmentMainOrder.orderType = WechatGlobals.loginState;
        startActivity(Constants.FRAGMENT_IDS.PERSON_ORDER_LIST, ActivityMyAccount.class);
        // Ends this result screen once the order list has been launched.
        finish();
    }
}
