/*
 * Lets the user set the account name, confirmed as a one-time change. onResume finds the edit
 * field and inflates the done menu. onMenuItemClick validates the input and treats an unchanged
 * name as done; otherwise it asks for confirmation through AccountUpdateDialogListener.
 * onNetworkResponse handles initCode replies, restoring the view state and re-enabling the first
 * menu item in both cases. On success it stores the new name on the login user, saves it and goes
 * back; on failure it shows a toast.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

/**
 * 账户相关逻辑。可以显示和修改账户名
 */
public class FragmentUpdateAccount extends FragmentBase {

    private EditText accountEdit;

    /**
     * 请求code
     */
    private final int initCode = 1;

    /**
     * 操作类型
     */
    int operateType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_account, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle arg = getArguments();
            // Read under the key "opearType"; the value is cast to Integer and unboxed into
            // operateType.
            operateType = (Integer) arg.get("opearType");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        activity.setToolbarMiddleTitle("账户");
        accountEdit = (EditText) rootView.findViewById(R.id.accountView);
        toolbar.inflateMenu(R.menu.fragment_menu_update_account);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                final String newAccount = accountEdit.getText().toString();
                // Invalid input only sets an error on the field; no dialog or request follows.
                if (!StringUtils.isValidateAccount(newAccount)) {
                    accountEdit.setError("账户由6到15个英文字母或者数字组成");
                } else {
                    // Entering the current account name sends no request: the keyboard is hidden
                    // and the success toast is shown.
                    if (newAccount.equals(currentUser.getUser().getAccount())) {
                        hideSoftKeyboard();
                        ToastManager.getInstance().showToast(activity, "账户名称修改成功", Toast.LENGTH_SHORT);
                    } else {
                        // The positive button hands the menu item and the validated name to
                        // AccountUpdateDialogListener; the negative button with a null listener
                        // only dismisses.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.tips)
                                .setMessage("账户名称设置成功，以后不能修改，确定设置为" + newAccount + "吗？")
                                .setPositiveButton(R.string.sure, new AccountUpdateDialogListener(this, item, newAccount))
                                .setNegativeButton(R.string.cancel, null).create();
                        alertDialog.show();
                    }
                }
                break;
            default:
                break;
        }
        // Every item, including done, also goes to the base class handling.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        int code = result.getCode();
        if (activity != null) {
            if (code == 0) {
                switch (requestCode) {
                    case initCode:
                        restoreViewState();
                        // The login user is read again before the new name is written onto it.
                        currentUser = getLoginUser();
                        if (currentUser != null && currentUser.getUser() != null) {
                            if (toolbar != null && toolbar.getMenu() != null) {
                                // Index 0 is the done item inflated in onResume; enabling it lets
                                // the user submit again.
                                MenuItem menuItem = toolbar.getMenu().getItem(0);
                                if (menuItem != null) menuItem.setEnabled(true);
                            }
                            ToastManager.getInstance().showToast(activity, "账户名称修改成功", Toast.LENGTH_SHORT);
                            // The stored name is taken from the edit field at response time.
                            currentUser.getUser().setAccount(accountEdit.getText().toString());
                            // Persists the updated user before going back.
                            saveLoginUser();
                            if (activity != null) activity.onBackPressed();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (requestCode) {
                    case initCode:
                        // The failure path also restores the view state and the done item, so the
                        // screen stays usable for a retry.
                        restoreViewState();
                        if (toolbar != null && toolbar.getMenu() != null) {
                            MenuItem menuItem = toolbar.getMenu().getItem(0);
                            if (menuItem != null) menuItem.setEnabled(true);
                        }
                        ToastManager.getInstance().showToast(activity, "账户名称修改失败", Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
