/*
 * Shows a dialog, built in code, that cannot be cancelled: a message, a "remember my choice"
 * checkbox and two buttons of equal width. The dialog is the click handler of both buttons and
 * passes each tap to one of two listeners. Either listener may be absent. The dialog never
 * dismisses itself, so after a tap it stays open until the listener acts.
 */
package com.yw01.lovefree.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asked when a new location fix is far from the location the user chose before: switch to the new
 * location or keep the old one, with a "remember" box. The listener gets the box state and this
 * dialog, and closes it. Built in code.
 */
public class LocationChangeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used for the switch button; retain carries the checkbox state at the time of the tap, not a
     * choice to keep the old location.
     */
    public interface OnChangeLocationListener {
        void onChangeLoactionButtonClick(boolean retain, Dialog dialog);
    }

    /**
     * Used for the keep button, with the same checkbox state.
     */
    public interface OnRetainLocationListener {
        void onRetainButtonClick(boolean retain, Dialog dialog);
    }

    /**
     * May be null; a tap on the switch button then does nothing.
     */
    private final OnChangeLocationListener changeListener;
    private final OnRetainLocationListener retainListener;
    private final CheckBox rememberBox;
    private final Button changeButton;
    private final Button retainButton;

    public LocationChangeDialog(Context context, OnChangeLocationListener changeListener, OnRetainLocationListener retainListener) {
        super(context);
        this.changeListener = changeListener;
        this.retainListener = retainListener;
        // Converts 16dp to pixels: at density 2.0 that gives 32px, and the bottom padding is half
        // of it, 16px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView messageView = new TextView(context);
        messageView.setText("您的位置发生了变化，是否切换到当前位置？");
        messageView.setTextSize(16);
        messageView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        rememberBox = new CheckBox(context);
        rememberBox.setText("记住我的选择");
        root.addView(rememberBox);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        retainButton = new Button(context);
        retainButton.setText("保持原位置");
        retainButton.setOnClickListener(this);
        // Width 0 with weight 1 on both buttons splits the row in half, whatever the length of
        // each label.
        buttons.addView(retainButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        changeButton = new Button(context);
        changeButton.setText("切换");
        changeButton.setOnClickListener(this);
        buttons.addView(changeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // Back and outside taps cannot close the dialog, so the user must use one of the two
        // buttons.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the two button fields.
        if (v == changeButton && changeListener != null) {
            changeListener.onChangeLoactionButtonClick(rememberBox.isChecked(), this);
        } else if (v == retainButton && retainListener != null) {
            retainListener.onRetainButtonClick(rememberBox.isChecked(), this);
        }
    }
}
