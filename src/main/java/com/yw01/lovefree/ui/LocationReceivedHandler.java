/*
 * Receives each location fix for the main fragment and decides which location the user list should
 * use. A failed or invalid fix hands off to onLocationFailed. With no saved user choice, the fix
 * is applied directly. With a saved choice, the saved location and any cached user list are shown
 * at once. A fix far from the saved location then either opens the change dialog or, once a choice
 * is remembered in loaded, reapplies whichever side pageCount records.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.OnLocationReceivedListener;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.thirdparty.location.LocationFetcher;
import com.yw01.lovefree.wigdet.LocationChangeDialog;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

import java.util.List;

class LocationReceivedHandler implements OnLocationReceivedListener {
    final FragmentMain2 main;

    LocationReceivedHandler(FragmentMain2 main) {
        this.main = main;
    }

    @Override
    public void onLocationReceived(LocationDetails details, boolean cached, AMapLocation amapLocation) {
        // Pending what=1 messages are cleared and the locator is stopped before the fix is
        // examined, so this round handles a single fix even when that fix turns out to be invalid.
        if (main.handler != null) {
            main.handler.removeMessages(1);
        }
        main.locationHelper.stopLocation();

        // A fix counts as failed if it is null, carries any non-empty error message, or has a
        // latitude that LocationFetcher rejects.
        if (details == null || !StringUtils.isEmpty(details.getErrorMessage())
                || !LocationFetcher.isValidateLatitude(details.latitude)) {

            LogUtils.i(main.tag, "locationDetails:" + details + ",locationDetails.getErrorMessage():"
                    + (details != null ? details.getErrorMessage() : null) + ",locationDetails.latitude:"
                    + (details != null ? String.valueOf(details.latitude) : null) + ",amapLocation:" + amapLocation);
            LogUtils.i(main.tag, "地理位置信息获取失败，重新获取：" + details);
            main.onLocationFailed();
            return;
        }

        LogUtils.i(main.tag, "地理位置信息获取成功 ： " + details);

        // A non-null result is the location the user chose earlier; the list is shown for it
        // first, before the fresh fix is compared against it.
        LocationDetails locationDetails = main.getUserChosenLocation();
        if (locationDetails != null) {
            //之前有选择过地理位置 ，启动后直接开始使用，定位成功获取位置信息后保存
            LogUtils.i(main.tag, "有缓存的地理位置信息 ： " + locationDetails);
            main.currentLocation = locationDetails;
            main.locationAddress = main.formatAddress(locationDetails);
            main.titleTextView.setText(main.locationAddress);
            main.latitude = main.currentLocation.getLatitude();
            main.longitude = main.currentLocation.getLongitude();
            //获取当前位置的缓存的用户列表信息
            List<User> users = main.getCachedUsers(main.categoryId);
            //如果有之前获取的数据则使用缓存数据，没有则需要分页获取数据
            if (users == null) {
                LogUtils.i(main.tag, "没有缓存用户的列表信息");
                // 没有暂存数据，分页获取
                main.userListView.setVisibility(View.GONE);
                main.progressBar.setVisibility(View.VISIBLE);
                main.requestMainPageData();
            } else {
                LogUtils.i(main.tag, "有缓存的用户列表信息");
                //当前经纬度有缓存信息
                main.progressBar.setVisibility(View.GONE);
                main.userListView.setVisibility(View.VISIBLE);
                main.userListView.getDatas().clear();
                main.userListView.getDatas().addAll(users);
                main.userListView.setCanLoadMore(true);
                main.userListView.getAdapter().notifyDataSetChanged();
                main.userListView.setRefreshing(false);
                // The cached users stand in for page 1, so the next load-more request asks for
                // page 2.
                main.pageNumber = 2;
            }

            if (main.isLocationChanged(details, locationDetails)) {
                if (!main.loaded) {
                    // 得到的位置信息和之前的位置变化大，且未记住选择，弹出选择：确定 & 记住选择
                    LocationChangeDialog locationDialog = new LocationChangeDialog(main.activity, new ChangeLocationClickListener(
                            this, details), new RetainLocationClickListener(this, locationDetails));
                    locationDialog.show();
                } else {
                    // 得到的位置信息和之前的位置变化大，已记住选择，按之前的选择设置
                    if (main.pageCount == 0) {
                        main.setAndSaveLocation(details);
                    } else {
                        main.setAndSaveLocation(locationDetails);
                    }
                }
            } else {
                // 得到的位置信息和之前的位置变化不大
                main.setAndSaveLocation(details);
            }
        } else {
            // 没有暂存的位置信息
            main.setAndSaveLocation(details);
        }
    }
}
