package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * Toolbar of the activity.ActivityBaseCompat screens: its own title and navigation button, whose
 * clicks go to an OnNavigationClickListener.
 */
public abstract class AbsToolbar extends Toolbar {

    public interface OnNavigationClickListener {
        void onNavigationClick(View view);
    }

    public AbsToolbar(Context context) {
        super(context);
    }

    public AbsToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setOnNavigationClickListener(OnNavigationClickListener listener);

    public abstract void setTitleColor(int color);

    public abstract void setNavigationDrawable(int navigationDrawable);
}
