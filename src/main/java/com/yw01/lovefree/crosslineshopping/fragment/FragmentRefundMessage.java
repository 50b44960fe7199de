/*
 * Shows the return-shipping form for a refund application. Once the host activity exists, it
 * fetches the application by sourceId and fills in the order number and the shop's consignee,
 * address and phone. The user then enters a courier name, a tracking number and a yyyy/MM/dd
 * delivery date, which are posted together with orderId. Both requests share one HttpRequester,
 * and the responses are told apart by endpoint path. setSourceId must be called before
 * onActivityCreated and setOrderId before the submit click, because neither value is read anywhere
 * else. A successful submit closes the screen and posts a RefundEvent on the default EventBus.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.model.eventbus.RefundEvent;
import com.yw01.lovefree.model.haitao.RefundInfo;
import com.yw01.lovefree.model.request.ReqHTApplyRefundObj;
import com.yw01.lovefree.model.request.ReqHTRefundObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.util.ToastManager;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 退货消息
 */
public class FragmentRefundMessage extends FragmentBase {
    @BindView(R.id.edit_exp_name)
    EditText expNameEdit;
    @BindView(R.id.edit_exp_number)
    EditText expNumberEdit;
    @BindView(R.id.edit_deliver_time)
    EditText deliverTimeEdit;

    @BindView(R.id.txt_order_no)
    TextView txtOrderNo;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_address)
    TextView txtAddress;

    @BindView(R.id.txt_phone)
    TextView txtPhone;

    @BindView(R.id.button_refund)
    Button refundButton;

    @BindView(R.id.button_cancel)
    Button cancelButton;

    /**
     * Created in onActivityCreated and released in onDestroyView; its results come back to this
     * fragment through onRequestSuccess and onRequestError.
     */
    private HttpRequester requester;

    /**
     * Sent as htOrderId on submit; it stays null unless setOrderId was called.
     */
    private String orderId;
    /**
     * Filled only from a successful getOrderApplyById response and read only by showRefundInfo.
     */
    private RefundInfo refundInfo;

    /**
     * Id of the refund application to load; if setSourceId was never called, the long default 0 is
     * sent as "0".
     */
    private long sourceId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refund_message, container, false);
        new ViewInjector(this, this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view is hidden when getOrderApplyById returns or fails.
        activity.showLoadingView(true);
        requester = new HttpRequester(this);
        refundButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ReqHTRefundObj refundObj = new ReqHTRefundObj();
        // The id travels as a string, so 42 becomes "42".
        refundObj.setOrderApplyId(sourceId+"");

        // This path must match the string tested in onRequestSuccess, because responses are routed
        // by it.
        requester.GET(ApiUrls.HOST, "v1.0/htOrder/getOrderApplyById", refundObj);
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Both the lookup and the submit fail into here, so the progress dialog and the loading view
     * are both closed, whichever one is showing.
     */
    @Override
    public void onRequestError(String requestUrl, int requestCode, String errorMessage) {
        super.onRequestError(requestUrl, requestCode, errorMessage);
        dismissProgressDialog();
        activity.showLoadingView(false);
    }

    /**
     * Needs refundInfo to be non-null; it is only called after a successful response whose payload
     * is a RefundInfo.
     */
    private void showRefundInfo() {
        txtOrderNo.setText(refundInfo.getOrderId());
        txtAddress.setText(refundInfo.getShopAddress());
        txtName.setText(refundInfo.getShopConsignee());
        txtPhone.setText(refundInfo.getShopTel());
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj resObj, boolean isFromCache) {
        super.onRequestSuccess(requestUrl, resObj, isFromCache);

        // The loading view is hidden for any reply to the lookup, but the labels are filled only
        // on a success code with a RefundInfo payload; otherwise they keep their layout text.
        if ("v1.0/htOrder/getOrderApplyById".equals(requestUrl)) {
            activity.showLoadingView(false);
            if (ResObj.CODE_SUCCESS == resObj.getCode() && resObj.getData() instanceof RefundInfo) {
                refundInfo = (RefundInfo) resObj.getData();
                showRefundInfo();
            }
        }

        // On a non-success code only the progress dialog closes, and the entered values stay so
        // the user can submit again.
        if ("v1.0/htOrder/customerDelivery".equals(requestUrl)) {
            dismissProgressDialog();

            if (ResObj.CODE_SUCCESS == resObj.getCode()) {
                ToastManager.getInstance().showToast(getContext(), "退货申请成功");
                // Leaves the screen first, then notifies RefundEvent subscribers on the default
                // EventBus.
                onBackPressed();
                EventBus.getDefault().post(new RefundEvent());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.button_refund:
                String expName, expNumber, deliverTime;
                expName = expNameEdit.getText().toString();
                expNumber = expNumberEdit.getText().toString();
                deliverTime = deliverTimeEdit.getText().toString();

                // All three fields must be non-empty; if any is empty the click does nothing and
                // shows no message.
                if (!TextUtils.isEmpty(expName) && !TextUtils.isEmpty(expNumber) && !TextUtils.isEmpty(deliverTime)) {
                    // The same pattern is quoted in the error toast below; input such as 12-05
                    // fails because '-' does not match the '/' after the year.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        // The progress dialog is shown before parsing; a ParseException closes it.
                        showProgressDialog();

                        Date deliverDate = sdf.parse(deliverTime);
                        ReqHTApplyRefundObj applyRefundObj = new ReqHTApplyRefundObj();
                        applyRefundObj.setHtOrderId(orderId);
                        // Sends the parsed date as epoch milliseconds in the device time zone,
                        // written as a decimal string.
                        applyRefundObj.setDeliverTime(deliverDate.getTime() + "");
                        applyRefundObj.setExpress(expName);
                        applyRefundObj.setExpressCode(expNumber);

                        requester.POST(ApiUrls.HOST, "v1.0/htOrder/customerDelivery", applyRefundObj);

                    } catch (ParseException e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        ToastManager.getInstance().showToast(getContext(), "时间格式不正确: " + "yyyy/MM/dd");
                    }
                }

                break;

            case R.id.button_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // toolbarConfig may still be null on the first resume, so it is created before the back
        // button and title are set.
        if (toolbarConfig == null) {
            toolbarConfig = new ToolbarState();
        }
        toolbarConfig.showBack = true;
        toolbarConfig.title = "消息";
        setToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view destroyed before onActivityCreated ran; clearing the field
        // stops a second onDestroyView from finishing it again.
        if (requester != null) {
            requester.finish();
            requester = null;
        }
    }
}
