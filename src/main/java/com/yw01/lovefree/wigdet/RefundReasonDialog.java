/*
 * Dialog that collects a refund reason. The constructor inflates the layout, wires the close and
 * send buttons to onClick, and shows the hint in the input. Send passes the dialog and the entered
 * text to the listener, which decides whether to dismiss; close only dismisses.
 */
package com.yw01.lovefree.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.ToastManager;

public class RefundReasonDialog extends BaseDialog implements View.OnClickListener {
    private EditText reasonInput;
    private OnSendMessageListener sendListener;
    private String hint;

    public interface OnSendMessageListener {
        void onSendMessageOnClick(Dialog dialog, String str);
    }

    public RefundReasonDialog(Context context, String hint, OnSendMessageListener listener) {
        super(context);
        this.hint = hint;
        setOnSendMessageOnClickListener(listener);
        // The hint must be stored before initViews runs, because initViews copies it into the
        // input.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_input_refund_reason_layout);
        findViewById(R.id.refund_reason_close_btn).setOnClickListener(this);
        this.reasonInput = (EditText) findViewById(R.id.inputRefundReasonView);
        this.reasonInput.setHint(this.hint);
        findViewById(R.id.sendMessageBtn).setOnClickListener(this);
    }

    public void setOnSendMessageOnClickListener(OnSendMessageListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_reason_close_btn:
                dismiss();
                return;
            case R.id.sendMessageBtn:
                // Without a listener, send does nothing, and the text is not even checked.
                if (this.sendListener != null) {
                    // The text is not trimmed, so a reason of only spaces counts as non-empty and
                    // is sent.
                    String reason = this.reasonInput.getText().toString();
                    // An empty reason shows the hint as a toast instead of sending.
                    if (TextUtils.isEmpty(reason)) {
                        ToastManager.getInstance().showToast(getContext(), this.hint);
                        return;
                    } else {
                        this.sendListener.onSendMessageOnClick(this, reason);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
