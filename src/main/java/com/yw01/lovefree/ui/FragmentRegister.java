/*
 * Runs the first registration step, where the user types a phone number, an SMS verification code
 * and a password, asks for the code and then submits the registration. Requests go through
 * HttpUtils with this fragment as callback, and onNetworkResponse branches on the request id:
 * request 3 starts or resumes a countdown held by the bound TimerService, and request 1 saves the
 * returned user and opens FragmentRegisterSecond with the typed password. Some registration
 * failure codes instead save the phone and hashed password locally and switch to the login screen.
 * The service is bound in onActivityCreated and unbound through captureViewState on back or
 * destroy.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

public class FragmentRegister extends FragmentBase implements HttpUtils.NetworkCallback {
    /**
     * Guards captureViewState so unbindService is only called while this is true; it is reset to
     * false after unbinding.
     */
    boolean serviceBound = false;
    /**
     * Read for the countdown: state 1 means a countdown is running, and state 2 makes a new code
     * request resume rather than restart it.
     */
    TimerService.TimerBinder timerService;
    EditText mobileInput;
    EditText passwordInput;
    EditText verifyCodeInput;
    CheckBox agreeCheckBox;
    Button nextButton;
    Button authCodeButton;
    /**
     * Static, so the first countdown label ("剩余60秒") is the same for every instance.
     */
    private static int countdownSeconds = 60;
    /**
     * Static, so the typed phone number survives a new instance: written in onPause, put back in
     * onResume, cleared in onDestroy.
     */
    private static String savedPhone;
    private FragmentAboutApp aboutFragment;
    private FragmentLogin2 loginFragment;
    private ServiceConnection serviceConnection = new RegisterServiceConnection(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_new, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent bindIntent = new Intent(activity, TimerService.class);
        // BIND_AUTO_CREATE creates TimerService if it is not running, so a countdown started
        // earlier can be picked up by a new instance.
        activity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        mobileInput = (EditText) rootView.findViewById(R.id.mobileInputView);
        mobileInput.addTextChangedListener(new RegisterFormWatcherA(FragmentRegister.this));

        passwordInput = (EditText) rootView.findViewById(R.id.passwordInputView);
        passwordInput.addTextChangedListener(new RegisterFormWatcherB(FragmentRegister.this));

        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.argeeServierCheckBox);
        agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));

        nextButton = (Button) rootView.findViewById(R.id.nextStepBtn);
        // Starts disabled; submission is only possible after it is enabled elsewhere.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.btn_register_normal);

        verifyCodeInput = (EditText) rootView.findViewById(R.id.verifyCodeView);
        verifyCodeInput.addTextChangedListener(new RegisterFormWatcherC(this));

        authCodeButton = (Button) rootView.findViewById(R.id.getAuthCodeBtn);
        rootView.findViewById(R.id.privacyView).setOnClickListener(this);

        authCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void captureViewState() {
        if (activity != null && serviceConnection != null && serviceBound) {
            try {
                activity.unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.error(tag, e);
            }
            serviceBound = false;
        }
    }

    /**
     * All three inputs are read up front, even for clicks that use none of them.
     */
    @Override
    public void onClick(View v) {
        String phone = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                showLoginFragment();
                break;
            case R.id.getAuthCodeBtn:
                if (StringUtils.isValidatePhoneNumber(phone)) {
                    showDialogWithTitle("验证码获取中...");
                    // Disabled before the request so repeated taps do not send duplicate code
                    // requests; the failure branch of request 3 re-enables it.
                    authCodeButton.setEnabled(false);
                    HttpUtils.getHttpUtils().getRegisterAuthCode(className, phone, this);
                } else {
                    mobileInput.setError("请输入正确的手机号码");
                }
                break;
            case R.id.privacyView:
                // The static title and URL are set before the fragment is created, so the new
                // FragmentAboutApp reads these values.
                FragmentAboutApp.pageTitle = "示例应用软件许可及服务协议";
                FragmentAboutApp.targetUrl = "http://xy.example/xy_user.html";
                // Any earlier agreement page is removed first, so only one instance is in the
                // container.
                if (aboutFragment != null) {
                    removeFragmentWithNoAnim(aboutFragment);
                    aboutFragment = null;
                }
                aboutFragment = new FragmentAboutApp();
                setFragmentNext(aboutFragment);
                addFragment(R.id.activityLoginContainer, aboutFragment);
                break;
            case R.id.nextStepBtn:
                // Checks run in the order phone, code, password, and only the first failure gets
                // an error mark.
                if (!(StringUtils.isValidatePhoneNumber(phone))) {
                    mobileInput.setError("请输入正确的手机号码");
                } else if (!StringUtils.isValidateVerifyCode(verifyCode)) {
                    verifyCodeInput.setError("验证码错误");
                } else if (!StringUtils.isValidatePassword(password)) {
                    passwordInput.setError("无效的密码\n长度为6-16个字符，不能包含空格，不能是9位以下纯数字");
                } else {
                    nextButton.setEnabled(false);
                    hideSoftKeyboard();
                    saveViewState();
                    // The token is cleared before register, so the request carries no earlier
                    // login.
                    HttpUtils.getHttpUtils().clearUserToken();
                    HttpUtils.getHttpUtils().register(className, phone, verifyCode, password, 1, FragmentRegister.this);
                }
                break;
        }
    }

    /**
     * Prefers the fragment this one was opened from, then an existing login fragment, and only
     * creates a new FragmentLogin2 when neither exists.
     */
    private void showLoginFragment() {
        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else {
            if (loginFragment != null) {
                setFragmentNext(loginFragment);
                showFragment(loginFragment, false);
            } else {
                loginFragment = new FragmentLogin2();
                setFragmentNext(loginFragment);
                addFragment(R.id.activityLoginContainer, loginFragment);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar, phone text and back handling are restored only when this fragment is visible.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.visibility = View.GONE;
                mobileInput.setText(savedPhone);
                activity.setOnBackPressedListener(this);
                setToolbar();
            }
        }
        if (timerService != null) {
            // State 1 keeps the code button disabled and shows the seconds left, so a countdown
            // that ran while paused is not lost.
            if (timerService.getTimerServiceState() == 1) {
                authCodeButton.setEnabled(false);
                authCodeButton.setText("剩余" + timerService.getRemainTime() + "秒");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savedPhone = mobileInput.getText().toString();
    }

    @Override
    public void onStop() {
        // Pairs with onResume, which registers this fragment as the back listener.
        activity.setOnBackPressedListener(null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The timer is destroyed before unbinding, and savedPhone is cleared so the next
        // registration starts with an empty phone field.
        if (timerService != null) {
            timerService.destroyTimerService();
        }
        captureViewState();
        savedPhone = "";
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it could go back to previousFragment; false leaves the back press
        // to the activity. The service is unbound either way.
        boolean isProcess = true;
        captureViewState();
        if (previousFragment != null) {
            showFragment(previousFragment, true);
        } else {
            isProcess = false;
        }
        return isProcess;
    }

    @Override
    public void onNetworkResponse(int requestID, NetworkResult result) {
        restoreViewState();
        super.onNetworkResponse(requestID, result);
        int ret = result.getCode();
        if (ret == 0) {
            switch (requestID) {
                // Request 3 succeeded: the countdown resumes if paused (state 2), otherwise
                // starts, and the listener keeps the button label updated.
                case 3:
                    restoreViewState();
                    ToastManager.getInstance().showToast(activity, "验证码获取成功", Toast.LENGTH_SHORT);
                    if (timerService.getTimerServiceState() == 2) {
                        timerService.resumeTimerService();
                    } else {
                        timerService.startTimerService();
                    }
                    authCodeButton.setText("剩余" + countdownSeconds + "秒");
                    timerService.setOnRemainTimeChangeListener(new RemainTimeUiListener(this));
                    break;
                case 1:
                    currentUser = result.getObject(LoginUser.class);
                    if (currentUser != null && currentUser.getUser() != null) {
                        // The typed phone number is written into the returned user before it is
                        // saved.
                        currentUser.getUser().setMphonenum(mobileInput.getText().toString());
                        saveLoginUser();
                        LogUtils.info(tag, " 当前注册用户： " + currentUser + "  " + currentUser.getAliOos());
                        initAliyunOSS();

                        restoreViewState();
                        // The invite code is passed as null, and the plain password goes on to the
                        // next step.
                        addFragment(R.id.activityLoginContainer, FragmentRegisterSecond.newInstance(null, passwordInput.getText().toString()));
                    }
                    break;
            }

        } else {
            switch (requestID) {
                case 3:
                    restoreViewState();
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()), Toast.LENGTH_SHORT);
                    authCodeButton.setEnabled(true);
                    break;
                case 1:
                    // Any registration failure re-enables the next button.
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.btn_red_selector);
                    // Codes 48, 12 and 5 are handled as an account that can already log in: the
                    // phone and the SHA-256 hash of the password are saved and the login screen is
                    // shown. Code 5 shows the already-registered message, 48 and 12 the
                    // registered-please-log-in message. Other codes only re-enable the button.
                    if (ret == 48 || ret == 12 || ret == 5) {
                        currentUser = new LoginUser();
                        User user = new User();
                        user.setMphonenum(mobileInput.getText().toString());
                        user.setPwd(StringUtils.encodeToSHA256(passwordInput.getText().toString()));
                        currentUser.setUser(user);
                        saveLoginUser();
                        showLoginFragment();
                        if (ret == 5) {
                            ToastManager.getInstance().showToast(activity, "手机号码已经被注册,请直接登录", Toast.LENGTH_SHORT);
                        } else {
                            ToastManager.getInstance().showToast(activity, "注册成功，请直接登录", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
            }
        }
    }
}
