package com.yw01.lovefree.ui.customeview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 下拉刷新回调
 */
public interface PullToRefreshCallbacks {
	
	/**
	 * RefreshAdapter passes only data positions to getBaseItemViewType and onBindBaseViewHolder.
	 * It never sends view type -100, which is reserved for the footer, to onCreateBaseViewHolder.
	 */
	public void onRefreshing();
	/**
	 * 是否固定置顶布局
	 * 
	 * @param viewType
	 * @return
	 */
	public boolean isPinnedViewType(int viewType);
	/**
	 * 返回用户自定义布局ViewHolder，相当于Adapter的OnCreateViewHolder
	 * 
	 * @param parent
	 * @param viewType
	 * @return
	 */
	public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);
	/**
	 * 获取用户自定义布局type，相当于Adapter的getItemViewType
	 * 
	 * @param position
	 * @return
	 */
    public int getBaseItemViewType(int position);
    /**
     * 相当于Adapter的onBindViewHolder
     * 
     * @param holder
     * @param position
     */
	public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position);
	
	/**
	 * 加载更多
	 */
    public void onLoadMore();

}
