/*
 * Lets the logged-in user request a verification code for the payment password and checks it with
 * the server before moving on. onActivityCreated binds TimerService, shows the user's phone number
 * and wires the get-code and next buttons. Get-code disables its button and calls
 * getPayPasswordCode; a successful response (request code 18) marks the code as sent and starts or
 * resumes the countdown timer. Next validates the typed code locally and posts it to
 * "v1.0/userwallet/verificationCode". On success it unbinds the service and replaces itself with
 * FragmentPayPasswordSet carrying the code. The timer is destroyed and the service unbound in
 * onDestroyView, and the service is also unbound on back press.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.request.ReqCheckVerificationCodeObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.network.VolleyApiClient;
import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

/**
 * 描述：[发送验证码]
 */
public class FragmentPayPasswordSendCode extends FragmentBase{

    Button getCodeButton;
    /**
     * Only sets the initial button label, "剩余60秒". Later labels come from the listener registered
     * on the timer.
     */
    private final int countdownSeconds = 60;
    private EditText codeInput;
    /**
     * The code as typed at the last tap on next. It is passed on to FragmentPayPasswordSet after
     * the server accepts it.
     */
    private String verifyCode;
    /**
     * Sends the verification POST, whose results arrive in onRequestSuccess. It is finished in
     * onDestroyView.
     */
    private VolleyApiClient requestHelper;

    /**
     * Becomes true only after a successful code-18 response. Until then, next refuses to send
     * anything.
     */
    private boolean codeSent = false;


    /**
     * captureViewState unbinds only while this is true and then resets it. Repeated calls from
     * success, back press and onDestroyView therefore unbind at most once.
     */
    boolean serviceBound = false;
    TimerService.TimerBinder timerService;

    private ServiceConnection timerConnection = new TimerServiceConnection(this);


    public FragmentPayPasswordSendCode() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_password_send_code, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestHelper = new VolleyApiClient(this);
        Intent intent = new Intent(activity, TimerService.class);
        // BIND_AUTO_CREATE creates the timer service if it is not already running.
        activity.bindService(intent, timerConnection, Context.BIND_AUTO_CREATE);
        activity.showLoadingView(true);
        getCodeButton = (Button) rootView.findViewById(R.id.getCodeBtn);
        codeInput = (EditText) rootView.findViewById(R.id.authCodeView);
        rootView.findViewById(R.id.nextStepBtn).setOnClickListener(this);;
        TextView phoneView = (TextView) rootView.findViewById(R.id.phoneView);
        if(getLoginUser() != null && getLoginUser().getUser() != null){
            phoneView.setText("手机号："+getLoginUser().getUser().getMphonenum());
        }
        getCodeButton.setOnClickListener(this);

        // 加载过渡动画
        ViewAnimations.afterLoadingAnim(rootView, 0.9f, 800);
    }

    @Override
    public void onResume() {
        // The title is changed before super.onResume() runs, so it is already in place when the
        // base class handles resume.
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "设置密码";
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getCodeBtn:
                // The button stays disabled after the tap. Only a failed code-18 response
                // re-enables it here.
                getCodeButton.setEnabled(false);
                saveViewState();
                HttpUtils.getHttpUtils().getPayPasswordCode(getClass().getSimpleName(),this);
                break;
                case R.id.nextStepBtn:
                    //下一步
                    verifyCode = codeInput.getText().toString();
                    boolean isValidate = false;

                    // The checks run in order: a code must have been requested, then the typed
                    // text must pass StringUtils.isValidateVerifyCode. A request is sent only if
                    // both pass.
                    if(!codeSent){
                        ToastManager.getInstance().showToast(activity, "未获取验证码");
                        isValidate = false;
                    }else if(!StringUtils.isValidateVerifyCode(verifyCode)){
                        isValidate = false;
                        codeInput.setError("无效的验证码");
                    }else{
                        isValidate = true;
                    }

                    if(isValidate){
                        saveViewState();
                        ReqCheckVerificationCodeObj req = new ReqCheckVerificationCodeObj();
                        req.setCode(verifyCode);
                        // The response is matched in onRequestSuccess by this same URL string.
                        requestHelper.POST("v1.0/userwallet/verificationCode", req);
                    }

                    break;
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj res, boolean fromCache) {
        restoreViewState();
        super.onRequestSuccess(url, res, fromCache);

        if (ResObj.CODE_SUCCESS == res.getCode()) {
            switch (url) {
                case "v1.0/userwallet/verificationCode":
                    // Unbinds the timer service before leaving. The timer itself is destroyed
                    // later, in onDestroyView.
                    captureViewState();
                    // Mode 1 plus the verified code lets the next screen send the code together
                    // with the new password.
                    addFragment(R.id.activityPayPasswordContainer, FragmentPayPasswordSet.newInstance(1, verifyCode));
                    removeFragmentWithNoAnim(this);
                    break;
            }
        }
    }

    private void captureViewState() {
        if (activity != null && timerConnection != null && serviceBound) {
            try {
                activity.unbindService(timerConnection);
            } catch (Exception e) {
                LogUtils.e(tag, e);
            }
            serviceBound = false;
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        restoreViewState();
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();

        if (code == 0) {
            switch (requestCode) {
                case 18:
                    codeSent = true;
                    restoreViewState();
                    ToastManager.getInstance().showToast(activity, "验证码获取成功", Toast.LENGTH_SHORT);
                    // When getTimerServiceState() returns 2, the existing timer is resumed. Any
                    // other state starts a new one.
                    if(timerService.getTimerServiceState() == 2){
                        timerService.resumeTimerService();
                    }else{
                        timerService.startTimerService();
                    }
                    // Shows the full countdown immediately, before the timer listener reports any
                    // change.
                    getCodeButton.setText("剩余"+countdownSeconds+"秒");
                    timerService.setOnRemainTimeChangeListener(new RemainTimeListener(this));
                    break;

            }
        } else {
            // A failed code request re-enables the button so the user can retry. Every failing
            // response also shows a toast looked up by the result code.
            switch (requestCode) {
                case 18:
                    restoreViewState();
                    getCodeButton.setEnabled(true);
                    break;
            }
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
        }
    }



    @Override
    public void onDestroyView() {// 退出该界面时,解绑
        super.onDestroyView();
        // The timer is destroyed through the binder before captureViewState unbinds the service.
        if(timerService != null){
            timerService.destroyTimerService();
        }
        captureViewState();
        if(requestHelper != null){
            requestHelper.finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Unbinding here makes the later captureViewState call in onDestroyView skip unbinding,
        // because serviceBound is then false.
        captureViewState();
        return super.onBackPressed();
    }

}
