/*
 * Runs the phone-and-password login screen: it checks both fields, sends a login request and
 * handles the answer in onNetworkResponse. A successful answer is routed by the user's
 * registration step, either into the second registration page or on to the next screen. The click
 * handler disables the next button and calls saveViewState before the request, and the response
 * handler re-enables the button and calls restoreViewState. The register and find-password links
 * reuse or create sibling fragments in the login container.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.thirdparty.jpush.PushManager;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

public class FragmentLogin2 extends FragmentBase implements HttpUtils.NetworkCallback {

    Button nextStepButton;
    //账号输入框
    EditText phoneInput;
    //密码输入框
    EditText passwordInput;
    /**
     * Taken from the "SKIP_PAGE" argument after a successful login: 0 opens ActivityMain2, 1 opens
     * the seller goods list in ActivityDaDongmen, and any other value just finishes the activity.
     */
    private int skipPage;

    /**
     * Kept so that a second tap on the register link shows the existing fragment instead of adding
     * another one.
     */
    private FragmentRegister registerFragment;

    private FragmentFindPwd findPwdFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set here because onActivityCreated looks up every view through it.
        rootView = inflater.inflate(R.layout.fragment_login2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so arguments without "SKIP_PAGE" lead to
            // the main-screen route.
            skipPage = getArguments().getInt("SKIP_PAGE");
        }
        phoneInput = (EditText) rootView.findViewById(R.id.mobileInputView);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        passwordInput = (EditText) rootView.findViewById(R.id.passwordInputView);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        nextStepButton = (Button) rootView.findViewById(R.id.nextStepBtn);
        // Starts disabled; both text watchers are handed this fragment so they can react to input.
        nextStepButton.setEnabled(false);
        TextView registerView = (TextView) rootView.findViewById(R.id.registerView);
        TextView findPwdView = (TextView) rootView.findViewById(R.id.findPwdView);

        registerView.setOnClickListener(this);
        findPwdView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        hideSoftKeyboard();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.nextStepBtn://下一步
                String phone = phoneInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Phone is checked before password and each failure returns early, so only one
                // field shows an error at a time.
                if (!StringUtils.isValidatePhoneNumber(phone)) {
                    phoneInput.setError("请输入正确的手机号码");
                    return;
                }
                if (!StringUtils.isValidatePasswordByLogin(password)) {
                    passwordInput.setError(getString(R.string.passwordRule));
                    return;
                }
                // Disabled while the request is pending so repeated taps can't send duplicate
                // logins; the response paths turn it back on.
                nextStepButton.setEnabled(false);
                hideSoftKeyboard();
                // Paired with restoreViewState in the response handler.
                saveViewState();
                HttpUtils.getHttpUtils().login(className, phone, password, 1, this);
                break;
            case R.id.registerView:
                // When a previous fragment exists, going back to it takes priority over opening a
                // register fragment.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else if (registerFragment != null) {
                    showFragment(registerFragment, false);
                } else {
                    registerFragment = new FragmentRegister();
                    setFragmentNext(registerFragment);
                    addFragment(R.id.activityLoginContainer, registerFragment);
                }
                break;
            case R.id.findPwdView:
                // A cached fragment is reused only while still added; otherwise a new one is
                // created and added.
                if (findPwdFragment != null && findPwdFragment.isAdded()) {
                    showFragment(findPwdFragment, false);
                    break;
                }
                findPwdFragment = new FragmentFindPwd();
                setFragmentNext(findPwdFragment);
                addFragment(R.id.activityLoginContainer, findPwdFragment);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment sets toolbar state 8 and pre-fills the phone field from the
        // saved login user, with the cursor placed at the end.
        if (!isHidden() && toolbarState != null) {
            toolbarState.state = 8;
            currentUser = getLoginUser();
            if (null != currentUser && null != currentUser.getUser()) {
                String mobilePhoneNumber = currentUser.getUser().getMphonenum();
                phoneInput.setText(mobilePhoneNumber);
                if (mobilePhoneNumber.length() > 0) {
                    phoneInput.setSelection(mobilePhoneNumber.length(), mobilePhoneNumber.length());
                }
            } else {
                LoginUser cacheUser = currentUser;
                if (cacheUser != null && cacheUser.getUser() != null) {
                    phoneInput.setText(cacheUser.getUser().getMphonenum());
                }
            }
            setToolbar();
        }
    }

    @Override
    public void onStop() {
        // Clears the back listener on stop so the activity no longer calls into this fragment.
        activity.setOnBackPressedListener(null);
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press.
        return false;
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult response) {
        super.onNetworkResponse(requestType, response);
        // Nothing runs without an attached activity, since toasts, dialogs and navigation all need
        // it.
        if (activity != null) {
            if (response != null) {
                int code = response.getCode();
                // Code 0 means success; any other code is looked up in Constants.ERROR_MESSAGES to
                // build the toast text.
                if (code == 0) {
                    switch (requestType) {
                        case 2: { // 登陆请求
                            LoginUser loginUser = response.getObject(LoginUser.class);
                            if (null != loginUser && null != loginUser.getUser()) {
                                // Clears the old token before the new user replaces currentUser.
                                HttpUtils.getHttpUtils().clearUserToken();
                                currentUser = loginUser;
                                User u = currentUser.getUser();
                                int userType = u.getUserType();
                                int steps = u.getSteps();
                                // The phone number that was typed is written into the returned
                                // user before it is saved.
                                currentUser.getUser().setMphonenum(phoneInput.getText().toString());
                                // Steps 1 means registration stopped after its first step: the
                                // user is saved and FragmentRegisterSecond is opened with the
                                // visitor code and the typed password, then the method returns
                                // early. Any other value, 0 included, falls through to a full
                                // login.
                                switch (steps) {
                                    case 1://完成第一步
                                        restoreViewState();
                                        saveLoginUser();
                                        FragmentRegisterSecond secondFragment = FragmentRegisterSecond.newInstance(u.getVistUserCode(),
                                                passwordInput.getText().toString());
                                        setFragmentNext(secondFragment);
                                        addFragment(R.id.activityLoginContainer, secondFragment);
                                        return;
                                    default://注册流程完成
                                    case 0:
                                        break;
                                }
                                // The password is stored as the SHA-256 hash of the typed text,
                                // not as plain text.
                                currentUser.getUser().setPwd(StringUtils.encodeToSHA256(passwordInput.getText().toString()));
                                saveLoginUser();
                                //登录成功后进初始化阿里oss
                                initAliyunOSS();
                                nextStepButton.setEnabled(true);
                                if (null != activity) {
                                    String tokenId = currentUser.getTokenID();
                                    // The push alias is the session token ID of the user who just
                                    // logged in.
                                    PushManager.getInstance().setAlias(tokenId);
                                    if (skipPage ==0){
                                        Intent it = new Intent(activity,
                                                ActivityMain2.class);
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        activity.startActivity(it);
                                        nextStepButton.setText(activity.getString(R.string.login));
                                        activity.finish();
                                    } else if (skipPage ==1){
                                        activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                                        activity.finish();
                                    } else {
                                        activity.finish();
                                    }
                                }

                                // For user type 2, the Application.openedActivities list is also
                                // cleared.
                                if (userType == 2) {
                                    Application.openedActivities.clear();
                                }
                            } else {
                                // A success code with no user in the body is still treated as a
                                // failed login.
                                nextStepButton.setEnabled(true);
                                ToastManager.getInstance().showToast(activity, "登录失败");
                                restoreViewState();
                                return;
                            }
                            break;
                        }
                    }
                } else {
                    switch (requestType) {
                        case 2:
                            // Null-checked because an error response can arrive before the views
                            // are bound.
                            if (nextStepButton != null) {
                                nextStepButton.setEnabled(true);
                            }
                            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(response.getCode()),
                                    Toast.LENGTH_SHORT);
                            break;
                    }

                    // Code 100038 also shows a dialog telling merchant accounts to download the
                    // merchant app; touching outside the dialog does not dismiss it.
                    switch (code) {
                        case 100038:
                            DownloadClickListener listener = new DownloadClickListener(this);
                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.tips)
                                    .setMessage("商家账号不能登录个人版应用,请点击确定前往官网下载商家版应用")
                                    .setPositiveButton(R.string.sure, listener)
                                    .setNegativeButton(R.string.cancel, listener)
                                    .create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            break;
                    }
                }

            } else if (requestType == 2 && nextStepButton != null) {
                nextStepButton.setEnabled(true);
            }
            // Reached on every path that does not return early; the steps-1 and no-user branches
            // call restoreViewState themselves before returning.
            restoreViewState();
        }
    }

}
