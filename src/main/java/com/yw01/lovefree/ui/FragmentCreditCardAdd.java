/*
 * Binds a bank card from a holder name, a card number and a bank and branch name. The name is
 * filled from the account's identity info (reply type 30) and cannot be edited; card type and
 * opening region are chosen from pickers that first look for a cached list and otherwise request
 * one, building the dialog when the reply arrives. Each request is preceded by saveViewState and
 * each reply begins with restoreViewState. The next button stays disabled until all four values
 * are set; a valid number then sends the bind request, and a successful type 22 reply swaps in
 * FragmentCreditCardShow with the new card.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.cache.DiskCache;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.BankCardType;
import com.yw01.lovefree.model.CreditCard;
import com.yw01.lovefree.model.RegionNew;
import com.yw01.lovefree.model.UserPersonAuthInfo;
import com.yw01.lovefree.util.BankCardUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;

import java.util.ArrayList;

/**
 * Fuction: 绑定银行卡页面  <br>
 *
 */
public class FragmentCreditCardAdd extends FragmentBase implements TextWatcher, View.OnTouchListener {
    private EditText cardNameView;
    private EditText cardNumView;
    TextView cardTypeView;
    TextView addressView;
    private View nextStepButton;
    /**
     * Starts empty; replaced by the cached or downloaded list each time the card type picker is
     * requested.
     */
    ArrayList<BankCardType> bankCardTypes = new ArrayList<>();
    /**
     * Both names must be non-empty to enable the next button, and they are joined as bank(branch)
     * to name the card.
     */
    String branchName;
    String bankName;
    ArrayList<RegionNew> regions;
    /**
     * Both pickers are built on first show and then reused.
     */
    private OptionsPickerView<String> cardTypePicker;
    private OptionsPickerView addressPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credit_card_add, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a logged-in user nothing is looked up or wired, so the views and button stay
        // null.
        if (!ActivityMain2.isUserLogin()) {
            return;
        }

        cardNameView = (EditText) rootView.findViewById(R.id.cardNameView);
        // The name is not typed; it is filled from the type 30 reply.
        cardNameView.setFocusable(false);
        cardNameView.setEnabled(false);
        cardNumView = (EditText) rootView.findViewById(R.id.creditCardNumView);
        cardTypeView = (TextView) rootView.findViewById(R.id.txt_card_type);
        addressView = (TextView) rootView.findViewById(R.id.txt_open_acc_addr);
        nextStepButton = rootView.findViewById(R.id.nextStepBtn);
        // Stays disabled until captureViewState finds every input set.
        nextStepButton.setEnabled(false);
        nextStepButton.setBackgroundResource(R.drawable.btn_normal_bg);
        nextStepButton.setOnClickListener(this);
        cardTypeView.setOnTouchListener(this);
        addressView.setOnTouchListener(this);
        cardNumView.addTextChangedListener(this);

