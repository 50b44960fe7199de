/*
 * Builds a settings row entirely in code: the constructor reads only android:text from the layout
 * for the title, then adds a weighted title, a single-line value text and a fixed arrow glyph in
 * one horizontal row. Only the value text changes afterwards, through the setter and getter.
 * Enabling or disabling the row passes the state down to the title and value texts.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: a title on the left (android:text in the layout), a value on the right
 * (setSettingItemCount) and an arrow. Built in code.
 */
public class SettingItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView countView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // This is 14dp converted to pixels for the current density (28px at density 2.0), applied
        // on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // A background already set from the layout attributes is kept, and only a row without one
        // gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        CharSequence title = null;
        if (attrs != null) {
            // Only android:text is requested, so index 0 is that attribute, and the array is
            // recycled right after reading it.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = array.getText(0);
            array.recycle();
        }

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleView.setText(title);
        // Width 0 with weight 1 lets the title take all the space left after the value and the
        // arrow.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        countView = new TextView(context);
        countView.setTextSize(14);
        countView.setTextColor(Color.GRAY);
        countView.setSingleLine(true);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrowView = new TextView(context);
        arrowView.setText(" >");
        arrowView.setTextColor(Color.GRAY);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSettingItemCount(String count) {
        countView.setText(count);
    }

    public String getSettingItemCount() {
        return countView.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the title and value follow the enabled state, and the arrow keeps its look.
        titleView.setEnabled(enabled);
        countView.setEnabled(enabled);
    }
}
