/*
 * Edits one profile text field, chosen by an integer type code from the launching intent. onCreate
 * reads the type (default -1) and the initial text. onResume, through ensureContentContainer, sets
 * the toolbar title, hint, length limit and, for the phone codes, the input type, then refills the
 * field from infoValue, which onPause keeps up to date. The finish item in the right toolbar menu
 * leads to onRightMenuClick, which checks the text and sends it with one of the HttpUtils update
 * calls. On code 0, onNetworkResponse returns the field's text under updateResultKey and finishes;
 * on any other code it shows the error message for that code.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewHelper2;

/**
 * 修改用户的信息,包括:昵称,签名,联系方式
 */
public class ActivityUpdateUserInfo extends ActivityBase implements HttpUtils.NetworkCallback{
    /**
     * 待修改的类型
     */
    public static String updateUserInfoType="extra_update_user_info_type";

    /**
     * 内容传递的key
     */
    public static String updateUserInfoKey="extra_update_user_info_key";

    /**
     * 需要更新的用户对象
     */
    public static String userExtraKey="com.yw01.lovefree.ui.extra_key_user";

    /**
     * 修改结果
     */
    public static String updateResultKey="extra_update_user_info_result";

    private final int typeOccupation=1;//职业
    private final int typeSchool=2;//学校
    private final int typeContactWay=10;//联系方式
    private final int typePhone=3;//手机号码
    private final int typeServiceTime=5;//服务时间
    private final int typeAddress=6;//地址
    private final int typeSignature=7;//签名
    private final int typeSellerDesc=8;
    private final int typeNickName=9;//修改昵称

    /**
     * The single input field: it shows the starting value, and its text is both what gets sent and
     * what is returned as the result.
     */
    private EditText userInfoView;

    /**
     * Starts as the intent's text and is replaced by the field's text in each onPause; null if the
     * extra was absent, which leaves the field empty.
     */
    private String infoValue;

    /**
     * Fixed for the activity's life once read; -1 when the extra is missing, which matches no
     * case, so the field gets no title or limit and finishing sends nothing.
     */
    private int infoType;

    private LoginUser loginUser;

