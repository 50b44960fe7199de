/*
 * Builds a white toolbar whose height is the theme's action bar size, holding a back button at the
 * start and a centered title, both created in code. Both constructors run initToolbar, which
 * creates the two TextViews. The overrides then change the title's text and color or the
 * navigation icon on those views. The listener given to setOnNavigationClickListener is only
 * stored in navigationListener here, while clicks on the button go to a BackClickListener built
 * around this toolbar.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.DisplayUtils;

public class HTToolbar extends AbsToolbar {
    private TextView navigationButton;
    private TextView titleView;

    OnNavigationClickListener navigationListener;
    public HTToolbar(Context context) {
        super(context);
        initToolbar(context);
    }

    public HTToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initToolbar(context);
    }

    private void initToolbar(Context context) {
        // Removes the content insets so the navigation button can sit right at the start edge.
        setContentInsetsAbsolute(0,0);
        setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextAppearance(getContext(), R.style.ToolbarTitleStyle);
        TypedValue typedValue = new TypedValue();
        // Resolves actionBarSize from the theme, then reads it back through obtainStyledAttributes
        // to get a pixel size; if it cannot be read, height falls back to -1, which as a layout
        // height means MATCH_PARENT.
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        int[] textSizeAttr = new int[]{
                android.R.attr.actionBarSize
        };
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, textSizeAttr);
        int height = typedArray.getDimensionPixelSize(0, -1);
        typedArray.recycle();
        LayoutParams layoutParams = new LayoutParams(-1,
                height);
        setLayoutParams(layoutParams);

        navigationButton = new TextView(context);
        // 60dp wide and full height, limited to between 56dp and 100dp, with the icon padded 10dp
        // from the start.
        LayoutParams params = new LayoutParams(DisplayUtils.dip2px(60),
                -1);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        navigationButton.setLayoutParams(params);
        navigationButton.setClickable(true);
        navigationButton.setPadding(DisplayUtils.dip2px(10),0,0,0);
        navigationButton.setMinWidth(DisplayUtils.dip2px(56));
        navigationButton.setMaxWidth(DisplayUtils.dip2px(100));

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.return_btn);
        if (drawable != null) {
            // setCompoundDrawables needs bounds already set on the drawable, so the drawable's
            // minimum size is used as its bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        navigationButton.setCompoundDrawables(drawable,null,null,null);
        navigationButton.setOnClickListener(new BackClickListener(this));
        addView(navigationButton);

        titleView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(-1,
                -2);
        titleParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(titleParams);

        // Dip units keep the title size fixed regardless of the user's font-size setting, unlike
        // sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        titleView.setTextColor(getResources().getColor(R.color.theme_text_color));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);

    }


    @Override
    public void setOnNavigationClickListener(OnNavigationClickListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(@StringRes int res) {
        titleView.setText(getResources().getString(res));
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setNavigationDrawable(@DrawableRes int navigationDrawable) {
        // Applies the same bounds handling as the default back icon in initToolbar before
        // replacing the start drawable.
        Drawable drawable = getContext().getResources().getDrawable(navigationDrawable);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        navigationButton.setCompoundDrawables(drawable,null,null,null);
    }
}
