package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that takes at most MAX_LENGTH characters (unless the layout sets android:maxLength).
 */
public class LimitTextSizeEdit extends EditText {
    public static final int MAX_LENGTH = 140;

    public LimitTextSizeEdit(Context context) {
        this(context, null);
    }

    public LimitTextSizeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getFilters().length == 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        }
    }

    /** The text typed, without leading and trailing blanks. */
    public String getLimitEditText() {
        return getText().toString().trim();
    }
}
