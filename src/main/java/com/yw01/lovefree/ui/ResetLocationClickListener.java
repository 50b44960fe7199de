/*
 * Returns the map to its default position. It clears any selected place row and moves the camera
 * to the fragment's default coordinates; 600 ms later ShowViewRunnable shows the centre pin again.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;
import android.view.View;

import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.util.LogUtils;

class ResetLocationClickListener implements View.OnClickListener {
	final FragmentMap map;
	final LocationDetails details;

	ResetLocationClickListener(FragmentMap map, LocationDetails details) {
		this.map = map;
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		// 回到原来的位置
		LogUtils.info(this.map.tag,
				"回到原来的位置..." + this.details.latitude + "  " + this.details.longitude);
		if (this.map.lastSelectedPoiView != null) {
			// -1 matches no row, so later binds show no selection marker.
			this.map.selectedPoiIndex = -1;
			this.map.lastSelectedPoiView.setVisibility(View.INVISIBLE);
			this.map.lastSelectedPoiView = null;
		}
		this.map.moveCameraTo(this.map.defaultLatitude, this.map.defaultLongitude);

		Handler handler = new Handler();
		handler.postDelayed(new ShowViewRunnable(this), 600);
	}
}
