/*
 * Shows a withdrawal confirmation and submits the withdrawal. The bankId, price and sourceType
 * arguments come in through newInstance. Once the activity exists, they are posted to the
 * calculate endpoint, and its reply fills calcResult and the views. Tapping the withdraw button
 * opens a password dialog showing the actual arrival amount. When a password is entered, the
 * withdrawal is posted with the encoded password. Both replies return through onRequestSuccess,
 * which tells them apart by request path; a successful submit or a failed calculation opens the
 * wallet fragment.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.request.ReqCalcWdMonObj;
import com.yw01.lovefree.model.request.ReqSubmitWithdrawObj;
import com.yw01.lovefree.model.response.ResCalcWdMonObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.network.VolleyApiClient;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.WithdrawPwdDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentWithdrawDetail2 extends FragmentBase implements WithdrawPwdDialog.InputDoneListener{
	private Unbinder unbinder;

	/**
	 * Zero means unset; submitWithdraw posts nothing while it is zero.
	 */
	private long bankId;//银行卡
	/**
	 * This is boxed. It is read from the arguments in onActivityCreated, and it must be above zero
	 * for a submit.
	 */
	private Long price;//金额
	/**
	 * Must be positive for a submit. The label shown comes from the reply's own source type, not
	 * from this field.
	 */
	private int sourceType;//提现类型

	@BindView(R.id.bankCardTypeTextView) TextView bankCardTypeTextView;//银行卡尾号
	@BindView(R.id.bankCardHolderTextView) TextView bankCardHolderTextView;//持卡人
	@BindView(R.id.withdrawTypeTextView) TextView withdrawTypeTextView;//提现类型
	@BindView(R.id.realWithdrawMoneyTextView) TextView realWithdrawMoneyTextView;//实际到帐(￥)
	@BindView(R.id.taxRateContainer) RelativeLayout taxRateContainer;//扣个人所得税
	@BindView(R.id.taxRateTextView) TextView taxRateTextView;//扣个人所得税
	@BindView(R.id.predictToAccountMoneyTextView) TextView predictToAccountMoneyTextView;//预计转账金额
	@BindView(R.id.predictToAccountTimeTextView) TextView predictToAccountTimeTextView;//预计到账时间
	@BindView(R.id.topTitleDayTextView) TextView topTitleDayTextView;//XX天之内到账

	@BindView(R.id.withDrawBtn) Button withDrawBtn;//提交提现
	private VolleyApiClient requestHelper;
	/**
	 * Also used as a key in onRequestSuccess to tell the calculate reply from the submit reply.
	 */
	private static final String REQ_PATH1 = "v1.0/userwallet/calcWithdrawals";
	private static final String REQ_PATH2 = "v1.0/userwallet/createExtractApply";
	/**
	 * Stays null until a calculate reply with data arrives; until then, the withdraw button and
	 * the tax-rate link do nothing.
	 */
	private ResCalcWdMonObj calcResult;
	private WithdrawPwdDialog passwordDialog;

	/**
	 * The values go into the arguments Bundle so that they are kept with the fragment and read
	 * back in onActivityCreated.
	 */
	public static FragmentWithdrawDetail2 newInstance(long bankId, long price, int sourceType){
		FragmentWithdrawDetail2 fragment = new FragmentWithdrawDetail2();
		Bundle bundle = new Bundle();
		bundle.putLong("bankId", bankId);
		bundle.putLong("price", price);
		bundle.putInt("sourceType", sourceType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_withdraw_detail2, null);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// Nothing is requested without an attached activity, because the loading view is shown on
		// it.
		if(activity != null){
			if(getArguments() != null){
				bankId = getArguments().getLong("bankId");
				price = getArguments().getLong("price");
				sourceType = getArguments().getInt("sourceType");
			}
			requestHelper = new VolleyApiClient(this);
			// bindCalcResult hides this again only when the calculate reply carries data.
			activity.showLoadingView(true);

			try{
				ReqCalcWdMonObj reqObj = new ReqCalcWdMonObj();
				reqObj.setBankId(String.valueOf(bankId));
				reqObj.setPrice(String.valueOf(price));
				reqObj.setSourceType(String.valueOf(sourceType));
				requestHelper.POST(REQ_PATH1, reqObj);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		if(!isHidden() && toolbarState != null){
			toolbarState.title = "提现详情";
			toolbarState.menuVisible = false;
			super.setToolbar();
		}
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		unbinder.unbind();
		// requestHelper is created only when an activity was attached, so it can be null here.
		if(requestHelper != null){
			requestHelper.finish();
		}
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
			case R.id.toolbarNavigation:
				// Goes back to the fragment that opened this one when there is one; otherwise the
				// base class handles navigation.
				if(previousFragment != null){
					showFragment(previousFragment, true);
				}else{
					super.onClick(view);
				}
				break;
		}
	}

	@OnClick({R.id.withDrawBtn, R.id.taxRateContainer})
	public void onClickByButtonKnife(View view){
		switch(view.getId()){
			case R.id.withDrawBtn:
				captureViewState();
				break;
			case R.id.taxRateContainer:
				if(calcResult != null && !TextUtils.isEmpty(calcResult.getTaxRateUrl())){
					Intent intent = new Intent(activity, Browser.class);
					intent.putExtra("default_url", calcResult.getTaxRateUrl());
					intent.putExtra("cache_mode", WebSettings.LOAD_NO_CACHE);
					activity.startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Creates the password dialog once and reuses it. The dialog opens only after calcResult
	 * exists, and a tap while it is showing only refreshes the amount.
	 */
	private void captureViewState(){
		if(passwordDialog == null){
			passwordDialog = new WithdrawPwdDialog(getContext());
			passwordDialog.setOnInputListener(this);
		}
		if(calcResult != null){
			passwordDialog.setAmount(calcResult.getActualArrival() + "");
			if(!passwordDialog.isShowing()){
				passwordDialog.show();
				passwordDialog.showSoftKeyboard();
			}
		}
	}

	@Override
	public void inputDone(String password){
		if(passwordDialog != null){
			passwordDialog.dismiss();
			submitWithdraw(password);
		}
	}

	private void submitWithdraw(String password){
		// If any check fails, the entered password is dropped silently; for example, bankId 0 or a
		// missing calcResult posts nothing.
		if(0 != bankId && price > 0 && sourceType > 0 && calcResult != null){
			saveViewState();
			ReqSubmitWithdrawObj reqObj = new ReqSubmitWithdrawObj();
			reqObj.setBankId(String.valueOf(bankId));
			// The price sent is the calculated actual arrival, not the price passed in the
			// arguments.
			reqObj.setPrice(String.valueOf(calcResult.getActualArrival()));
			reqObj.setSourceType(String.valueOf(sourceType));
			// The request carries the password as encoded by StringUtils.encodeToSHA256, not as
			// typed.
			reqObj.setPwd(StringUtils.encodeToSHA256(password));
			requestHelper.POST(REQ_PATH2, reqObj);
		}
	}

	@Override
	public void onRequestSuccess(String reqPath, ResObj response, boolean fromCache){
		// This pairs with saveViewState in submitWithdraw. It runs for both replies, before the
		// base handling.
		restoreViewState();
		super.onRequestSuccess(reqPath, response, fromCache);
		if(ResObj.CODE_SUCCESS == response.getCode()){
			// Maps the path to an action: -1 for an unknown path, 0 for calculate, 1 for submit,
			// so only the two known paths act.
			int action = -1;
			switch(reqPath){
				case REQ_PATH1:
					action = 0;
					break;
				case REQ_PATH2:
					action = 1;
					break;
			}
			switch (action) {
				case 0:
					bindCalcResult((ResCalcWdMonObj) response.getData());
					break;
				case 1:
					ToastManager.getInstance().showToast(activity, R.string.alert_withdraw_submit);
					// After a successful submit, the wallet fragment is added into the account
					// container.
					addFragment(R.id.activityMyAccountContainer, new FragmentPurse());
					break;
			}
		} else {
			// A failed submit stays on this screen; only a failed calculation leaves it.
			switch(reqPath){
				case REQ_PATH1://响应码不为成功时返回到钱包首页
					addFragment(R.id.activityMyAccountContainer, new FragmentPurse());
					break;
			}
		}
	}
	
	/**
	 * Null data leaves calcResult, the views and the loading view unchanged.
	 */
	private void bindCalcResult(ResCalcWdMonObj resObj) {
		if(resObj != null){
			calcResult = resObj;
			topTitleDayTextView.setText("" + resObj.getArrivalDays() + "天之内到账");
			bankCardTypeTextView.setText(resObj.getBankName() + "   " + resObj.getTailNumber());
			bankCardHolderTextView.setText(resObj.getCardholderName());
			// Any source type other than 4, 5 or 6 leaves the label as it was.
			switch(resObj.getSourceType()){
				case 4:
					withdrawTypeTextView.setText("分润提现");
					break;
				case 5:
					withdrawTypeTextView.setText("返现提现");
					break;
				case 6:
					withdrawTypeTextView.setText("退款提现");
					break;
			}
			// Both amounts are formatted to 2 decimals. Actual arrival and predicted transfer are
			// separate fields in the reply.
			realWithdrawMoneyTextView.setText(StringUtils.formatAmount(resObj.getActualArrival(), 2) + "元");
			taxRateTextView.setText(resObj.getTaxDeductionRate()+"%");
			predictToAccountMoneyTextView.setText(StringUtils.formatAmount(resObj.getArrivalAmount(), 2) + "元");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			// The payment date is treated as epoch milliseconds and formatted in the device's
			// default time zone.
			predictToAccountTimeTextView.setText(sdf.format(new Date(resObj.getPaymentDate())));
			activity.showLoadingView(false);
		}
	}
}
