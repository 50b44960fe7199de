/*
 * A grid view that measures its height to fit all of its rows, so it does not scroll inside a
 * scrolling parent. It also passes each size change to an optional listener before the normal size
 * handling runs.
 */
package com.yw01.lovefree.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AutoSizeGridView extends GridView {

	public AutoSizeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSizeGridView(Context context) {
		super(context);
	}

	public interface OnSizeChangeListener {
		public void onChange(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangeListener sizeChangeListener;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeChangeListener != null)
			sizeChangeListener.onChange(w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the
		// largest size that fits; AT_MOST with that bound lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setOnSizeChangListener(OnSizeChangeListener listener) {
		this.sizeChangeListener = listener;
	}
}
