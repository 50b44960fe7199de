/*
 * Pull-to-refresh list of nearby places for FragmentMap, with a single row type. Binding reads
 * each row from the fragment's poiListView data and marks the row at selectedPoiIndex. Load-more
 * and refresh both call searchNearbyPois only while the fragment's isLoading flag is false, and
 * each sets that flag first, so a second request cannot start while one is running.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

class PoiAdapter extends PullToRefreshRecyclerView<PoiItem> {
	final FragmentMap map;

	PoiAdapter(FragmentMap map, Context context) {
		super(context);
		this.map = map;
	}

	@Override
	public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, final int idx) {
		TextView locationView = (TextView) holder.itemView.findViewById(R.id.locationView);
		View choosedImageView = holder.itemView.findViewById(R.id.choosedImageView);
		TextView detailAddressView = (TextView) holder.itemView.findViewById(R.id.detailAddressView);
		// A fresh listener on each bind takes the position idx from the current bind.
		holder.itemView
				.setOnClickListener(new PoiItemClickListener(this, choosedImageView, idx));

		// Both branches set visibility because a recycled row may still show an earlier selection
		// marker.
		if (this.map.selectedPoiIndex == idx) {
			choosedImageView.setVisibility(View.VISIBLE);
		} else {
			choosedImageView.setVisibility(View.INVISIBLE);
		}

		PoiItem poiItem = (PoiItem) this.map.poiListView.getDatas().get(idx);

		String snippet = poiItem.getSnippet();
		LogUtils.info(this.map.tag, "  snippet = " + snippet + "  " + poiItem.getAdCode());
		String province = poiItem.getProvinceName();
		if (StringUtils.isEmpty(province)) {
			province = "";
		}
		String cityName = poiItem.getCityName();
		if (StringUtils.isEmpty(cityName)) {
			cityName = "";
		}
		detailAddressView.setText(snippet);
		// A row with an empty snippet is hidden; a shown row gets its scaleY reset to 1.
		if (StringUtils.isEmpty(snippet)) {
			holder.itemView.setVisibility(View.GONE);
		} else {
			ViewCompat.setScaleY(holder.itemView, 1.0F);
			holder.itemView.setVisibility(View.VISIBLE);
		}
		// Example: province "A", empty city and ad name "B" show "AB", because empty parts were
		// replaced by "" above.
		locationView.setText(province + cityName + poiItem.getAdName());
	}

	@Override
	public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.map_search_nearby_view_item, parent, false);
		return new PoiViewHolder(this, itemView);
	}

	@Override
	public int getBaseItemViewType(int position) {
		return 0;
	}

	@Override
	public void onLoadMore() {
		if (!this.map.isLoading) {
			this.map.isLoading = true;
			LogUtils.info(this.map.tag, "加载更多数据…………");
			this.map.searchNearbyPois();
		}
	}

	@Override
	public void onRefreshing() {
		if (!this.map.isLoading) {
			LogUtils.info(this.map.tag, "刷新数据…………");

			this.map.isLoading = true;
			// A refresh restarts paging at 0, whereas onLoadMore leaves pageIndex untouched.
			this.map.pageIndex = 0;
			this.map.isAppending = true;
			this.map.searchNearbyPois();
		}
	}
}
