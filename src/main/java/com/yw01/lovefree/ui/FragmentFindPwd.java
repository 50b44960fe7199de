/*
 * Resets a password using a phone number, a verification code and a new password. The fragment
 * binds TimerService when its activity is created and unbinds it in onDestroy.
 * PwdTimerServiceConnection supplies timerBinder, which drives the countdown on the get-code
 * button. Each text change re-checks whether the next-step button may be enabled. Requests are
 * tagged 1 for getting a code and 2 for the reset, and onNetworkResponse branches on those tags.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.services.TimerService;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

public class FragmentFindPwd extends FragmentBase implements TextWatcher {

	Button authCodeButton;
	private EditText mobileInput;
	private EditText verifyCodeInput;
	private EditText newPwdInput;
	private Button nextStepButton;
	private FragmentLogin2 loginFragment;
	/**
	 * Set through PwdTimerServiceConnection and null until the service is bound, so every use
	 * checks it first.
	 */
	TimerService.TimerBinder timerBinder;
	private ServiceConnection timerConnection = new PwdTimerServiceConnection(this);
	/**
	 * Only used for the first countdown label right after a code request succeeds; later labels
	 * come from the timer listener.
	 */
	private static int countdownSeconds = 60;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_find_pwd, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 绑定计时的service
		Intent intent = new Intent(activity, TimerService.class);
		// Paired with unbindService in onDestroy. Unbinding a connection that was never bound
		// throws IllegalArgumentException, and that handler catches and logs it.
		activity.bindService(intent, timerConnection, Context.BIND_AUTO_CREATE);

		mobileInput = (EditText) rootView.findViewById(R.id.mobileInputView);
		mobileInput.addTextChangedListener(this);

		verifyCodeInput = (EditText) rootView.findViewById(R.id.verifyCodeView);
		verifyCodeInput.addTextChangedListener(this);
		authCodeButton = (Button) rootView.findViewById(R.id.getAuthCodeBtn);

		newPwdInput = (EditText) rootView.findViewById(R.id.newPwdView);
		newPwdInput.addTextChangedListener(this);

		nextStepButton = (Button) rootView.findViewById(R.id.nextStepBtn);

		authCodeButton.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden() && toolbarState != null) {
			// 8 is the value of View.GONE.
			toolbarState.logoVisibility = 8;
			toolbarState.showNavigation = false;
			toolbarState.showTitle = true;
			toolbarState.title = getString(R.string.findPwd);
			toolbarState.showMenuIcon = false;
			toolbarState.showLeftMenu = false;
			toolbarState.showRightMenu = true;
			toolbarState.rightMenuText = getString(R.string.login);
			// Clearing the inputs on each visible resume fires afterTextChanged, which disables
			// the next-step button again.
			mobileInput.setText("");
			verifyCodeInput.setText("");
			newPwdInput.setText("");
			setToolbar();
		}
		// 验证码按钮的状态
		if (timerBinder != null && timerBinder.getTimerServiceState() == 1) {
			authCodeButton.setEnabled(false);
			authCodeButton.setText("剩余" + timerBinder.getRemainTime() + "秒");
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean result = true;
		if (previousFragment != null) {
			showFragment(previousFragment, true);
		} else {
			result = super.onBackPressed();
		}
		return result;
	}

	@Override
	public void onNetworkResponse(int requestCode, NetworkResult r) {
		super.onNetworkResponse(requestCode, r);
		int code = r.getCode();
		if (activity != null) {
			if (code == 0) {// 成功
				switch (requestCode) {
					// Tag 1 matches the value passed to findPwdAuthCode in onClick.
					case 1:
						restoreViewState();
						ToastManager.getInstance().showToast(activity, "验证码获取成功", Toast.LENGTH_SHORT);
						if (timerBinder != null) {
							// State 2 resumes an existing timer; any other state starts a new one.
							if (timerBinder.getTimerServiceState() == 2) {
								timerBinder.resumeTimerService();
							} else {
								timerBinder.startTimerService();
							}
							authCodeButton.setText("剩余" + countdownSeconds + "秒");
							timerBinder.setOnRemainTimeChangeListener(new PwdRemainTimeListener(this));
						}
						break;
					case 2:
						// Restores the button that onClick disabled and relabelled while the reset
						// was running.
						nextStepButton.setEnabled(true);
						nextStepButton.setText(R.string.finish);
						ToastManager.getInstance().showToast(activity, activity.getString(R.string.resetPwdSucceed), Toast.LENGTH_SHORT);
						if (previousFragment != null) {
							showFragment(previousFragment, true);
							removeFragmentWithNoAnim(this);
						}
						break;
					default:
						break;
				}
			} else {// 失败
				switch (requestCode) {
					case 1:
						// Re-enables the button that was disabled when the code was requested, so
						// the user can try again.
						authCodeButton.setEnabled(true);
						restoreViewState();
						ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code), Toast.LENGTH_SHORT);
						break;
					case 2:
						nextStepButton.setEnabled(true);
						nextStepButton.setText(R.string.finish);
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		try {
			activity.unbindService(timerConnection);
		} catch (Exception ex) {
			LogUtils.e(tag, "解绑服务出错……" + ex.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The base click handling runs first for every view, and all three inputs are read before
		// the switch.
		super.onClick(v);
		String mobile = mobileInput.getText().toString();
		String verifyCode = verifyCodeInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		switch (v.getId()) {

			case R.id.nextStepBtn:
				// Phone, then code, then password are checked in turn. Only the first failing
				// field gets an error, and no request is sent.
				if (StringUtils.isValidatePhoneNumber(mobile)) {
					if (StringUtils.isValidateVerifyCode(verifyCode)) {
						if (StringUtils.isValidatePassword(newPwd)) {
							nextStepButton.setEnabled(false);
							nextStepButton.setText("密码重置中...");
							HttpUtils.getHttpUtils().findPwd(mobile, verifyCode, newPwd, 2, this);
						} else {// 密码错误
							newPwdInput.setError("无效的密码");
						}
					} else {// 验证码错误
						verifyCodeInput.setError("请输入正确的验证码");
					}
				} else {// 手机号无效
					mobileInput.setError("请输入正确的手机号码");
				}
				break;
			case R.id.getAuthCodeBtn:
				if (StringUtils.isValidatePhoneNumber(mobile)) {
					showDialogWithTitle("验证码获取中...");
					// Disabled until the response arrives, so repeated taps do not send a second
					// code request.
					authCodeButton.setEnabled(false);
					HttpUtils.getHttpUtils().findPwdAuthCode(mobile, 1, this);
				} else {
					mobileInput.setError("请输入正确的手机号码");
				}
				break;
			case R.id.toolbarRightMenu:
				// Reuses the previous fragment if there is one. Otherwise it shows the cached
				// login fragment, or creates one and adds it to activityLoginContainer on first
				// use.
				if (previousFragment != null) {
					showFragment(previousFragment, true);
				} else if (loginFragment != null) {
					setFragmentNext(loginFragment);
					showFragment(loginFragment, true);
				} else {
					loginFragment = new FragmentLogin2();
					setFragmentNext(loginFragment);
					addFragment(R.id.activityLoginContainer, loginFragment);
				}
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit to any of the three watched inputs.
		captureViewState();
	}

	private void captureViewState() {
		boolean isEnable = true;
		// If any input is missing or empty, the button gets the normal background and is disabled.
		// Only when all three hold text does it get the red selector and become enabled.
		if (mobileInput == null || verifyCodeInput == null || newPwdInput == null
				|| TextUtils.isEmpty(mobileInput.getText().toString()) || TextUtils.isEmpty(verifyCodeInput.getText().toString())
				|| TextUtils.isEmpty(newPwdInput.getText().toString())) {
			isEnable = false;
			nextStepButton.setBackgroundResource(R.drawable.btn_normal_bg);
			nextStepButton.setEnabled(false);
		}
		if (isEnable) {
			nextStepButton.setBackgroundResource(R.drawable.btn_red_selector);
			nextStepButton.setEnabled(true);
		}
	}

}
