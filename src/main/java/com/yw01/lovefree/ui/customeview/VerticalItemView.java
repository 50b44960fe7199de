/*
 * Layout showing a title above a list of text lines, with optional top and bottom dividers. init
 * inflates the layout into this view and reads the VerticalItemView style attributes: divider and
 * title visibility, title and content colors, numbering, and title text. setContent later fills
 * the inner list with a ContentAdapter. That adapter draws each line in the content color and,
 * when indexed, adds its 1-based number.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.adapter.CommonViewHolder;
import com.yw01.lovefree.util.StringUtils;

public class VerticalItemView extends RelativeLayout {
	
	/** 标题 */
	private TextView titleView;
	
	/** 底部分割线 */
	private View bottomDivider;
	
	/** 内容列表 */
	private ListViewInScroll contentList;
	
	/** 内容文字颜色 */
	private int contentColor;
	
	/** 是否在内容前加序号 */
	private boolean indexed;
	
	public VerticalItemView(Context context) {
		// A null attribute set means every attribute falls back to its default below.
		super(context, null);
		init(null, 0);
	}

	public VerticalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		View rootView = inflate(getContext(), R.layout.vertical_item_view_layout, this);
		titleView = (TextView) rootView.findViewById(R.id.verticalItemTitle);
		contentList = (ListViewInScroll) rootView.findViewById(R.id.verticalItemContent);
		View topDivider = rootView.findViewById(R.id.topDivider);
		bottomDivider = rootView.findViewById(R.id.bottomDivider);
		// Values are read by index into the styleable array, so the indices must follow the order
		// of the declared attributes.
		final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VerticalItemView, defStyle, 0);
		final boolean showTopDivider = a.getBoolean(0, true);
		final boolean showBottomDivider = a.getBoolean(1, true);
		final boolean showTitle = a.getBoolean(4, true);
		final int titleColor = a.getColor(5, getResources().getColor(R.color.light_black));
		contentColor = a.getColor(6, getResources().getColor(R.color.black));
		indexed = a.getBoolean(3, false);
		String title = a.getString(2);
		// Every value is copied out before the TypedArray is recycled, since it cannot be read
		// afterwards.
		a.recycle();
		
		topDivider.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
		bottomDivider.setVisibility(showBottomDivider ? VISIBLE : GONE);
		// A missing or empty title shows the no_input string instead.
		title = StringUtils.isEmpty(title) ? getResources().getString(R.string.no_input) : title;
		titleView.setText(title);
		titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		setTitleColor(titleColor);
	}
	
	public void setTitleColor(int color){
		titleView.setTextColor(color);
	}
	
	/**
	 * A single string becomes a one-row list; an empty one leaves the list and its visibility as
	 * they were.
	 */
	public void setContent(String _content){
		if(!StringUtils.isEmpty(_content)){
			contentList.setAdapter(new ContentAdapter(getContext(), new String[]{_content}));
			contentList.setVisibility(View.VISIBLE);
		}
	}
	
	public void setBottomDividerVisibility(boolean visibility){
		bottomDivider.setVisibility(visibility ? View.VISIBLE:View.GONE);
	}
	
	/**
	 * Only the first entry is tested for emptiness; later empty strings still get rows.
	 */
	public void setContent(String[] _contents){
		if(_contents == null 
				|| _contents.length == 0
				|| StringUtils.isEmpty(_contents[0]))
			return;
		contentList.setAdapter(new ContentAdapter(getContext(), _contents));
		contentList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Inner class, so getView reads the enclosing view's current contentColor and indexed each
	 * time a row is drawn.
	 */
	class ContentAdapter extends ArrayAdapter<String>{

		public ContentAdapter(Context context, String[] objects) {
			// Resource id 0 is passed because getView inflates its own row layout.
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommonViewHolder holder = CommonViewHolder.getViewHolder(getContext(), convertView, parent, R.layout.vertical_item_view_list_item_layout, position);
			TextView titleInnerView = (TextView) holder.getView(R.id.textView);
			titleInnerView.setTextColor(contentColor);
			if(indexed){
				// With indexed set, the third entry "tea" is shown as "3.tea".
				titleInnerView.setText((position+1 )+ "."+getItem(position));
			}else{
				titleInnerView.setText(getItem(position));
			}
			return holder.getConvertView();
		}
	}
}
