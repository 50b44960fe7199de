/*
 * Collects a transaction number for an offline POS payment on one order and posts it with the
 * order id to v1.0/posPay/checkOrder. On code 0 it goes back and posts a POS_PAY PayResultEvent on
 * the default EventBus. Every other outcome only closes the loading indicator.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.model.eventbus.PayResultEvent;
import com.yw01.lovefree.model.request.ReqCheckPOSNumberObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.util.ToastManager;

import org.greenrobot.eventbus.EventBus;

public class FragmentPOSPayCheck extends FragmentBase {

    /**
     * Read from the order_id argument in onActivityCreated. It stays 0 when there are no
     * arguments.
     */
    private long orderId;
    private HttpRequester requester;
    @BindView(R.id.inputNumberEditText)
    EditText inputNumberEditText;

    public static FragmentPOSPayCheck newInstance(long orderId) {
        FragmentPOSPayCheck fragment = new FragmentPOSPayCheck();
        Bundle args = new Bundle();
        args.putLong("order_id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pos_pay_check, container, false);
        new ViewInjector(this, this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requester = new HttpRequester(this);
        if (getArguments() != null) {
            orderId = getArguments().getLong("order_id");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {
        if (!isHidden() && toolbarConfig != null) {
            toolbarConfig.visible = true;
            toolbarConfig.showBackButton = true;
            toolbarConfig.showMenu = false;
            toolbarConfig.title = "线下POS机支付";
        }
        super.setToolbar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                // Back goes to the fragment that opened this one when it is known. Otherwise the
                // base class handles the click.
                if (null != previousFragment) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
        }
    }

    @OnClick({R.id.submitBtn})
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                String inputNumber = inputNumberEditText.getText().toString();
                // An empty entry shows a toast and sends nothing, and the loading indicator is not
                // shown.
                if (TextUtils.isEmpty(inputNumber)) {
                    ToastManager.getInstance().showToast(activity, "请输入正确的交易号");
                    return;
                }
                showLoading();
                ReqCheckPOSNumberObj checkPOSNumberObj = new ReqCheckPOSNumberObj();
                // The order id is sent as a decimal string, for example 42 becomes "42".
                checkPOSNumberObj.setOrderId("" + orderId);
                checkPOSNumberObj.setCheckNum(inputNumber);
                requester.POST("v1.0/posPay/checkOrder", checkPOSNumberObj);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String apiFlag, ResObj responseObject, boolean isCache) {
        super.onRequestSuccess(apiFlag, responseObject, isCache);
        dismissLoading();
        int code = responseObject.getCode();
        // Only code 0 counts as success. Any other code leaves the user on this screen with their
        // input still there.
        if (code == 0) {
            switch (apiFlag) {
                case "v1.0/posPay/checkOrder":
                    // The fragment closes before the event is posted, so listeners react once this
                    // screen is gone.
                    onBackPressed();
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PayType.POS_PAY));
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String apiFlag, int statusCode, String errorMsg) {
        super.onRequestError(apiFlag, statusCode, errorMsg);
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
