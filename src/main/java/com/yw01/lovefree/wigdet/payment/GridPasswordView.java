/*
 * Lays a numeric EditText with transparent text and no cursor over a row of six bordered boxes.
 * Both sit in a FrameLayout at the same 44dp height, so taps and typing reach the field while the
 * boxes mirror it. The view is the field's own TextWatcher. afterTextChanged redraws the boxes and
 * then notifies the single listener, so a change made in code, such as clearPassword, is reported
 * just like typing. The field's text is the only place the password is stored.
 */
package com.yw01.lovefree.wigdet.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit payment password entry: six boxes that show a dot per digit typed. Every change is
 * reported with onTextChanged/onChanged; when the sixth digit is typed onInputFinish/onMaxLength
 * get the whole password. Built in code: the digits go into a transparent field over the boxes.
 */
public class GridPasswordView extends FrameLayout implements TextWatcher {
    /**
     * One constant sets the number of boxes, the length filter and the completion check, so
     * changing it keeps all three in step.
     */
    public static final int PASSWORD_LENGTH = 6;

    /**
     * Listeners override the callbacks they need.
     */
    public interface OnPasswordChangedListener {
        /** The password as typed so far. */
        default void onTextChanged(String psw) {
        }

        /** Same moment as onTextChanged. */
        default void onChanged(String psw) {
        }

        /** All six digits are typed. */
        default void onInputFinish(String psw) {
        }

        /** Same moment as onInputFinish. */
        default void onMaxLength(String psw) {
        }
    }

    private final EditText inputView;
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 44dp to pixels; this gives both the row height and the input field height, so
        // the field covers the boxes exactly.
        int boxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.GRAY);
            box.setBackgroundDrawable(border);
            boxes[i] = box;
            // Width 0 with weight 1 gives all six boxes the same width across the row.
            boxRow.addView(box, new LinearLayout.LayoutParams(0, boxSize, 1));
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops input at six characters, so the completion check never sees longer
        // text.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text hides the typed digits; the boxes show only dots.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.addTextChangedListener(this);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void clearPassword() {
        // Setting the text triggers afterTextChanged, which blanks every box and reports an empty
        // string to the listener.
        inputView.setText("");
    }

    /** Puts the cursor in the field and opens the number keyboard. */
    public void forceInputViewGetFocus() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        // The field must hold focus before showSoftInput, because the keyboard is shown for the
        // focused view.
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner field is disabled too, so a disabled view also blocks typing.
        inputView.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // All six boxes are rewritten each time, so a deletion clears the boxes at the end:
            // "123" fills boxes 0 to 2 and blanks 3 to 5.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        if (listener != null) {
            listener.onTextChanged(password);
            listener.onChanged(password);
            // The check is for exact equality, so completion fires again each time the text
            // returns to six digits, for example after deleting the last digit and typing it
            // again.
            if (password.length() == PASSWORD_LENGTH) {
                listener.onInputFinish(password);
                listener.onMaxLength(password);
            }
        }
    }
}
