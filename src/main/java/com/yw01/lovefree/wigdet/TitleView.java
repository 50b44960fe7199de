/*
 * A custom title bar that inflates view_title into itself and keeps references to the root
 * container, the navigation text, the middle title and the right menu text. Screens then call its
 * setters to change text, icons, colours, visibility and sizes. A tap on the navigation text calls
 * onBackPressed on the host Activity, and a tap on the right menu goes to whatever listener was
 * last stored. The right menu starts hidden until a setToolBarRightMenu or setToolBarRightMenuIcon
 * call shows it. The middle area can be replaced by a caller's own view.
 */
package com.yw01.lovefree.wigdet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.util.DisplayUtils;
import com.yw01.lovefree.util.StringUtils;

/**
 * 自定义的标题
 */
public class TitleView extends RelativeLayout implements
		Toolbar.OnMenuItemClickListener, View.OnClickListener {

	/**
	 * Root of the inflated layout; setToolbarBackgroundColor and setToolBarHeight act on it.
	 */
	private RelativeLayout container;
	protected RelativeLayout middleContainer;
	protected TextView middleTitleText;
	protected TextView navigationText;
	public TextView rightMenuText;
    /**
     * Used for back navigation in onClick and for resolving string resources in
     * setToolbarMiddleTitle(int).
     */
    protected Context context;
	protected View middleTitleContainer;
	/**
	 * Read on each right-menu tap; while it is null, such taps do nothing.
	 */
	private OnClickListener rightMenuClickListener;
	private OnClickListener titleClickListener;

	public TitleView(Context context) {
		super(context);
		initView(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * All three constructors call this, and every setter dereferences the fields it assigns, so it
	 * must run before any setter.
	 */
	private void initView(Context context) {
		this.context = context;
		// Passing this as the root attaches the layout's children to this view, so view is this
		// bar itself.
		View view = View.inflate(context, R.layout.view_title, this);
		container = (RelativeLayout) view.findViewById(R.id.rl_container);

		middleContainer = (RelativeLayout) view.findViewById(R.id.toolbarMiddleView);
		middleTitleText = (TextView) view.findViewById(R.id.toolbarMiddleTittle);
		middleTitleContainer = view.findViewById(R.id.middleTitleContainer);
		navigationText = (TextView) view.findViewById(R.id.toolbarNavigation);
		rightMenuText = (TextView) view.findViewById(R.id.toolbarRightMenu);
		// Both texts send clicks to onClick, which tells them apart by identity.
		navigationText.setOnClickListener(this);
		rightMenuText.setOnClickListener(this);
		// The right menu starts hidden: the text is GONE and its container is INVISIBLE, when the
		// layout has that container.
		rightMenuText.setVisibility(View.GONE);
		View menuContainer = findViewById(R.id.toolbarRightMenuContainer);
		if(menuContainer != null){
			menuContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The right menu's tap goes to the listener a screen set for it; the navigation tap is back.
		if (v == rightMenuText && rightMenuClickListener != null) {
			rightMenuClickListener.onClick(v);
		} else if (v == navigationText && context instanceof Activity) {
			((Activity) context).onBackPressed();
		}
	}

	/**
	 *设置右上角的选项
	 * @param isVisiable
	 */
	public void toobarRightMenuVisiable(boolean isVisiable) {
		// INVISIBLE rather than GONE, so the hidden menu still takes its space.
		rightMenuText.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.toolbarRightMenuContainer).setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置右上角选项的点击事件
	 * @param listener
	 */
	public void setOnRightMenuClickListener(OnClickListener listener) {
		this.rightMenuClickListener = listener;
	}
	/**
	 * 设置右上角的选项
	 * @param isVisiable
	 * @param text
	 * @param listener
	 */
	public void setToolBarRightMenu(boolean isVisiable, String text, OnClickListener listener) {
		// The text size is reset to 14 sp on each call; a null listener keeps the listener stored
		// before.
		toobarRightMenuVisiable(isVisiable);
		rightMenuText.setText(text);
		rightMenuText.setTextSize(14);
		if (listener != null)
			setOnRightMenuClickListener(listener);
	}
	/**
	 * 设置右上角的选项
	 * @param text
	 * @param listener
	 */
	public void setToolBarRightMenu(String text, OnClickListener listener) {
		setToolBarRightMenu(true, text, listener);
	}
	/**
	 * 设置右上角的图标
	 * @param drawableResource
	 * @param listener
	 */
	public void setToolBarRightMenuIcon(int drawableResource, OnClickListener listener) {
		// Text is cleared and the icon goes in the right compound slot; setCompoundDrawables needs
		// bounds, so they are set to the drawable's minimum size. Unlike setToolBarRightMenu, a
		// null listener here replaces the stored one.
		rightMenuText.setVisibility(View.VISIBLE);
		findViewById(R.id.toolbarRightMenuContainer).setVisibility(View.VISIBLE);
		rightMenuText.setText("");
		Drawable drawable = getResources().getDrawable(drawableResource);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rightMenuText.setCompoundDrawables(null, null, drawable, null);
		setOnRightMenuClickListener(listener);
	}

	// 设置导航图标
	public void setToolbarNavifation(int drawableResource) {
		// Resource ids are positive, so passing 0 (or less) removes the left icon instead of
		// loading one.
		if (drawableResource > 0) {
			Drawable drawable = getResources().getDrawable(drawableResource);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				navigationText.setCompoundDrawables(drawable, null, null, null);
			}
		} else {
			navigationText.setCompoundDrawables(null, null, null, null);
		}
	}

	// 设置导航文本
	public void setToolbarNavifation(String title) {
		navigationText.setText(title);
	}

	// 导航文本颜色
	public void setToolbarNavifationTextColor(int color) {
		navigationText.setTextColor(color);
	}

	// 设置导航背景色
	public void setToolbarBackgroundColor(int colorResouce) {
		// Takes a colour resource id and resolves it through getColor, while
		// setToolbarNavifationTextColor takes a colour value itself.
		container.setBackgroundColor(getResources().getColor(colorResouce));
	}

	// 返回键是否显示
	public void setToolbarNavifationVisible(boolean isVisible) {
		// INVISIBLE keeps the back button's space.
		navigationText.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	// 设置中间标题是否显示
	public void setToolbarMiddleTittleVisibility(int visibility) {
		middleTitleText.setVisibility(visibility);
	}

	/**
	 * 设置中间标题
	 * @param tittle
	 */
	public void setToolbarMiddleTitle(String tittle) {
		String text = StringUtils.isEmpty(tittle) ? "" : tittle;
		middleTitleText.setText(text);
	}

	/**
	 * 设置中间的标题
	 * @param tittle
	 * @param icon
	 */
	public void setToolbarMiddleTitle(String tittle, int icon) {
		setToolbarMiddleTitle(tittle);
	}
	
	/**
	 * 设置中间的标题和标题点击的事件
	 * @param tittle
	 * @param icon
	 * @param clickListener
	 */
	public void setToolbarMiddleTitle(String tittle, int icon, View.OnClickListener clickListener) {
		setToolbarMiddleTitle(tittle);
		setOnToobarTitleClickListener(clickListener);
	}
	
	/**
	 * 中间标题点击
	 * @param listener
	 */
	public void setOnToobarTitleClickListener(OnClickListener listener){
		// The listener is set straight on middleTitleText, and passing null clears it.
		this.titleClickListener = listener;
		middleTitleText.setOnClickListener(listener);
	}

	public void setToolbarMiddleTitle(int resourceId) {
		setToolbarMiddleTitle(context.getString(resourceId));
	}
	
	public void setCustomToolbarMiddleView(View view){
		// Old views are removed first, so the middle container holds just one custom view, centred
		// by the CENTER_IN_PARENT rule.
		middleContainer.removeAllViews();
	    LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		view.setLayoutParams(params);
		middleContainer.addView(view);
	}
	public void setCustomToolbarMiddleView(View view,int left, int top, int right, int bottom){
		middleContainer.removeAllViews();
	    LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		// Margins are given in dp and turned into pixels by DisplayUtils.dip2px; when all four are
		// 0, the default zero margins stay. For example, (view, 10, 0, 10, 0) insets it 10 dp on
		// each side.
		if(left != 0 || top != 0 || right != 0 || bottom != 0){
			params.setMargins(DisplayUtils.dip2px(left), DisplayUtils.dip2px(top), DisplayUtils.dip2px(right), DisplayUtils.dip2px(bottom));
		}
		view.setLayoutParams(params);
		middleContainer.addView(view);
	}
	public void setCustomToolbarMiddleViewVisibility(int visiable){
		middleContainer.setVisibility(visiable);
	}

	public void setToolbarVisibility(boolean isVisible) {
		if (isVisible) {
			setVisibility(View.VISIBLE);
		} else {
			// GONE takes the whole bar out of layout, not just hides it.
			setVisibility(View.GONE);
		}
	}

	public void setToolbarDividerVisibility(boolean isVisible) {
		View divider = findViewById(R.id.toolbarDivider);
		if (isVisible) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}
	}

	public void setToolBarHeight(int dp) {
		if (container != null) {
			// New params replace any existing ones: full width, with the height in dp turned into
			// pixels.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(dp));
			container.setLayoutParams(params);
		}
	}
	public void setToolbarMiddleTittleWidth(int dp){
		if(middleTitleContainer != null){
			// The same dp margin goes on both sides; for example, 60 leaves the title area the
			// width of the bar less 120 dp.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.setMargins(DisplayUtils.dp2px(dp), 0, DisplayUtils.dp2px(dp), 0);
			middleTitleContainer.setLayoutParams(params);
		}
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returning false reports that the menu item click was not handled.
		return false;
	}
}
