/*
 * Second step of setting the payment password, shown in one of two modes chosen by the "showType"
 * argument. Mode 1 shows the password grid and needs the verification code from the previous step.
 * On next it validates the digits, hashes them with SHA-256 and sends them with the code through
 * setPayPassword. A successful response (request code 19) replaces this fragment with a new
 * instance in mode 2, which hides the entry form and leaves the success view. A missing showType,
 * or a missing code in mode 1, hides the whole view.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;
import com.yw01.lovefree.wigdet.payment.GridPasswordView;

/**
 * 描述：[设置新密码]
 */
public class FragmentPayPasswordSet extends FragmentBase {

    // 1: enter a new password, 2: password set successfully
    private int showType;
    /**
     * Needed only in mode 1. The mode-2 instance is created with null.
     */
    private String verifyCode;

    private GridPasswordView passwordView;
    private Button nextButton;

    /**
     * type is 1 for entry or 2 for success. verifyCode may be null for type 2.
     */
    public static FragmentPayPasswordSet newInstance(int type, String verifyCode) {
        Bundle args = new Bundle();
        args.putInt("showType", type);
        args.putString("verifyCode", verifyCode);
        FragmentPayPasswordSet fragment = new FragmentPayPasswordSet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The default of -1 marks a missing type, and onActivityCreated then hides the root
            // view. With no arguments at all, showType stays 0, which matches no case.
            showType = args.getInt("showType", -1);
            verifyCode = args.getString("verifyCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_password_set_pwd, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "新密码";
        }
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View successView = rootView.findViewById(R.id.payPasswordSucceedContainer);
        View editView = rootView.findViewById(R.id.setPayPasswordContainer);
        if (showType == -1) {
            rootView.setVisibility(View.GONE);
        } else {
            switch (showType) {
                case 1:
                {
                    // verifyCode为空,作为异常处理
                    if (StringUtils.isEmpty(verifyCode)) {
                        rootView.setVisibility(View.GONE);
                        return;
                    }
                    // passwordView and nextButton are assigned only in mode 1, the only mode that
                    // wires the next button to onClick.
                    passwordView = (GridPasswordView) rootView.findViewById(R.id.payPasswordView);
                    nextButton = (Button) rootView.findViewById(R.id.nextStepBtn);
                    nextButton.setOnClickListener(this);
                    // In entry mode the success container is hidden, so only the form shows.
                    successView.setVisibility(View.GONE);
                }
                break;
                case 2:
                {
                    // Success mode hides the form, leaving only the success container visible.
                    editView.setVisibility(View.GONE);
                }
                break;
            }

            // 加载过渡动画
            ViewAnimations.afterLoadingAnim(rootView, 0.9f, 800);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nextStepBtn:
                String password = passwordView.getPassWord();
                // The same StringUtils check used for the verification code is applied to the
                // password.
                boolean isValidate = StringUtils.isValidateVerifyCode(password);
                if (!isValidate) {
                    ToastManager.getInstance().showToast(activity, "无效的密码,密码由六个数字组成");
                } else {
                    // Disabled while the request is in flight. A failing response re-enables it.
                    nextButton.setEnabled(false);
                    //下一步
                    password = StringUtils.encodeToSHA256(password);
                    HttpUtils.getHttpUtils().setPayPassword(getClass().getSimpleName(), password, verifyCode, this);
                }
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();
        if (code == 0) {
            switch (requestCode) {
                case 19:
                    // newInstance(2, null) yields success mode. The null code is never read there.
                    addFragment(R.id.activityPayPasswordContainer, newInstance(2, null));
                    removeFragmentWithNoAnim(this);
                    break;

            }
        } else {
            // Any failing response re-enables next and shows a toast looked up by the result code.
            nextButton.setEnabled(true);
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
        }
    }
}