    /**
     * Read from the intent only for code 6, and stays null otherwise.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_update_userinfo);
        userInfoView= (EditText) findViewById(R.id.userInfoView);
        Intent intent=getIntent();
        infoType=intent.getIntExtra(updateUserInfoType,-1);
        infoValue=intent.getStringExtra(updateUserInfoKey);
        loginUser= FragmentBase.currentUser;
    }

    /**
     * Several codes share one screen: 3 and 14 edit the phone, 7 and 16 the signature, 9 and 13
     * the nickname, and 10 and 15 the contact way. Only codes 3, 14, 7, 9, 10 and 11 send a
     * request in onRightMenuClick.
     */
    private void ensureContentContainer(){
        // Runs from onResume, so on every return to this screen the field is refilled from the
        // value kept in onPause. The user extra is set only when that value is non-empty.
        switch (infoType){
            case 2:
                setToolbarMiddleTitle(getString(R.string.update_school));
                if(! StringUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_graduate_school));
                // Length limits come from integer resources and are applied through ViewHelper2 on
                // each resume.
                limitInputWords(getResources().getInteger(R.integer.words_max_size_school));
                break;
            case 1:
                setToolbarMiddleTitle(getString(R.string.update_occupation));
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_professional));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_professional));
                break;
            case 3:
            case 14:
                setToolbarMiddleTitle(getString(R.string.update_phone));
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_phone));
                limitInputWords(getResources().getInteger(R.integer.words_max_phone));
                // Only the phone codes switch the keyboard to phone input; since the type never
                // changes, other codes keep the layout's input type.
                userInfoView.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入内容为电话号码
                break;
            case 4:
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_professional));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_professional));
                setToolbarMiddleTitle(getString(R.string.update_professinal));
                break;
            case 5:
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_service_time));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_service_time));
                setToolbarMiddleTitle(getString(R.string.update_service_time));
                break;
            case 6:
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                    user=(User)getIntent().getSerializableExtra(userExtraKey);
                }
                userInfoView.setHint(getString(R.string.input_address_detail));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_address_detail));
                setToolbarMiddleTitle(getString(R.string.update_address_detail));
                break;
            case 7:
            case 16:
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_sign));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_signature));
                setToolbarMiddleTitle(getString(R.string.update_sign));
                break;
            case 12:
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_seller_desc));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_seller_desc));
                setToolbarMiddleTitle(getString(R.string.update_seller_desc));
                break;
            case 9:
            case 13:
                setToolbarMiddleTitle(getString(R.string.update_nick_name));
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_nick_name));
                limitInputWords(getResources().getInteger(R.integer.words_max_size_nick));
                break;
            case 10:
            case 15:
                setToolbarMiddleTitle(getString(R.string.update_contact_way));
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_contact_way));
                limitInputWords(getResources().getInteger(R.integer.words_max_contact_way));
                break;
            case 11://修改公司
                // The company screen uses a literal title and, in the limit below, reuses the
                // contact way length resource.
                setToolbarMiddleTitle("公司");
                if(!TextUtils.isEmpty(infoValue)){
                    userInfoView.setText(infoValue);
                }
                userInfoView.setHint(getString(R.string.input_company));
                limitInputWords(getResources().getInteger(R.integer.words_max_contact_way));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ensureContentContainer();
        setToolbarNavifationVisible(true);
        setCustomToolbarMiddleViewVisibility(View.GONE);
        // Passes this activity as the handler of the right menu labelled finish.
        setToolBarRightMenu(true,getString(R.string.finish),this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without saving here, the setText in the next onResume would put back the original intent
        // value and lose the user's edits.
        infoValue=userInfoView.getText().toString();
    }

    @Override
    public void onRightMenuClick() {
        super.onRightMenuClick();
        String value=userInfoView.getText().toString();
        // Empty text only shows a prompt; no request is made.
        if(TextUtils.isEmpty(value))
            ToastManager.getInstance().showToast(this,getString(R.string.please_input_content));
        else {
            // Codes 3 and 14 both need a valid phone number and differ only in the first argument,
            // 0 or 1. The last numeric arguments in these calls (2, 9, 7, 10) are all request
            // types on which onNetworkResponse finishes.
            if (infoType == 3) {
                if(StringUtils.isValidatePhoneNumber(value)) {
                    // The loading dialog is shown only when a request is actually sent, and
                    // onNetworkResponse dismisses it.
                    showLoadingDialog();
                    HttpUtils.getHttpUtils().updatePhone(0,value,2,this);
                }
                else
                    ToastManager.getInstance().showToast(this, getString(R.string.please_input_correct_phone));
            } else if (infoType == 14) {
                if(StringUtils.isValidatePhoneNumber(value)){
                    showLoadingDialog();
                    HttpUtils.getHttpUtils().updatePhone(1,value,2,this);
                }else
                    ToastManager.getInstance().showToast(this, getString(R.string.please_input_correct_phone));
            }else if(infoType==7){
                showLoadingDialog();
                HttpUtils.getHttpUtils().updateSignature(0,value,9,this);
            } else if (infoType == 9) {
                showLoadingDialog();
                HttpUtils.getHttpUtils().updateNickname(0,value,7,this);
            } else if (infoType == 10) {
                showLoadingDialog();
                HttpUtils.getHttpUtils().updateContactWay(0,value,10,this);
            }else if(infoType== 11){
                showLoadingDialog();
                // The company update has no leading numeric argument and shares request type 9
                // with the signature.
                HttpUtils.getHttpUtils().updateCompany(value,9,this);
            }
        }
    }

    /**
     * 设置文字输入的大小
     * @param maxWordCount 最大输入的文字数量
     */
    private void limitInputWords(final int maxWordCount){
        ViewHelper2.setMaxInputWords(userInfoView,maxWordCount);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNetworkResponse(final int requestType, final NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        final int code=result.getCode();
        // The dialog is dismissed before any branch, so it closes for success and failure alike.
        dismissLoadingDialog();
        // Code 0 is treated as success; any other code goes to the error toast.
        if(code==0) {
            Intent intent=new Intent();
            // If the field or its text is missing, the method returns with the activity still open
            // and no result set.
            if (userInfoView == null || userInfoView.getText() == null)
                return;
            // The result is the field's text at response time, which equals what was sent unless
            // it was edited while the request ran.
            intent.putExtra(updateResultKey, userInfoView.getText().toString());
            // Every listed case sets RESULT_OK with the same intent and finishes; a request type
            // not listed, such as 4, leaves the activity open.
            switch (requestType) {
                case 1:
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 2://修改手机号
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 3:
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 5:
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 6:
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 7://修改用户昵称
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 8:
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 9://修改签名或公司名
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 10://修改联系方式
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        }else{
           // The message is looked up in Constants.ERROR_MESSAGES by the response code and shown
           // for the long toast duration.
           ToastManager.getInstance().showToast(this,Constants.ERROR_MESSAGES.get(code),Toast.LENGTH_LONG);
        }
    }
}
