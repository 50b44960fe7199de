/*
 * Subclasses the platform NumberPicker and adds a switch that turns zero-padded display on or off.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Number wheel of the picker dialogs; setDataFormat(true) shows values with two digits (05).
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataFormat(boolean twoDigits) {
        // A null formatter brings back the platform's plain number display.
        setFormatter(twoDigits ? new TwoDigitFormatter() : null);
    }

    private static class TwoDigitFormatter implements Formatter {
        @Override
        public String format(int value) {
            // Only values from 0 to 9 get a leading zero: 7 becomes "07", while 12 stays "12" and
            // -3 stays "-3".
            return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
        }
    }
}
