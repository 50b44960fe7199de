/*
 * Shows the user's bank card screen. For an authenticated user it requests the card list right
 * away. Otherwise it first fetches the personal auth info and decides what to do from its apply
 * status. Both responses arrive in onNetworkResponse, which treats request code 20 as the card
 * list and 30 as the auth info. The authInfo field is the state shared between that handler and
 * showAuthDialog.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CreditCard;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.UserPersonAuthInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

public class ActivityBankCard extends ActivityBase {
	
	/**
	 * Holds the last auth info parsed from a code 30 response. It is null before that response or
	 * when parsing fails, and showAuthDialog then treats it as status -1.
	 */
	UserPersonAuthInfo authInfo;
	
	/**
	 * Passed unchanged to both getCreditCardList calls here.
	 */
	private int requestType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addContentView(R.layout.activity_purse);
		
		// The loading view stays up until a non-null card list arrives; the auth and error paths
		// never hide it.
		showLoadingView(true);
		
		LoginUser loginUser = getCachedLoginUser();
		
		// Without a cached user, nothing is requested and the toolbar title is never set, because
		// of the early return.
		if(loginUser == null || loginUser.getUser() == null) {
			
			ToastManager.getInstance().showDialog(this, "登录信息错误, 请重新登录");
			
			return;
		}
		
		// Only a user already marked as authenticated skips the auth check.
		if(loginUser.getUser().isAuth()) {
    		
    		HttpUtils.getHttpUtils().getCreditCardList(getClass().getSimpleName(), requestType, this);
    		
    	}else{
    		
    		ensureContentContainer();
    	}
		
		toolbarMiddleTitle.setText("银行卡");
	}
	
	/*
	 * 个人用户从网络获取认证信息
	 */
	final void ensureContentContainer() {
		
		// Assumes a cached user with a non-null user object; onCreate checks this before it calls
		// here.
		LoginUser loginUser = getCachedLoginUser();
		
		int userType = loginUser.getUser().getUserType();
		
		// Only user type 1 triggers the auth fetch. Any other type sends no request, so the
		// loading view stays up.
		switch (userType) {
		case 1:
			
			// 从网络获取认证信息
			HttpUtils.getHttpUtils().getPersonAuthInfo(getClass().getSimpleName(), this);
			
			break;
		default:
			break;
		}
	}
	
	/*
	 * 显示认证弹框
	 */
	private void showAuthDialog(int authType) {
		
		String msg = null;
		
		String negaBtn = null;
		
		String posBtn = null;
		
		AlertDialog.Builder builder = null;
		
		// applyStatus stays -1 unless authType is 1 and authInfo is set. A failed parse therefore
		// shows the "complete your auth info" prompt.
		int applyStatus = -1;
		
		switch (authType) {
		case 1:
			
			if (authInfo != null) {
				
				applyStatus = authInfo.getApplyStatus();
			}
			
			break;
			
		default:
			break;
		}
		
		switch (applyStatus) {
			
		case -1:
			
			// 更新认证提示
			msg = "添加银行卡前，请完善认证信息"; 
			
			negaBtn= "认证";
			
			posBtn= "返回";
			
			break;
			
		case 0:
			
			// 审核中, 不能认证
			msg = "认证信息正在认证中，不能添加银行卡";
			
			negaBtn= "查看";
			
			posBtn= "返回";
			
			break;
			
		// Approved: the cached user receives the new auth info and is saved through FragmentBase.
		// The card list is then requested again, and no dialog is shown.
		case 1: 
			
			// 认证通过
			
			// 修改缓存的认证信息, 并获取银行卡列表
			LoginUser loginUser = getCachedLoginUser();
			
			if (loginUser != null) {
				
				loginUser.getUser().setUserPersion(authInfo);
				
				FragmentBase.currentUser = loginUser;
				
				FragmentBase.saveLoginUser();
			}
			
			HttpUtils.getHttpUtils().getCreditCardList(getClass().getSimpleName(), requestType, this);
			
			return;
			
		case 2:	
			
			// 认证不通过
			msg = "提交的认证信息验证失败，不能添加银行卡";
			
			negaBtn= "查看";
			
			posBtn= "返回";
			
			break;
			
		default:
			break;
		}
		
		// 准备监听
		BankCardDialogListener listener = new BankCardDialogListener(this);
		
		// 弹出对话框
		builder = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(msg)
		.setNegativeButton(negaBtn, listener);
		
		// Both buttons share one listener, which tells them apart by the button it is given. The
		// dialog cannot be cancelled, so the user must press one of them.
		builder.setPositiveButton(posBtn, listener);
		
		AlertDialog alert = builder.create();
		
		alert.setCancelable(false);
		
		alert.show();
	}
	
	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		
		// The loading dialog is dismissed first, so it closes even when the activity has been
		// destroyed; the isDestroyed check runs only after the base handler.
		dismissLoadingDialog();
		
		super.onNetworkResponse(requestCode, result);
		
		if(isDestroyed()) return;
		
		// A code of 0 means success. For a failed card list, the code is used as a key into
		// Constants.ERROR_MESSAGES.
		if(result.getCode() == 0) {
			
			switch (requestCode) {
			
			case 20:
				
				List<CreditCard> creditCardList = result.getObjectList(CreditCard.class);
				
				// A null list changes nothing on screen and leaves the loading view showing.
				if(creditCardList != null) {
					
					showLoadingView(false);
					
					if (creditCardList.size() > 0) {
						
						// Only the first card is shown, even when several are returned.
						CreditCard card = creditCardList.get(0);
						
						switchFragment(FragmentCreditCardShow.newInstance(card), R.id.activityPurseContainer, false, false);
						
					}else{
						
						switchFragment(new FragmentCreditCardAdd(), R.id.activityPurseContainer, false, false);
					}
				}
				
				break;
				
			case 30:
				
				dismissLoadingDialog();
				
				authInfo = null;
				
				try{
					
					// The auth object is nested under the "authen" key. Any exception is logged
					// and leaves authInfo null, which leads to the status -1 prompt.
					authInfo = result.getObject(result.getObjectString("authen"), UserPersonAuthInfo.class);
					
				}catch(Exception e) {
					
					LogUtils.error(e);
				}
				
				showAuthDialog(1);
				
				break;
			
			default:
				break;
			}
			
		}else{
			
			switch (requestCode) {
			
			case 20:
				
				ToastManager.getInstance().showToast(this, Constants.ERROR_MESSAGES.get(result.getCode()));
				
				break;
				
			case 30:
				
				// A failed auth fetch shows a non-cancelable dialog that offers to try again,
				// rather than a toast.
				BankCardDialogListener2 dlgListener = new BankCardDialogListener2(this);
    			
    			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage("认证信息获取失败，是否再试一次？")
    					.setPositiveButton("确定", dlgListener).setNegativeButton(R.string.cancel, dlgListener);
    			
    			builder.setCancelable(false);
    			
    			AlertDialog alert = builder.create();
    			
    			alert.setCanceledOnTouchOutside(false);
    			
    			alert.show();
				
				break;
			}
		}
	}
}
