/*
 * Opens a confirm dialog when a card in FragmentCreditCardShow is long-pressed. One
 * CardDeleteConfirmListener is attached to both buttons and tells them apart by the button code it
 * receives.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.yw01.lovefree.R;

class CardLongClickListener implements View.OnLongClickListener {
    final FragmentCreditCardShow fragment;

    CardLongClickListener(FragmentCreditCardShow fragmentCreditCardShow) {
        this.fragment = fragmentCreditCardShow;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogInterface.OnClickListener listener = new CardDeleteConfirmListener(CardLongClickListener.this);
        new AlertDialog.Builder(fragment.activity).setTitle(R.string.tips).
                setMessage("确定要删除银行卡吗？").setPositiveButton(R.string.sure, listener).
                setNegativeButton(R.string.cancel, listener).create().show();
        // Returning false reports the long click as not consumed, so the framework may still treat
        // the release as an ordinary click.
        return false;
    }
}
