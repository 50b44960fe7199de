/*
 * Builds a horizontal input bar in code: a text field that grows to three lines and takes the free
 * width, followed by a fixed-size button labelled "发送". The view registers itself as the button's
 * click listener and passes each click on to one OnButttonClickListener, and that listener then
 * reads the text.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input bar: a text field and a send button. A click on the button is reported to the listener,
 * which reads the text with getContent. Built in code.
 */
public class EditButtonView extends LinearLayout implements View.OnClickListener {

    /**
     * The callback carries no data, so a listener reads the text itself through getContent or
     * getEditText.
     */
    public interface OnButttonClickListener {
        void onButttonClick();
    }

    /** Same callback, for listeners that send a reply to one comment. */
    public interface ButtonClickListener extends OnButttonClickListener {
    }

    private final EditText editText;
    private final Button button;
    /**
     * There is at most one listener; it may be null, in which case clicks are dropped.
     */
    private OnButttonClickListener listener;

    public EditButtonView(Context context) {
        this(context, null);
    }

    public EditButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 6dp turned into pixels and truncated, for example 6 × 2.0 density gives
        // 12 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // A background set from a layout attribute is kept, and the light grey is only a fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        }

        editText = new EditText(context);
        editText.setTextSize(14);
        editText.setMaxLines(3);
        // Width 0 with weight 1 gives the field all the width the button leaves over.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        button = new Button(context);
        button.setText("发送");
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnEditTextButtonViewClickListener(OnButttonClickListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public void setContent(String content) {
        editText.setText(content);
        // Puts the cursor after the new text, so typing goes on at its end.
        editText.setSelection(editText.getText().length());
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButttonClick();
        }
    }
}
