/*
 * Shows the phone-and-password login form and submits it through ApiClient, with this fragment
 * receiving the response. The registration and find-password screens are added once into
 * activityLoginContainer and shown again on later taps. A successful login response either
 * continues to the second registration step, or saves the user and leaves the screen as chosen by
 * the "SKIP_PAGE" argument. Error responses show a message, and one error code offers a dialog.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.network.http.ApiClient;
import com.yw01.lovefree.network.http.ApiResponse;
import com.yw01.lovefree.constant.Constants;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.thirdparty.push.PushManager;
import com.yw01.lovefree.ui.customeview.OneKeyDeleteEditView;
import com.yw01.lovefree.util.DialogUtils;
import com.yw01.lovefree.util.SharedPrefsUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.cache.CacheManager;

public class FragmentLogin extends FragmentBase implements ApiClient.NetworkResponseListener
{
    /**
     * Both fields are bound in onActivityCreated, so onClick and onResume rely on that having run.
     */
    OneKeyDeleteEditView mobileInputView, passwordInputView;
    Button nextStepButton;
    /**
     * Read from the "SKIP_PAGE" argument. It stays 0 without arguments and then selects the
     * main-screen route after login.
     */
    private int skipPage;
    /**
     * Created on first use and then reused.
     */
    private FragmentRegister registerFragment;
    private FragmentFindPwd findPwdFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null)
            skipPage = getArguments().getInt("SKIP_PAGE");
        mobileInputView = (OneKeyDeleteEditView) rootView.findViewById(R.id.mobileInputView);
        // Eleven digits for the phone number and at most 16 characters for the password.
        mobileInputView.setMaxLength(11);
        mobileInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInputView.setHint("请输入手机号码");
        mobileInputView.setInputViewActionListener(new MobileInputActionListener(this));
        mobileInputView.setTextChangedListener(new MobileTextWatcher(this));
        passwordInputView = (OneKeyDeleteEditView) rootView.findViewById(R.id.passwordInputView);
        passwordInputView.setMaxLength(16);
        passwordInputView.setHint("请输入密码");
        passwordInputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordInputView.setInputViewActionListener(new PasswordInputActionListener(this));
        passwordInputView.setTextChangedListener(new PasswordTextWatcher(this));
        nextStepButton = (Button) rootView.findViewById(R.id.nextStepBtn);
        // Starts disabled. The text watchers get this fragment and can enable it.
        nextStepButton.setEnabled(false);
        ((TextView) rootView.findViewById(R.id.registerView)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.findPwdView)).setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        hideSoftKeyboard();
    }


    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.nextStepBtn:
                String number = mobileInputView.getText().toString();
                String password = passwordInputView.getText().toString();
                // The phone number is checked before the password, and each failure marks only its
                // own field and stops.
                if(!StringUtils.isValidatePhoneNumber(number))
                {
                    mobileInputView.setError("请输入正确的手机号码");
                    break;
                }
                if(!StringUtils.isValidatePasswordByLogin(password))
                {
                    passwordInputView.setError(getString(R.string.passwordRule));
                    break;
                }
                // Disabled while the request is in flight so a second tap cannot send another
                // login. onNetworkResponse enables it again on failure.
                nextStepButton.setEnabled(false);
                hideSoftKeyboard();
                showLoading();
                //第一步：检测登陆信息
                ApiClient.getHttpUtils().login(requestTag, number, password, 1, this);
                break;
            case R.id.registerView:
                //显示注册页面
                if(nextFragment != null && nextFragment != findPwdFragment)
                    showFragment(nextFragment, true);
                else if(registerFragment != null)
                    showFragment(registerFragment, false);
                else
                {
                    // The first tap creates the screen and links it as the next fragment. Later
                    // taps only show it.
                    registerFragment = new FragmentRegister();
                    setFragmentNext(registerFragment);
                    addFragment(R.id.activityLoginContainer, registerFragment);
                }
                break;
            case R.id.findPwdView:
                if(findPwdFragment == null)
                {
                    findPwdFragment = new FragmentFindPwd();
                    setFragmentNext(findPwdFragment);
                    addFragment(R.id.activityLoginContainer, findPwdFragment);
                }
                else
                {
                    showFragment(findPwdFragment, false);
                }
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(!isHidden() && toolbarHolder != null)
        {
            // Only runs when this fragment is visible and a toolbar holder exists.
            toolbarHolder.visibility = 8;
            loginUser = getLoginUser();
            if(loginUser != null && loginUser.getUser() != null)
            {
                final String userTel = loginUser.getUser().getMphonenum();
                mobileInputView.setText(userTel);
                if(userTel.length() > 0)
                    mobileInputView.setSelection(userTel.length(), userTel.length());
            }
            else if(loginUser != null && loginUser.getUser() != null)
            {
                mobileInputView.setText(loginUser.getUser().getMphonenum());
            }
            setToolbar();
        }
    }

    @Override
    public void onStop()
    {
        // Clears the back-press listener so a stopped fragment no longer receives back presses.
        activity.setOnBackPressedListener(null);
        super.onStop();
    }

    @Override
    public boolean onBackPressed()
    {
        // Never consumes the back press.
        return false;
    }

    @Override
    public void onNetworkResponse(int resultCode, ApiResponse apiResponse)
    {
        super.onNetworkResponse(resultCode, apiResponse);
        // A response after the fragment has left its activity is ignored, and loading is not
        // hidden.
        if(activity == null)
            return;
        if(apiResponse != null)
        {
            int code = apiResponse.getCode();
            // A code of 0 marks success. Any other code goes to the error branch below.
            if(code == 0)
            {
                switch (resultCode)
                {
                    case 2:
                        LoginUser loginResult = apiResponse.getObject(LoginUser.class);
                        if(loginResult == null || loginResult.getUser() == null)
                        {
                            nextStepButton.setEnabled(true);
                            DialogUtils.getInstance().showToast(activity, "登录失败");
                            hideLoading();
                            return;
                        }
                        // The old token is cleared before the new user replaces loginUser.
                        ApiClient.getHttpUtils().clearUserToken();
                        loginUser = loginResult;
                        User user = loginUser.getUser();
                        int steps=user.getSteps();
                        // The stored phone number is replaced with the number that was typed.
                        loginUser.getUser().setMphonenum(mobileInputView.getText().toString());
                        switch (steps)
                        {
                            case 1:
                                hideLoading();
                                saveLoginUser();
                                // With steps 1 the account still needs the second registration
                                // step. That screen gets the invite code and the typed password.
                                FragmentRegisterSecond fragmentRegisterSecond = FragmentRegisterSecond.newInstance(user.getVistUserCode(), passwordInputView.getText().toString());
                                setFragmentNext(fragmentRegisterSecond);
                                addFragment(R.id.activityLoginContainer, fragmentRegisterSecond);
                                return;
                            default:
                                // Stores a SHA-256 hash of the typed password, not the text
                                // itself.
                                loginUser.getUser().setPwd(StringUtils.encodeToSHA256(passwordInputView.getText().toString()));
                                SharedPrefsUtils.putLong("user_id", user.getDmId());
                                if(!TextUtils.isEmpty(loginUser.getUser().getVistUserCode()))
                                    CacheManager.sharedInstance().put("invitor_code", loginUser.getUser().getVistUserCode());
                                saveLoginUser();
                                initAliyunOSS();
                                nextStepButton.setEnabled(true);
                                if(activity != null)
                                {
                                    PushManager.getInstance().setAlias(loginUser.getTokenID());
                                    // 0 opens the main screen as a cleared task and closes this
                                    // activity. 1 to 3 only close the activity, and any other
                                    // value leaves it open.
                                    if(skipPage == 0)
                                    {
                                        Intent intent = new Intent(activity, ActivityMain.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        activity.startActivity(intent);
                                        nextStepButton.setText(activity.getString(R.string.login));
                                        activity.finish();
                                    }
                                    else if(skipPage == 1)
                                    {
                                        activity.finish();
                                    }
                                    else if(skipPage == 2)
                                    {
                                        activity.finish();
                                    }
                                    else if(skipPage == 3)
                                    {
                                        activity.finish();
                                    }
                                }
                                break;
                        }
                        break;
                }
            }
            else
            {
                switch (resultCode)
                {
                    case 2:
                        if(nextStepButton != null)
                            nextStepButton.setEnabled(true);
                        // For result code 2 the button is enabled again and the message is looked
                        // up by response code in Constants.ERROR_MESSAGES.
                        DialogUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(Integer.valueOf(apiResponse.getCode())), 0);
                        break;
                }
                // Checked for any result code, so this dialog can appear together with the toast
                // above.
                switch ((int)(code))
                {
                    case 100038:
                        ShopAccountDialogListener listener = new ShopAccountDialogListener(this);
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.tips)
                                .setMessage("商家账号不能登录个人版应用,请点击确定前往官网下载商家版应用")
                                .setPositiveButton(R.string.sure, listener)
                                .setNegativeButton(R.string.cancel, listener)
                                .create();
                        // Only the buttons close the dialog; a tap outside it does not.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                }
            }
        }
        else if(nextStepButton != null)
            nextStepButton.setEnabled(true);
        // Reached on every path except the early returns, which hide loading themselves or skip it
        // when there is no activity.
        hideLoading();
    }
}
