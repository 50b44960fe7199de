/*
 * Opens ActivityPayPassword from the withdraw fragment's activity and then dismisses the
 * fragment's no-pay-password dialog.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

class WithdrawPasswordClickListener implements View.OnClickListener{

    final FragmentWithdraw2 withdrawFragment;

    WithdrawPasswordClickListener(FragmentWithdraw2 withdrawFragment) {
        this.withdrawFragment = withdrawFragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到支付密码页面
        Intent intent = new Intent(withdrawFragment.activity, ActivityPayPassword.class);
        withdrawFragment.startActivity(intent);
        // The dialog is dismissed only after startActivity has been called.
        withdrawFragment.noPayPwdDialog.dismiss();
    }

}
