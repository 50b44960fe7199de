/*
 * Account security page that lists the login user's account and phone and opens child pages for
 * setting the account and changing the password. onResume reads the user and fills the two rows,
 * and onHiddenChanged calls onResume when the page is shown again. Child fragments are linked with
 * setFragmentNext and added to activityMyAccountContainer; back and navigation return to
 * previousFragment when there is one.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.SettingItemView;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

/**
 * 账户安全,有修改登录账户和修改登录密码2项功能
 */
public class FragmentAccountSecurity extends FragmentBase{

    private SettingItemView accountView;

    private SettingItemView phoneView;

    /**
     * Replaced by a new instance on every click of the password row.
     */
    private FragmentChangePwd changePwdFragment;

    /**
     * Created on the first allowed click and then reused through showFragment.
     */
    private FragmentUpdateAccount updateAccountFragment;

    /**
     * Refreshed on each resume; empty means no account has been set yet.
     */
    private String account;//登录账户

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_account_security, container, false);
         rootView=view;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       // Views are looked up here because rootView is assigned in onCreateView.
       accountView=(SettingItemView)rootView.findViewById(R.id.accountView);
       phoneView=(SettingItemView)rootView.findViewById(R.id.phoneView);
       SettingItemView changePwdView=(SettingItemView)rootView.findViewById(R.id.changePwdView);
        accountView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()&&toolbarState!=null){
            toolbarState.searchVisible=false;
            toolbarState.navigationVisible=true;
            toolbarState.rightMenuVisible=false;
            toolbarState.dividerVisible=true;
            toolbarState.title=getString(R.string.accountSecurity);
            setToolbar();
        }
        // The user is read again on every resume and whenever shown again, so that account and
        // phone reflect changes made in the child fragments. The login user and its user must be
        // non-null, since both are dereferenced unchecked.
        currentUser=getLoginUser();
       account=currentUser.getUser().getAccount();
       String phone=currentUser.getUser().getMphonenum();
       accountView.setSettingItemCount(account);
       phoneView.setSettingItemCount(phone);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Calling onResume directly also reapplies the toolbar and refreshes both rows.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountView: {
                // 账户为空时才允许设置账户
                if(StringUtils.isEmpty(account)){
                    // The first click adds the fragment; later clicks show the same instance
                    // again.
                    if (updateAccountFragment== null) {
                        updateAccountFragment = new FragmentUpdateAccount();
                        setFragmentNext(updateAccountFragment);
                        addFragment(R.id.activityMyAccountContainer, updateAccountFragment);
                    } else {
                        showFragment(updateAccountFragment, false);
                    }
                }else
                    ToastManager.getInstance().showToast(activity,"账户不能修改",0);
            }
            break;
            case R.id.changePwdView:{
                // Any earlier password fragment is removed first, so the container holds only the
                // new one.
                if(changePwdFragment!=null)
                    removeFragment(changePwdFragment);
                changePwdFragment = new FragmentChangePwd();
                setFragmentNext(changePwdFragment);
                addFragment(R.id.activityMyAccountContainer,changePwdFragment);
            }
            break;
            case R.id.toolbarNavigation:{
                // With a previous fragment, navigation shows it again with true; otherwise the
                // base class handles the click.
                if(previousFragment!=null)
                    showFragment(previousFragment,true);
                else
                    super.onClick(v);
            }
            break;
        }
    }

    @Override
    public boolean onBackPressed(){
        boolean flag=true;
        // Returns true when back was handled by showing previousFragment.
        if(previousFragment!=null){
            showFragment(previousFragment,true);
        }else
            flag=super.onBackPressed();
        return flag;
    }
}
