/*
 * Shows a bound bank card passed in the arguments under "creditCard": a masked number, the bank
 * name and a rounded background image. The toolbar menu item opens a confirmation dialog whose two
 * buttons share one CreditCardDeleteListener. A type 23 reply either closes the screen after a
 * success toast or shows the error text mapped to its code.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CreditCard;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

/**
 * Fuction: 显示银行卡信息页面  <br>
 * 
 *
 */
public class FragmentCreditCardShow extends FragmentBase {
    CreditCard creditCard;
    /**
     * Packs the card under the same "creditCard" key that onActivityCreated reads.
     */
    public static FragmentCreditCardShow newInstance(CreditCard creditCard) {
        Bundle bundle = new Bundle();
        FragmentCreditCardShow newFragment = new FragmentCreditCardShow();
        bundle.putSerializable("creditCard", creditCard);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_credit_card_show, container,false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		// Without a card the activity's loading view is shown and nothing is bound.
		if(bundle == null || (bundle != null && bundle.get("creditCard") == null)){
            activity.showLoadingView(true);
            return;
        }

		creditCard = (CreditCard) bundle.get("creditCard");
		LogUtils.d(tag, "mCreditCard.id:" + creditCard);
		ImageView creditCardBGView = (ImageView)rootView.findViewById(R.id.creditCardBGView);
		String url = ImageOptionsUtils.generateLocalResImgUri(R.drawable.credit_card_bg);

		ImageLoader.getInstance().displayImage(url, creditCardBGView, ImageOptionsUtils.getRoundCornerImageOptions(5));
		
		TextView creditCardNumView = (TextView) rootView.findViewById(R.id.creditCardNumView);
		TextView bankNameView = (TextView) rootView.findViewById(R.id.bankNameView);
		// Only a masked form of the number goes on screen.
		creditCardNumView.setText(StringUtils.hideCreditNumber(creditCard.getCardNum()));
		bankNameView.setText(creditCard.getBankName());
		
		creditCardBGView.setOnLongClickListener(new CardLongClickListener(this));
	}

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "银行卡";
            toolbarState.showBack = false;
            toolbarState.showMenu = true;
            // The back button gives way to this menu, whose item opens the delete confirmation.
            toolbarState.menuRes = R.menu.menu_fragment_person_account_detail;
            toolbarState.showRightButton = false;
            setToolbar();
        }
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.shareMenu:
            	CreditCardDeleteListener clickListener = new CreditCardDeleteListener(this);
                new AlertDialog.Builder(activity)
                    .setTitle(R.string.tips)
                    .setMessage("确定要删除银行卡吗？")
                    .setPositiveButton(R.string.sure, clickListener)
                    .setNegativeButton(R.string.cancel, clickListener).create()
                    .show();
                break;
        }
        return super.onMenuItemClick(item);
    }

	@Override
	public void onNetworkResponse(int type, NetworkResult result) {
        super.onNetworkResponse(type, result);
        if (isDetached()) {
            return;
        }
		int code = result.getCode();
		if(code == 0){
			switch (type) {
                case 23:
                    // restoreViewState runs on both success and failure of type 23; every other
                    // reply type is ignored.
                    this.restoreViewState();
                    ToastManager.getInstance().showToast(activity, "银行卡删除成功");
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
				default :
                    break;
			}
		}else{
			switch (type) {
                case 23:
                    this.restoreViewState();
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
                    break;
				default :
                    break;
			}
		}
	}
}
