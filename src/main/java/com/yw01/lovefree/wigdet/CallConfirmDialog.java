/*
 * Shows a centered message above a row of two equal-width buttons, negative on the left and
 * positive on the right, all built in the constructor. Either button hands this dialog and its
 * DialogInterface button constant to the matching listener and then dismisses the dialog; a click
 * with a null listener still dismisses. The setters only change the labels and text colour of the
 * two buttons after construction.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message with a positive and a negative button. A click calls the button's listener (which
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) and closes the dialog. Built in code.
 */
public class CallConfirmDialog extends BaseDialog implements View.OnClickListener {
    private final Button positiveButton;
    private final Button negativeButton;
    private final DialogInterface.OnClickListener positiveListener;
    private final DialogInterface.OnClickListener negativeListener;

    public CallConfirmDialog(Context context, String message, DialogInterface.OnClickListener positiveListener,
                             DialogInterface.OnClickListener negativeListener) {
        // BaseDialog's constructor drops the title feature, which has to happen before the
        // setContentView at the end.
        super(context);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        // 16dp in pixels; the message gets twice that above and below, e.g. 64 pixels at density
        // 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(16);
        messageView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding * 2, padding, padding * 2);
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setText("取消");
        negativeButton.setOnClickListener(this);
        // Width 0 with weight 1 on both buttons splits the row in half, whatever the label
        // lengths.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        positiveButton.setOnClickListener(this);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * Replaces the default label from the constructor; it works before or after show, because the
     * button exists from construction on.
     */
    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
    }

    public void setButtonTextColor(int color) {
        positiveButton.setTextColor(color);
        negativeButton.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity, so only the two buttons created here can trigger a
        // listener.
        if (v == positiveButton && positiveListener != null) {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else if (v == negativeButton && negativeListener != null) {
            negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        // Runs for every click and after the listener, so the listener still sees a showing
        // dialog.
        dismiss();
    }
}
