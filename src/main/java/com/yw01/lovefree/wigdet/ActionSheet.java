/*
 * Builds a bottom-anchored, full-width sheet in code: a white block of option rows separated by
 * 1-pixel dividers, then a separate cancel row below a gap. Each option row carries its index as a
 * tag, and onClick uses that tag to tell options from cancel. An option click goes to whichever
 * listener the constructor stored and leaves the sheet open, while cancel, which has no tag,
 * dismisses it. The window background is made transparent so the root's padding shows as a margin
 * around the white blocks.
 */
package com.yw01.lovefree.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet of options with a cancel row. A click on an option reports its position to the
 * listener; the listener dismisses the sheet itself. Cancel only dismisses. Built in code.
 */
public class ActionSheet extends Dialog implements View.OnClickListener {

    /**
     * Gets only the position, so a caller using this form must keep its own reference to the sheet
     * in order to dismiss it.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    /**
     * Gets the sheet as well, so the callback can dismiss it directly.
     */
    public interface PositionClickListener {
        void onPositionClick(int position, ActionSheet sheet);
    }

    /**
     * Each constructor sets one of these two and leaves the other null; onClick checks this one
     * first, and a null listener makes option clicks do nothing.
     */
    private OnPositionClickListener onPositionClickListener;
    private PositionClickListener positionClickListener;

    public ActionSheet(Context context, String[] items, OnPositionClickListener listener) {
        super(context);
        this.onPositionClickListener = listener;
        init(context, items);
    }

    public ActionSheet(Context context, String[] items, PositionClickListener listener) {
        super(context);
        this.positionClickListener = listener;
        init(context, items);
    }

    /**
     * Null or empty items give a sheet with only the cancel row.
     */
    private void init(Context context, String[] items) {
        // Must run before the setContentView below, since Android rejects window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted to pixels, e.g. density 2 gives 96-pixel rows and a 16-pixel
        // gap.
        int rowHeight = (int) (48 * density);
        int gap = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackgroundColor(Color.WHITE);
        for (int i = 0; items != null && i < items.length; i++) {
            // Dividers go only between rows, so three items get two dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.LTGRAY);
                options.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView option = createRow(context, items[i], Color.rgb(0x33, 0x33, 0x33));
            // The Integer tag is both the position reported on click and what marks this view as
            // an option in onClick.
            option.setTag(i);
            option.setOnClickListener(this);
            options.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        root.addView(options, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow(context, "取消", Color.rgb(0xE5, 0x39, 0x35));
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(this);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
        cancelParams.topMargin = gap;
        root.addView(cancel, cancelParams);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createRow(Context context, String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setClickable(true);
        return row;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only the cancel row lacks an Integer tag, so this branch is the cancel path.
        if (!(tag instanceof Integer)) {
            dismiss();
            return;
        }
        int position = (Integer) tag;
        if (onPositionClickListener != null) {
            onPositionClickListener.onPositionClick(position);
        } else if (positionClickListener != null) {
            positionClickListener.onPositionClick(position, this);
        }
    }
}
