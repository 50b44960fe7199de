/*
 * ScrollView that takes over a touch gesture once the finger has moved vertically farther than the
 * system touch slop from where it went down. After that, its children stop getting the gesture and
 * the ScrollView handles it.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    private int touchSlop = 0;
    private int downY = 0;

    public NestedScrollView(Context context) {
        super(context);
        init(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                // The distance is measured from the down point, not from the previous move.
                // Example: slop 8, down at y 100: a move to 109 gives 9 and intercepts, while a
                // move to 105 gives 5 and is left to ScrollView.
                int dy = Math.abs((int) (moveY - downY));
                //如果移动的位移大于系统分发事件最小位移，执行自己的逻辑
                if (dy > touchSlop) {
                    return true;
                }
                break;
        }
        //否则交给super类处理
        return super.onInterceptTouchEvent(ev);
    }
}
