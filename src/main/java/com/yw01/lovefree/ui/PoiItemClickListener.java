/*
 * Selects a tapped nearby-place row. It moves the selection marker from the last selected row to
 * this one and hides the centre pin. It then stores the selection and its address in FragmentMap
 * and moves the map camera to the place.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

class PoiItemClickListener implements View.OnClickListener {
	final PoiAdapter adapter;
	final View view;
	final int position;

	PoiItemClickListener(PoiAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.map.lastSelectedPoiView != null) {
			this.adapter.map.lastSelectedPoiView.setVisibility(View.INVISIBLE);
		}
		if (this.adapter.map.centerPinView != null) {
			this.adapter.map.centerPinView.setVisibility(View.INVISIBLE);
		}
		this.view.setVisibility(View.VISIBLE);
		this.adapter.map.lastSelectedPoiView = this.view;
		// selectedPoiIndex lets PoiAdapter show the marker on the right row after recycling;
		// isValidated is cleared here as it is on multi-touch.
		this.adapter.map.selectedPoiIndex = this.position;
		this.adapter.map.isValidated = false;

		PoiItem poiItem = (PoiItem) this.adapter.map.poiListView.getDatas().get(this.position);
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		LogUtils.info(
				this.adapter.map.tag,
				"选择的地理位置为： " + latLonPoint.getLatitude() + "  " + latLonPoint.getLongitude());
		String province = poiItem.getProvinceName();
		if (StringUtils.isEmpty(province)) {
			province = "";
		}
		String cityName = poiItem.getCityName();
		if (StringUtils.isEmpty(cityName)) {
			cityName = "";
		}
		String detailAddress = poiItem.getSnippet();
		LogUtils.debug(this.adapter.map.tag, "AdName:" + poiItem.getAdName());
		// Example: province "P", no city, ad name "D" and snippet "S" give formattedAddress "PDS",
		// while detailAddress keeps only "S".
		this.adapter.map.formattedAddress = province + cityName + poiItem.getAdName()
				+ detailAddress;
		this.adapter.map.detailAddress = detailAddress;
		this.adapter.map.moveCameraTo(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