        // The loading state lasts until the type 30 reply, whose handler calls restoreViewState
        // first.
        this.saveViewState();
        HttpUtils.getHttpUtils().getPersonAuthInfo(requestTag, this);
        ViewAnimations.afterLoadingAnim(rootView, 0.9f, 800);
    }

    final void captureViewState() {
        // Resets to disabled first, then enables only if name, number, bank and branch are all
        // non-empty; it runs after each card number edit.
        nextStepButton.setEnabled(false);
        nextStepButton.setBackgroundResource(R.drawable.btn_normal_bg);
        if (cardNameView != null && !TextUtils.isEmpty(cardNameView.getText().toString())
                && cardNumView != null && !TextUtils.isEmpty(cardNumView.getText().toString())
                && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(branchName)
                ) {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.drawable.btn_red_selector);
        }
    }


    @Override
    public void onResume() {
        if (!isHidden() && toolbarState != null) {
            toolbarState.title = "添加银行卡";
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nextStepBtn:
                String name = cardNameView.getText().toString();
                // The name is checked first, then the number through BankCardUtils.checkBankCard;
                // a bad number only marks the field and sends nothing.
                if (TextUtils.isEmpty(name)) {
                    ToastManager.getInstance().showToast(activity, R.string.card_person_incomplete);
                    return;
                }
                String cardNum = cardNumView.getText().toString();
                if (BankCardUtils.checkBankCard(cardNum)) {
                    bindCard();
                } else {
                    cardNumView.setError("无效的银行卡号");
                }
                break;
        }
    }

    /**
     * 绑定银行卡
     */
    private void bindCard() {
        String cardNum = cardNumView.getText().toString();
        // E.g. bank "A" and branch "B" give "A(B)"; the type 22 reply builds the same string for
        // the card it shows.
        String cardName = bankName + "(" + branchName + ")";
        this.saveViewState();
        HttpUtils.getHttpUtils().bindCreditCard(this.getClass().getName(), cardNum, cardName, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNetworkResponse(int type, NetworkResult result) {
        // Undoes the matching saveViewState before anything else, so it runs for failures and
        // detached fragments too; non-zero codes get no other handling here.
        this.restoreViewState();
        super.onNetworkResponse(type, result);
        if (isDetached()) {
            return;
        }
        int code = result.getCode();
        if (code == 0) {
            switch (type) {
                case 22:
                    // dmId must be a decimal number string, since Long.parseLong throws
                    // NumberFormatException otherwise.
                    String dmId = result.getObjectString("dmId");
                    FragmentCreditCardShow mCreditCardShowFragment = new FragmentCreditCardShow();
                    Bundle bundle = new Bundle();
                    CreditCard creditCard = new CreditCard();
                    creditCard.setDmId(Long.parseLong(dmId));
                    creditCard.setBankName(bankName + "(" + branchName + ")");
                    // The number is read from the field when the reply arrives.
                    creditCard.setCardNum(cardNumView.getText().toString());

                    bundle.putSerializable("creditCard", creditCard);
                    mCreditCardShowFragment.setArguments(bundle);
                    if (activity != null) {
                        activity.switchFragment(mCreditCardShowFragment, R.id.activityPurseContainer, false, false);
                    }
                    break;
                case 30:
                    UserPersonAuthInfo userPersonAuthInfo = null;
                    try {
                        // A parse error is logged and leaves the name field empty.
                        userPersonAuthInfo = result.getObject(result.getObjectString("authen"), UserPersonAuthInfo.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    if (userPersonAuthInfo != null) {
                        cardNameView.setText(userPersonAuthInfo.getName());
                    }
                    break;
                // 发银行列表
                case 33:
                    String idNameList = result.getData();
                    if (!TextUtils.isEmpty(idNameList)) {
                        // The bank list is cached only when non-empty; an empty list shows an
                        // error toast and an empty data string does nothing.
                        bankCardTypes = (ArrayList<BankCardType>) result.getObjectList(idNameList, BankCardType.class);
                        if (bankCardTypes != null && bankCardTypes.size() > 0) {
                            this.showCardTypePicker();
                            CacheManager.sharedInstance().put("bank_card_list", bankCardTypes);
                        } else {
                            ToastManager.getInstance().showToast(getContext(), R.string.get_data_err);
                        }
                    }
                    break;
                // 开户地区
                case 34:
                    idNameList = result.getData();
                    if (!TextUtils.isEmpty(idNameList)) {
                        // The region list is shown and cached whatever its size; only an empty
                        // data string shows the error toast.
                        regions = (ArrayList<RegionNew>) result.getObjectList(idNameList, RegionNew.class);
                        this.showRegionPicker();
                        CacheManager.sharedInstance().put("region_info", regions);
                    } else {
                        ToastManager.getInstance().showToast(getContext(), R.string.get_data_err);
                    }
                    break;
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift opens a picker, and returning true consumes the touch so the text
        // view gets no default handling.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                // 选择发卡银行
                case R.id.txt_card_type:
                    this.loadCardTypes();
                    return true;
                //选择开户地
                case R.id.txt_open_acc_addr:
                    this.loadRegions();
                    return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void loadCardTypes() {
        // Reuses a list cached by an earlier type 33 reply; otherwise asks the server.
        bankCardTypes = (ArrayList<BankCardType>) CacheManager.sharedInstance().get("bank_card_list");
        if (bankCardTypes != null && bankCardTypes.size() > 0) {
            this.showCardTypePicker();
        } else {
            this.saveViewState();
            HttpUtils.getHttpUtils().getSupportedCardTypeList(this);
        }
    }

    private void showCardTypePicker() {
        if (bankCardTypes != null && bankCardTypes.size() > 0) {
            // Options come from the list present on first show; getKeyValue() + "" turns a null
            // value into the text "null".
            if (cardTypePicker == null) {
                cardTypePicker = new OptionsPickerView<String>(activity);
                cardTypePicker.setOnoptionsSelectListener(new CardTypePickedListener(this));
                //选项1
                ArrayList<String> option1 = new ArrayList<String>();
                for (BankCardType btype : bankCardTypes) {
                    option1.add(btype.getKeyValue() + "");
                }
                cardTypePicker.setPicker(option1);//一级选择器
                cardTypePicker.setCyclic(false);
            }
            cardTypePicker.show();
        }
    }

    private void requestRegions() {
        this.saveViewState();
        HttpUtils.getHttpUtils().getRegionNew(this);
    }

    @SuppressWarnings("unchecked")
    private void loadRegions() {
        // Reads the region list from DiskCache; a missing or empty list triggers a server request.
        regions = (ArrayList<RegionNew>) DiskCache.sharedInstance().get("region_info");
        if (regions != null && regions.size() > 0) {
            this.showRegionPicker();
        } else {
            this.saveViewState();
            this.requestRegions();
        }
    }

    private void showRegionPicker() {
        if (addressPicker == null) {
            addressPicker = new OptionsPickerView(getContext());
            //选项1
            ArrayList<String> options1Items = new ArrayList<>();
            // Gets one entry per region, empty when it has no sub-regions, so its indexes line up
            // with options1Items for the linked picker.
            ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
            if (regions != null && regions.size() > 0) {
                for (RegionNew region : regions) {
                    options1Items.add(region.getName() + "");
                    ArrayList<String> subRegions = new ArrayList<>();
                    if (region.getRegions() != null) {
                        for (RegionNew rg : region.getRegions()) {
                            subRegions.add(rg.getName() + "");
                        }
                    }
                    options2Items.add(subRegions);
                }
            }
            addressPicker.setPicker(options1Items, options2Items, true);//二级联动选择器
            addressPicker.setCyclic(false);
        }
        // The listener is set anew on each call, and the picker is shown only if not already
        // visible.
        addressPicker.setOnoptionsSelectListener(new RegionPickedListener(this));
        if (!addressPicker.isShowing()) {
            addressPicker.show();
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
        // Only card number edits re-evaluate the next button.
        captureViewState();

    }


}
