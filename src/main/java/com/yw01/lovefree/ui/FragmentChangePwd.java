/*
 * Changes the logged-in user's password. The done button checks the inputs and sends the reset
 * request. On success, the SHA-256 hash of the new password is stored in the saved login user and
 * the previous fragment is shown again. The button is disabled while the request is pending and
 * re-enabled if it fails.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.StringUtils;

public class FragmentChangePwd extends FragmentBase {

    private TextView phoneView;
    private EditText passwordInputView;
    private EditText ensurePwdView;
    private Button doneButton;
    private EditText currentPwdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_pwd, container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phoneView = (TextView)rootView.findViewById(R.id.phoneView);
        passwordInputView = (EditText)rootView.findViewById(R.id.passwordInputView);
        ensurePwdView = (EditText)rootView.findViewById(R.id.ensurePwdView);
        currentPwdView = (EditText)rootView.findViewById(R.id.currentPwdView);
        doneButton = (Button)rootView.findViewById(R.id.doneBtn);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.doneBtn:
                String password = passwordInputView.getText().toString();
                String ensurePwd = this.ensurePwdView.getText().toString();
                String currentPwd = this.currentPwdView.getText().toString();

                // The current password must pass the format check, and its SHA-256 hash must equal
                // the stored hash. The later checks run in order: a valid new password, a matching
                // confirmation, then a new password different from the old one. The first check
                // that fails marks its field and stops.
                if(!StringUtils.isValidatePassword(currentPwd) || !StringUtils.encodeToSHA256(currentPwd).equals(getLoginUser().getUser().getPwd())){
                    currentPwdView.setError("当前密码不正确");
                    break;
                }
                if(!StringUtils.isValidatePassword(password)){
                    passwordInputView.setError("无效的密码");
                    break;
                }else{
                    if(!password.equals(ensurePwd)){
                        ensurePwdView.setError("两次输入的密码不一致");
                        break;
                    }else{
                        // Comparing hashes rejects a new password equal to the current one before
                        // any request is sent.
                        if(StringUtils.encodeToSHA256(password).equals(getLoginUser().getUser().getPwd())){
                            passwordInputView.setError("新旧密码不能相同");
                        }else{
                            // The disabled button blocks a second submit until a failure response
                            // restores it.
                            doneButton.setEnabled(false);
                            doneButton.setText("密码重置中...");
                            HttpUtils.getHttpUtils().resetPwd(currentPwd,password,1,this);
                        }
                    }
                }

                break;
            case R.id.toolbarNavigation:
                if(previousFragment!=null){
                    showFragment(previousFragment,true);
                    return;
                }
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if(activity==null){
            return;
        }
        if(result.getCode()==0){
            switch (requestType){

                // The new password is read again from the input view when the reply arrives, and
                // its hash is saved, so the stored copy matches for the next change.
                case 1:
                    if(getLoginUser()==null || getLoginUser().getUser()==null){
                        return;
                    }
                    currentUser = getLoginUser();
                    currentUser.getUser().setPwd(StringUtils.encodeToSHA256(passwordInputView.getText().toString()));
                    saveLoginUser();
                    showFragment(previousFragment,true);
                    break;
            }
        }else{
            switch (requestType){
                case 1:
                    doneButton.setText(R.string.finish);
                    doneButton.setEnabled(true);
                    break;
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        if(previousFragment!=null){
            showFragment(previousFragment,true);
            removeFragment(this);
            return true;
        }
        return super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden() && toolbarState!=null){
            toolbarState.toolbarVisible=true;
            toolbarState.searchVisible=false;
            toolbarState.navigationVisible = true;
            toolbarState.menuVisible = false;
            toolbarState.title = getString(R.string.changePwd);
            setToolbar();
        }
        // The phone number is refreshed from the saved login user on each resume.
        currentUser = getLoginUser();
        String mphonenum = currentUser.getUser().getMphonenum();
        phoneView.setText(mphonenum);
    }


}
