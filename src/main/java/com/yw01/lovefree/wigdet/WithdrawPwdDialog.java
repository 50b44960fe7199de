/*
 * Password entry dialog for withdrawals. The constructor inflates the layout, makes the close icon
 * dismiss the dialog, and sends a complete grid entry through WithdrawPwdChangeListener to
 * inputListener. Callers set the message and amount text, register the listener and show the
 * dialog.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.wigdet.payment.GridPasswordView;

public class WithdrawPwdDialog extends BaseDialog {
    private ImageView closeImageView;
    private GridPasswordView passwordView;
    private TextView messageView;
    private TextView amountView;
    /**
     * Package-private so that WithdrawPwdChangeListener can read it; null means a finished entry
     * is ignored.
     */
    InputDoneListener inputListener;

    public interface InputDoneListener {
        void inputDone(String str);
    }

    public WithdrawPwdDialog(Context context) {
        super(context);
        setContentView(R.layout.fragment_withdraw_pwd_dialog);
        initViews();
    }

    private void initViews() {
        this.closeImageView = (ImageView) findViewById(R.id.closeImageView);
        this.passwordView = (GridPasswordView) findViewById(R.id.payPasswordView);
        this.messageView = (TextView) findViewById(R.id.messageView);
        this.amountView = (TextView) findViewById(R.id.totalPayPriceView);
        this.closeImageView.setOnClickListener(new WithdrawCloseClickListener(this));
        this.passwordView.setOnPasswordChangedListener(new WithdrawPwdChangeListener(this));
    }

    public void setOnInputListener(InputDoneListener listener) {
        this.inputListener = listener;
    }

    public void setOperateText(String str) {
        this.messageView.setText(str);
    }

    public void setAmount(String str) {
        // Puts the fullwidth yen sign U+FFE5 before the text as given, so "12.50" is shown after
        // that sign with no reformatting.
        this.amountView.setText("\uffe5" + str);
    }

    // Each time the dialog is shown the previous input is cleared.
    @Override
    public void show() {
        super.show();
        this.passwordView.clearPassword();
    }

    public void showSoftKeyboard() {
        // Passes the request to the grid's forceInputViewGetFocus; call it after show, since show
        // clears the grid.
        this.passwordView.forceInputViewGetFocus();
    }
}
