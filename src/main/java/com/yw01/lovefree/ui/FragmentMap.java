/*
 * Hosts an AMap map that finds the device location, then marks, searches and routes around it, as
 * set by a BaiduMapConfig read from the activity intent. onActivityCreated asks for location
 * permission, and the map and LocationFetcher are created only in getLocationPermission. Each
 * LocationFetcher fix goes to onLocationReceived, which stores the first fix, starts a keyword
 * nearby search and places markers. Camera moves feed onCameraChangeFinish, which reverse-geocodes
 * the new center and restarts the search. The fields centerLatitude/centerLongitude, pageIndex,
 * keywordIndex and currentLocation are shared by these asynchronous callbacks. confirmSelection
 * hands currentLocation back through ExitDialogListener or simply closes the activity.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.model.OnLocationReceivedListener;
import com.yw01.lovefree.thirdparty.location.LocationFetcher;
import com.yw01.lovefree.ui.customeview.MySearchView;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.MapUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the listener for camera moves, POI clicks, the location layer, geocoding, POI search,
 * route search, LocationFetcher fixes and the search view. Every request started here is answered
 * on one of these methods, so the fields below are the only link between a request and its result.
 */
public class FragmentMap extends FragmentBase implements AMap.OnCameraChangeListener
        , AMap.OnPOIClickListener,  LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener
        , RouteSearch.OnRouteSearchListener,
        OnLocationReceivedListener,MySearchView.OnSearchViewActionListener {
    /**
     * Created only in getLocationPermission after the config is read, so it stays null until then;
     * captureViewState and deactivate check for that.
     */
    private LocationFetcher locationHelper;
    /**
     * Set in onDestroy; showLocationMarkers returns early once it is true, so a fix that arrives
     * late adds no markers to a destroyed map.
     */
    private boolean isDestroyed;
    /**
     * Read from the intent extra "baiduMapConfig"; when it is null the activity is finished.
     * onLocationReceived, searchNearbyPois and onCameraChangeFinish read it without a null check.
     * They are reached only through LocationFetcher, the map and the search view, and these are
     * set up only in the non-null branch of getLocationPermission.
     */
    private BaiduMapConfig mapConfig;
    private View progressBar;
    private MapView mapView;
    private View searchContainerView;
    /**
     * Kept from onActivityCreated because mapView.onCreate runs later, once the permission flow
     * reaches getLocationPermission.
     */
    private Bundle savedState;
    /**
     * Obtained from mapView in initMap. Markers, camera moves, overlays and aMap.clear() all go
     * through it.
     */
    AMap aMap;
    private TextView locationTextView;
    /**
     * A value of 0.0 means no LocationFetcher fix has been stored yet. onLocationReceived sets
     * this pair only from the first fix, and captureViewState asks for a location again while it
     * is still 0.0.
     */
    double defaultLatitude;
    double defaultLongitude;
    /**
     * Set in onLocationReceived only when showMyLocation is on, from either the preset location or
     * the fix. onRegeocodeSearched then overwrites its coordinates and address parts.
     * confirmSelection returns it, and its city names the city for bus route queries.
     */
    LocationDetails currentLocation;
    /**
     * Current map center. moveCameraTo, onLocationReceived and onCameraChangeFinish write it. It
     * is the point for reverse geocoding and the middle of the nearby search circle.
     */
    private double centerLatitude;
    private double centerLongitude;
    /**
     * Replaced by a new PoiSearch for every query in searchNearbyPois.
     */
    private PoiSearch poiSearch;
    // 分页加载的状态
    boolean isLoading, isValidated, isAppending;
    // 关键字的索引
    int keywordIndex = 0;
    /**
     * Zero-based page sent with each POI query. It is reset to 0 for every new query and
     * incremented after each non-empty page in onPoiSearched, so the next call fetches the
     * following page.
     */
    int pageIndex = 0;
    /**
     * Text of the running POI query. It is a fallback keyword, the typed search text, or
     * keywords[0] after onAction type 2.
     */
    private String keyword = "";
    /**
     * -1 means no list row is selected. It is reset on a typed search and when a fresh page 0
     * arrives with results.
     */
    int selectedPoiIndex = -1;
    View lastSelectedPoiView;
    /**
     * Fallback keywords for the nearby search. Each empty nearby result with an empty list issues
     * keywords[keywordIndex] and then advances keywordIndex. The index runs from 0 to 5, so at
     * most six retries follow the first search before the chain stops.
     */
    private String[] keywords = new String[]{"街道", "大厦", "美食", "酒店", "小区", "景点"};
    /**
     * True limits queries to a circle around the map center. A typed search (onAction type 1) sets
     * it false. Any camera move or onAction type 2 sets it true again. The keyword fallback in
     * onPoiSearched runs only while it is true.
     */
    private boolean useNearbyBound = true;
    /**
     * Created on first use in searchNearbyPois as a PoiAdapter and added to
     * mapSearchNearbyContainer once. onPoiSearched fills it and drives its paging flags.
     */
    PullToRefreshRecyclerView<PoiItem> poiListView;
    /**
     * Both icons are recycled and nulled in onDestroy, so showLocationMarkers must not run after
     * that; the isDestroyed check guarantees this.
     */
    private BitmapDescriptor centerMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.dt_03_big);
    private BitmapDescriptor myLocationMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.dt_06_big);
    /**
     * When set, these replace the address text and detail address of currentLocation in
     * confirmSelection. Fresh page-0 search results set both back to null.
     */
    String formattedAddress = null;
    String detailAddress = null;
    /**
     * Looked up in onLocationReceived. Until then it is null, and onCameraChange skips hiding it.
     */
    ImageView centerPinView ;

    /**
     * Handed over by AMap in activate. Only fixes with isAMap true and error code 0 are forwarded
     * to it, which moves the map's own location dot.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Built in initMap but put on the map only after a route result arrives.
     */
    private MyLocationStyle myLocationStyle;
    /**
     * Created in initMap with this fragment as listener, so every route result returns to the
     * on...RouteSearched methods below.
     */
    private RouteSearch routeSearch;

    /**
     * These route toolbar views are looked up only when showRoute is on and stay null otherwise.
     * The select... and switchBusRoute methods run only from clicks on listeners set in that same
     * branch.
     */
    private LinearLayout toolbarMap;
    private TextView navigationView;
    private MySearchView searchView;
    private Button transitButton;//公交
    private Button drivingButton;//驾车
    private Button walkButton;//步行
    private LinearLayout busRouteContainer;
    private TextView busDefaultButton;
    private TextView busChangeButton;
    private TextView busWalkButton;
    private TextView busNoSubwayButton;
    /**
     * Route endpoints. showLocationMarkers sets them only when showOtherLocation and showDistance
     * are both on. searchRouteResult clears the map and returns while either is null.
     */
    private LatLng startLatLng ;
    private LatLng endLatLng ;



    /**
     * Inflates the layout into rootView; every later lookup uses findViewById on that view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        return rootView;
    }

    /**
     * Shows the progress bar and starts the permission request. The map is not created here, only
     * in getLocationPermission, so nothing map-related may be used before that runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        LocationPermissions.requestLocationPermission(this);
    }

    /**
     * Reads the config and either ends the activity (no config) or builds the map and
     * LocationFetcher. A location request starts only when MapUtils reports location access.
     * Otherwise captureViewState shows the disabled panel on resume and asks again once access is
     * on.
     */
    public void getLocationPermission() {
        mapConfig = (BaiduMapConfig) activity.getIntent().getSerializableExtra("baiduMapConfig");
        LogUtils.i(tag, "百度地图的配置参数为： " + mapConfig);
        if (mapConfig == null) {
            // 参数传递错误
            LogUtils.e(tag, "未传递配置参数");
            activity.finish();
        } else {
            mapView = (MapView) rootView.findViewById(R.id.mapView);
            // Must run before mapView.getMap() in initMap; the saved state from onActivityCreated
            // is passed so the map view can restore itself.
            mapView.onCreate(savedState);
            initMap();
            // Built after initMap, because its fixes end in code that uses aMap and the views
            // initMap looks up.
            locationHelper = new LocationFetcher(activity, this);
            if (MapUtils.isLocationAccessable()) {
                locationHelper.getLocation();
            }
        }
    }

    /**
     * Shows a settings/cancel dialog explaining the location need. LocationRationaleListener gets
     * the pending request so the chosen button can act on it. Nothing is shown once the fragment
     * has no activity.
     */
    public void showRationaleForLocation(PermissionRequest request) {
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_permission), new LocationRationaleListener(this, request));
    }

    /**
     * Tells the user through a ToastManager dialog that location permission was refused; the map
     * stays unbuilt.
     */
    public void onLocationDenied() {
        ToastManager.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
    }

    /**
     * Passes the request code and grant results on to LocationPermissions so its result handling
     * runs for this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissions.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Despite its name, this sets the view state rather than capturing it, and runs on each
     * visible onResume. It shows either the map and search or the location-disabled panel. It
     * hides search when enableSearch is off and wires the route toolbar when showRoute is on.
     * Every view is looked up again each time, so repeated calls just set the same state.
     */
    private void captureViewState() {
        View mapViewContainer = rootView.findViewById(R.id.mapViewContainer);
        searchContainerView = rootView.findViewById(R.id.mySearchViewContainer);
        final View locationDisableView = rootView.findViewById(R.id.locationDisableView);

        if (MapUtils.isLocationAccessable()) {
            mapViewContainer.setVisibility(View.VISIBLE);
            searchContainerView.setVisibility(View.VISIBLE);
            locationDisableView.setVisibility(View.GONE);
            // onPause stops the location, so a first fix not yet received is asked for again.
            if (locationHelper != null && defaultLatitude == 0.0) {
                locationHelper.getLocation();
            }
        } else {
            // No fix can come without location access, so the spinner is hidden and the user gets
            // the settings button instead.
            progressBar.setVisibility(View.GONE);
            mapViewContainer.setVisibility(View.GONE);
            searchContainerView.setVisibility(View.GONE);
            locationDisableView.setVisibility(View.VISIBLE);
            View openGpsButton = rootView.findViewById(R.id.openGPSBtn);
            openGpsButton.setVisibility(View.VISIBLE);

            // The button's click is handled by OpenLocationSettingsListener, which gets this
            // fragment.
            openGpsButton.setOnClickListener(new OpenLocationSettingsListener(this));
        }

        // mapConfig may still be null here when onResume runs before the permission flow has
        // reached getLocationPermission, hence the checks.
        if (mapConfig != null && !mapConfig.enableSearch) {
            searchContainerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.mapSearchNearbyContainer).setVisibility(View.GONE);
        }

        // The route toolbar takes the place of the common toolbar (onResume hides that one). Every
        // button here sends its clicks to this fragment's onClick.
        if(mapConfig != null && mapConfig.showRoute){
            toolbarMap = (LinearLayout) rootView.findViewById(R.id.toolbar_map);
            toolbarMap.setVisibility(View.VISIBLE);

            navigationView = (TextView) rootView.findViewById(R.id.toolbarNavigation_map);
            navigationView.setOnClickListener(this);

            transitButton = (Button)rootView.findViewById(R.id.toolbar_map_transit_btn);
            transitButton.setOnClickListener(this);

            drivingButton = (Button)rootView.findViewById(R.id.toolbar_map_driving_btn);
            drivingButton.setOnClickListener(this);

            walkButton = (Button) rootView.findViewById(R.id.toolbar_map_walk_btn);
            walkButton.setOnClickListener(this);

            busRouteContainer = (LinearLayout) rootView.findViewById(R.id.map_bus_route_container);

            busDefaultButton = (TextView)rootView.findViewById(R.id.map_bus_default);
            busDefaultButton.setOnClickListener(this);
            busChangeButton = (TextView) rootView.findViewById(R.id.map_bus_Leasechange);
            busChangeButton.setOnClickListener(this);
            busWalkButton = (TextView)rootView.findViewById(R.id.map_bus_Leasewalk);
            busWalkButton.setOnClickListener(this);
            busNoSubwayButton = (TextView)rootView.findViewById(R.id.map_bus_nosubway);
            busNoSubwayButton.setOnClickListener(this);
        }
    }

    /**
     * Gets the map from mapView, so mapView.onCreate must already have run. It sets gestures and
     * controls, makes this fragment the location source, builds the route style and RouteSearch,
     * and sets up the search view. The camera listener is added last.
     */
    private void initMap() {
        aMap = mapView.getMap();
        // Activity-level touch events go to MapTouchListener with this fragment.
        activity.setOnActivityDispatchTouchEventListener(new MapTouchListener(this));

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);//所有手势
        uiSettings.setZoomControlsEnabled(true);//缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);//我的位置按钮
        uiSettings.setCompassEnabled(true);//指南针
        uiSettings.setScaleControlsEnabled(false);//比例尺
        uiSettings.setLogoPosition(0);

        // With this fragment as source, AMap calls activate and deactivate, and the map's location
        // dot moves only through locationChangedListener.
        aMap.setLocationSource(FragmentMap.this);//位置源
        aMap.setMyLocationEnabled(true);//我的位置可触发
        aMap.setMyLocationType(3);//定位模式

        aMap.setOnPOIClickListener(this);


        // The dot icon, stroke and fill set here take effect only when a route callback calls
        // aMap.setMyLocationStyle.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(android.graphics.Color.BLACK);
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(100, 0, 0, 180));

        // 路线规划
        routeSearch = new RouteSearch(activity);
        routeSearch.setRouteSearchListener(this);


        // Stays hidden: onRegeocodeSearched writes the address into it but sets it GONE each time.
        locationTextView = (TextView) rootView.findViewById(R.id.locationView);

        searchView = (MySearchView) rootView.findViewById(R.id.mySearchView);
        searchView.setMySearchViewEditBG(R.drawable.baidumap_search_bg);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setEditViewGravity(Gravity.CENTER);
        searchView.setOnSearchViewActionListener(this);

        locationTextView.setVisibility(View.INVISIBLE);

        aMap.setOnCameraChangeListener(this);
    }

    //通过设置间距来设置Zoom缩放级别
    private int calculateZoomLevel(float distance) {
        // Rebuilt on every call; the table maps each distance key to one zoom level, smaller keys
        // giving larger levels.
        HashMap<Integer, Integer> levelMap = new HashMap<Integer, Integer>();
        levelMap.put(2, 20);
        levelMap.put(5, 19);
        levelMap.put(12, 18);
        levelMap.put(25, 17);
        levelMap.put(50, 16);
        levelMap.put(100, 15);
        levelMap.put(250, 14);
        levelMap.put(500, 13);
        levelMap.put(1000, 12);
        levelMap.put(2000, 11);
        levelMap.put(5000, 10);
        levelMap.put(10000, 9);
        levelMap.put(15000, 8);
        levelMap.put(25000, 7);
        levelMap.put(50000, 6);
        levelMap.put(100000, 5);
        levelMap.put(250000, 4);
        levelMap.put(500000, 3);

        List<Integer> distanceList = new ArrayList<>();
        for (Integer key:levelMap.keySet()) {
            distanceList.add(key);
        }
        // HashMap key order is unspecified, so the keys are sorted ascending before the
        // first-match scan.
        Collections.sort(distanceList);
        for (Integer objID: distanceList) {
            if (distance/4<=objID) {
                int level= levelMap.get(objID);
                return level;
            }
        }

        return 20;
    }


    /**
     * Zoom used by every moveCameraTo call. It starts at 15 and is changed only in
     * showLocationMarkers.
     */
    float zoomLevel = 15;
    /**
     * Adds the other location marker when showOtherLocation is on. With showDistance also on, it
     * adds the user's marker, shows the distance, sets the zoom from it and saves both points as
     * route endpoints. It always ends by centering the camera on myLocation. It returns early
     * after onDestroy, because the icons are recycled by then.
     */
    private void showLocationMarkers(LatLng myLocation, LatLng location) {
        if (isDestroyed)
            return;

        if(mapConfig != null && mapConfig.showOtherLocation){
            // 显示商家定位
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(location).icon(centerMarkerIcon).draggable(false).title("商家位置");
            aMap.addMarker(markerOptions);

            TextView distanceView = (TextView) rootView.findViewById(R.id.distanceView);
            // Hidden by default, so the distance text appears only when showDistance is on.
            distanceView.setVisibility(View.GONE);
            if (mapConfig.showDistance) {
                // 定位显示距离
                locationTextView.setVisibility(View.GONE);
                // The static mark view is hidden because a real "my location" marker is drawn
                // instead.
                rootView.findViewById(R.id.markView).setVisibility(View.GONE);

                MarkerOptions myMarkerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(myLocation).icon(myLocationMarkerIcon).draggable(false).title("我的位置");
                aMap.addMarker(myMarkerOptions);

                float distance = AMapUtils.calculateLineDistance(myLocation, location);
                // Example: 3000 between the points gives zoom 12 through calculateZoomLevel.
                zoomLevel = calculateZoomLevel(distance);

                String formatDistance = StringUtils.m2KM(distance);
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText("两地相距" + formatDistance);
                // Saved only here, so route buttons have endpoints only in the showOtherLocation
                // plus showDistance case.
                startLatLng = myLocation;
                endLatLng = location;
            } else {
                // Without a distance the zoom goes back to 15. When showOtherLocation is off,
                // zoomLevel keeps whatever value it had.
                zoomLevel = 15;
            }
        }


        LogUtils.i(tag, "我的定位信息： " + myLocation);
        // Moving the camera also reverse-geocodes this point through moveCameraTo, which fills
        // currentLocation's address.
        moveCameraTo(myLocation.latitude, myLocation.longitude);
    }
    /**
     * AMap calls this when the location layer turns on; the listener is kept for forwarding later
     * fixes.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationChangedListener = listener;
    }

    /**
     * Stops LocationFetcher updates. onPause and onDestroy call it as well as AMap, so location
     * stops whenever the fragment leaves the foreground.
     */
    @Override
    public void deactivate() {
        if (locationHelper != null)
            locationHelper.stopLocation();
    }
    /**
     * Handles two kinds of fix. A fix with isAMap true only feeds the map's location dot. A
     * LocationDetails fix stops updates and does the main setup: address row, reset buttons,
     * current location, nearby search and markers. A null fix in either path asks LocationFetcher
     * again.
     */
    @Override
    public void onLocationReceived(LocationDetails locationDetails,boolean isAMap, AMapLocation amapLocation) {

        if(isAMap){
            LogUtils.i(tag, "获取到了定位信息： " + amapLocation);
            // A null fix asks for a location again at once; the progress bar stays visible until a
            // real fix arrives.
            if (amapLocation == null) {
                // 超时间，再启动定位
                locationHelper.getLocation();
                LogUtils.e(tag, "onLocationReceived() 获取到地理位置信息为空");
            } else {
                progressBar.setVisibility(View.GONE);
                if (locationChangedListener != null ) {
                    // Only fixes with error code 0 reach the map; a fix with an error still hides
                    // the progress bar but moves nothing.
                    if (amapLocation != null && amapLocation != null
                            && amapLocation.getErrorCode() == 0) {
                        locationChangedListener.onLocationChanged(amapLocation);// 定位
                    }
                }
            }
        }else {
            LogUtils.i(tag, "获取到了定位信息： " + locationDetails);
            // Updates stop after every LocationDetails fix, so each getLocation call gives one fix
            // to this path.
            if (locationHelper != null) {
                locationHelper.stopLocation();
            }

            if (locationDetails == null) {
                // 超时间，再启动定位
                locationHelper.getLocation();
                LogUtils.e(tag, "onLocationReceived() 获取到地理位置信息为空");
            } else {
                progressBar.setVisibility(View.GONE);
                // Only the first fix is kept as the default; later fixes leave it alone, which
                // also stops captureViewState from asking again.
                if (defaultLatitude == 0.0) {
                    defaultLatitude = locationDetails.getLatitude();
                    defaultLongitude = locationDetails.getLongitude();
                }

                // The address row and the reset button share one ResetLocationClickListener built
                // around this fix.
                final View.OnClickListener resetClickListener = new ResetLocationClickListener(this,locationDetails);
                ((TextView) rootView.findViewById(R.id.currentSelectView)).setText(locationDetails.getAddrStr());
                rootView.findViewById(R.id.curSelectedContainer).setOnClickListener(resetClickListener);

                centerPinView = (ImageView) rootView.findViewById(R.id.choosedImageView);

                View resetBtn = rootView.findViewById(R.id.locatieMyPositionView);
                resetBtn.setVisibility(View.VISIBLE);
                resetBtn.setOnClickListener(resetClickListener);

                LogUtils.i(tag, "onLocationReceived() 获取当前的定位信息……" + locationDetails);

                LatLng myLatLng = new LatLng(locationDetails.latitude, locationDetails.longitude);
                // myLatLng is the fresh fix unless showMyLocation is set and a preset location with
                // a non-zero latitude is given. currentLocation is set only with showMyLocation.
                if (mapConfig != null && mapConfig.showMyLocation) {
                    LocationDetails presetMyLocationDetails = mapConfig.presetMyLocation;
                    if (presetMyLocationDetails != null && presetMyLocationDetails.latitude != 0) {
                        LogUtils.i(tag, "onLocationReceived() 使用预设的我的定位信息……" + presetMyLocationDetails);
                        myLatLng = new LatLng(presetMyLocationDetails.latitude, presetMyLocationDetails.longitude);
                        currentLocation = presetMyLocationDetails;
                    } else {
                        LogUtils.i(tag, "onLocationReceived() 使用当前的定位信息……" + locationDetails);
                        myLatLng = new LatLng(locationDetails.latitude, locationDetails.longitude);
                        currentLocation = locationDetails;
                    }
                }

                // Stays null when showOtherLocation is off or otherLocation is missing or has
                // latitude 0.
                LatLng shopPoint = null;
                if (mapConfig.showOtherLocation) {
                    LocationDetails shopLocationDetails = mapConfig.otherLocation;
                    if (shopLocationDetails != null && shopLocationDetails.latitude != 0) {
                        LogUtils.i(tag, "onLocationReceived() 显示其他定位信息……" + shopLocationDetails);
                        shopPoint = new LatLng(shopLocationDetails.latitude, shopLocationDetails.longitude);
                    } else {
                        LogUtils.i(tag, "onLocationReceived() 传入的 其他定位信息有误……");
                    }
                }


                if (mapConfig.enableSearch) {
                    // 搜索附近数据
                    if (keywordIndex >= keywords.length) {
                        // Once the fallback keywords are used up, this returns from the whole
                        // method, so no markers are drawn and the camera is not moved for this
                        // fix.
                        return;
                    }
                    LogUtils.i(tag, "获取到定位信息。。。。搜索附近地址");
                    keyword = keywords[keywordIndex];
                    pageIndex = 0;

                    // The search circle is centered on myLatLng, which is the preset location when
                    // one is used, not always the raw fix.
                    this.centerLatitude = myLatLng.latitude;
                    this.centerLongitude = myLatLng.longitude;

                    searchNearbyPois();
                }
                // Runs after the search has been sent, so the camera move and its reverse
                // geocoding overlap the POI query.
                showLocationMarkers(myLatLng, shopPoint);
            }
        }

    }

    /**
     * Stores the point as the new center before animating, so onCameraChangeFinish compares the
     * final target against it. It then animates over 500 with the current zoomLevel and asks
     * LocationFetcher to reverse-geocode the point; the answer arrives in onRegeocodeSearched.
     */
    void moveCameraTo(double latitude, double longitude) {
        this.centerLatitude = latitude;
        this.centerLongitude = longitude;

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLatitude, centerLongitude), zoomLevel), 500, null);
        locationHelper.geocodeToAddress(new LatLonPoint(centerLatitude, centerLongitude),this);
        LogUtils.i(tag, "当前中心点位置： " + centerLatitude + "  " + centerLongitude);
    }
    /**
     * With needLocationBack on, it checks currentLocation and copies any address overrides into
     * it. It then shows a dialog whose buttons both go to ExitDialogListener with the validity
     * flag and an empty Intent. Otherwise it closes the activity with a slide animation. Example:
     * currentLocation null gives isValid false and the failure message.
     */
    private void confirmSelection(){
        Intent intent = new Intent();
        if (mapConfig != null && mapConfig.needLocationBack) {
            boolean isValid = true;
            String content = "";
            // Invalid means there is no current location, or MapUtils rejects its latitude or its
            // longitude.
            if (currentLocation == null || !MapUtils.isValidateLatitude(currentLocation.latitude) || !MapUtils.isValidateLogitude(currentLocation.longitude)) {
                isValid = false;
                content = "位置信息获取失败。";
            } else {
                if(!TextUtils.isEmpty(formattedAddress)) {
                    currentLocation.setAddrStr(formattedAddress);
                }
                // An empty detailAddress clears any detail left on currentLocation, so an earlier
                // selection's detail is not returned.
                if(!TextUtils.isEmpty(detailAddress)) {
                    currentLocation.setDetailAddress(detailAddress);
                } else {
                    currentLocation.setDetailAddress(null);
                }

                content = "您选择的位置信息为：" + currentLocation.getAddrStr() + "。";
                // The coordinates are valid but reverse geocoding left no address text, so a
                // different message is shown.
                if(StringUtils.isEmpty(currentLocation.getAddrStr())) {
                    content = "获取您的位置坐标信息，但是未解析出具体的地理位置。";
                }
            }

            DialogInterface.OnClickListener listener = new ExitDialogListener(this, isValid, intent);
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.tips).setMessage(content)
                    .setPositiveButton(activity.getString(R.string.sure), listener)
                    .setNegativeButton(activity.getString(R.string.cancel), listener).create();
            // Only the two buttons close the dialog, so ExitDialogListener always decides the
            // exit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            activity.finish();
            activity.overridePendingTransition(R.anim.open_left_in, R.anim.close_right_out);
        }

    }

    /**
     * Highlights the transit button and shows the four bus option buttons. No route query is sent
     * until one of those options is clicked.
     */
    private void selectTransitMode(){
        transitButton.setBackgroundResource(R.drawable.map_route_mode_transit_on);
        drivingButton.setBackgroundResource(R.drawable.map_route_mode_driving_off);
        walkButton.setBackgroundResource(R.drawable.map_route_mode_walk_off);
        busRouteContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts location through getLocationOverAgain with 30000. Index 1 to 4 highlights the
     * matching bus option and asks for a bus route with the mode value 0, 2, 3 or 5. Any other
     * index changes no button and sends no query.
     */
    private void switchBusRoute(int index){

        locationHelper.getLocationOverAgain(30000);

        switch (index){
            case 1:
                busDefaultButton.setBackgroundResource(R.drawable.map_bus_child_selector_left_bg);
                busChangeButton.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busWalkButton.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busNoSubwayButton.setBackgroundResource(R.drawable.map_bus_child_unselected_right_bg);
                searchRouteResult(1,0,startLatLng,endLatLng);
                break;
            case 2:
                busDefaultButton.setBackgroundResource(R.drawable.map_bus_child_unselected_left_bg);
                busChangeButton.setBackgroundResource(R.drawable.map_bus_child_selector_middle_bg);
                busWalkButton.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busNoSubwayButton.setBackgroundResource(R.drawable.map_bus_child_unselected_right_bg);
                searchRouteResult(1,2,startLatLng,endLatLng);
                break;
            case 3:
                busDefaultButton.setBackgroundResource(R.drawable.map_bus_child_unselected_left_bg);
                busChangeButton.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busWalkButton.setBackgroundResource(R.drawable.map_bus_child_selector_middle_bg);
                busNoSubwayButton.setBackgroundResource(R.drawable.map_bus_child_unselected_right_bg);
                searchRouteResult(1,3,startLatLng,endLatLng);
                break;
            case 4:
                busDefaultButton.setBackgroundResource(R.drawable.map_bus_child_unselected_left_bg);
                busChangeButton.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busWalkButton.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busNoSubwayButton.setBackgroundResource(R.drawable.map_bus_child_selector_right_bg);
                searchRouteResult(1,5,startLatLng,endLatLng);
                break;
        }
    }

    /**
     * Highlights driving, hides bus options and asks for a routeType 2 route. searchRouteResult
     * ignores the mode argument for that type.
     */
    private void selectDrivingMode(){
        locationHelper.getLocationOverAgain(30000);
        transitButton.setBackgroundResource(R.drawable.map_route_mode_transit_off);
        drivingButton.setBackgroundResource(R.drawable.map_route_mode_driving_on);
        walkButton.setBackgroundResource(R.drawable.map_route_mode_walk_off);
        busRouteContainer.setVisibility(View.GONE);
        searchRouteResult(2,5,startLatLng,endLatLng);
    }

    /**
     * Highlights walking, hides bus options and asks for a routeType 3 route; the mode argument is
     * ignored for this type too.
     */
    private void selectWalkMode(){
        locationHelper.getLocationOverAgain(30000);
        transitButton.setBackgroundResource(R.drawable.map_route_mode_transit_off);
        drivingButton.setBackgroundResource(R.drawable.map_route_mode_driving_off);
        walkButton.setBackgroundResource(R.drawable.map_route_mode_walk_on);
        busRouteContainer.setVisibility(View.GONE);
        searchRouteResult(3,5,startLatLng,endLatLng);
    }

    @Override
    public void onClick(View view) {
        // Clicks come from the route toolbar and bus option buttons set in captureViewState, plus
        // the common toolbar ids.
        switch (view.getId()) {

            // Returns to previousFragment when there is one; otherwise it goes through
            // onBackPressed, which confirms the selection.
            case R.id.toolbarNavigation:
                if (previousFragment != null)
                    showFragment(previousFragment, true);
                else
                    onBackPressed();
                break;

            case R.id.map_bus_default:
                switchBusRoute(1);
                break;

            case R.id.map_bus_Leasechange:
                switchBusRoute(2);
                break;
            case R.id.map_bus_Leasewalk:
                switchBusRoute(3);
                break;
            case R.id.map_bus_nosubway:
                switchBusRoute(4);
                break;

            // The right menu shown with the "完成" text in onResume confirms the chosen location.
            case R.id.toolbarRightMenu:
                confirmSelection();
                break;
            case R.id.toolbarNavigation_map:
                LogUtils.e(tag, "click back btn.");
                onBackPressed();
                break;
            case R.id.toolbar_map_transit_btn:
                selectTransitMode();
                break;
            case R.id.toolbar_map_driving_btn:
                selectDrivingMode();
                break;
            case R.id.toolbar_map_walk_btn:
                selectWalkMode();
                break;
        }
    }

    /**
     * Always consumes the back press. The activity is closed by confirmSelection directly or by
     * ExitDialogListener after the dialog.
     */
    @Override
    public boolean onBackPressed() {
        confirmSelection();
        return true;
    }

    /**
     * Resumes the map view. When the fragment is visible and has toolbarState, it refreshes the
     * views through captureViewState. With showRoute on, the common toolbar is hidden. Otherwise
     * it gets navigation, title and a right menu (shown only with needLocationBack), and this
     * fragment handles back presses.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(mapView != null) {
            mapView.onResume();
        }

        if (!isHidden()) {
            if (toolbarState != null) {
                captureViewState();
                if (mapConfig != null && mapConfig.showRoute) {
                    toolbarState.visibility = View.GONE;
                } else {
                    toolbarState.showNavigation = true;
                    toolbarState.showTitle = true;
                    toolbarState.showSearch = false;
                    toolbarState.showLeftMenu = false;
                    toolbarState.rightMenuIcon = 0;
                    // With no config yet, no right menu is shown, so confirmSelection cannot be
                    // reached from the toolbar.
                    toolbarState.showRightMenu = mapConfig != null ? mapConfig.needLocationBack : false;
                    toolbarState.rightMenuText = "完成";
                    toolbarState.title = "地图定位";

                    activity.setOnBackPressedListener(this);
                }
                setToolbar();
            }
        }
    }

    /**
     * Pauses the map view and stops location. onResume's captureViewState asks again if no first
     * fix had arrived.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mapView != null) {
            mapView.onPause();
        }
        deactivate();

    }
    /**
     * Lets the map view save its own state in the same bundle that onActivityCreated later hands
     * to mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Stops the activity from sending back presses to this fragment once it is no longer visible;
     * onResume sets the listener again.
     */
    @Override
    public void onStop() {
        super.onStop();

        activity.setOnBackPressedListener(null);
    }

    /**
     * Sets isDestroyed first so late callbacks skip marker work, then recycles both marker icons,
     * destroys the map view and stops location.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isDestroyed = true;

        if(centerMarkerIcon != null){
            centerMarkerIcon.recycle();
            centerMarkerIcon = null;
        }
        if(myLocationMarkerIcon != null){
            myLocationMarkerIcon.recycle();
            myLocationMarkerIcon = null;
        }
        if (mapView != null)
            mapView.onDestroy();

        deactivate();
    }

    /**
     * Sends one POI query for keyword and pageIndex when search is on. The list view is created on
     * first use, the query asks for 10 results per page, and a fresh PoiSearch is made each time.
     * The results arrive in onPoiSearched. A NullPointerException while setting up the search is
     * logged and the query is dropped.
     */
    final void searchNearbyPois() {
        if (mapConfig.enableSearch) {
            LogUtils.i(tag, "搜索附近数据…………………… 关键字： " + keyword + "  pageIndex " + pageIndex);
            LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.mapSearchNearbyContainer);

            if (poiListView == null) {
                LogUtils.i(tag, "  初始化视图……");
                if (activity != null) {
                    poiListView = new PoiAdapter(this,activity);
                }

                LogUtils.i(tag, "  添加视图……");
                // Without an activity no list can be made, so the method returns before sending
                // any query.
                if (poiListView == null) {
                    return;
                }

                poiListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                parent.addView(poiListView);
            }


            // Empty type and city strings, so the query rests on the keyword and, when on, the
            // circle bound.
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
            query.setPageNum(pageIndex);//设置查询页码
            query.setPageSize(10);

            try {
                poiSearch = new PoiSearch(activity, query);
                poiSearch.setOnPoiSearchListener(this);
                if(useNearbyBound) {
                    // The circle has a 2000 m radius around the current center, so a panned map
                    // searches around its new middle.
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLatitude, centerLongitude), 2000, true));
                }
                poiSearch.searchPOIAsyn();
                LogUtils.i(tag, "开始搜索…………" + keyword + " " + pageIndex);
            } catch (NullPointerException npe) {
                LogUtils.e(tag, "空指针异常 " + npe.getMessage());
            }
        }
    }

    /**
     * Type 1 is a typed search: the selection is cleared, the circle bound is dropped and page 0
     * of the text is fetched; empty text does nothing. Type 2 only resets the keyword and bound;
     * the next search uses them.
     */
    @Override
    public void onAction(int actionType, String text) {
        switch (actionType) {
            case 1:// 点击了搜索按钮
                hideSoftKeyboard();
                if (!StringUtils.isEmpty(text)) {
                    selectedPoiIndex = -1;
                    lastSelectedPoiView = null;

                    useNearbyBound = false;
                    pageIndex = 0;
                    this.keyword = text;

                    LogUtils.i(tag, "点击了搜索按钮…………");
                    searchNearbyPois();
                }
                break;
            case 2:
                // 搜索附近时回到默认的
                this.keyword = keywords[0];
                useNearbyBound = true;
                break;
        }
    }



    /**
     * Any move turns the nearby bound back on, so the search after a pan is local again even after
     * a typed search. The center pin is hidden while the map moves.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        useNearbyBound = true;
        if (centerPinView != null) {
            centerPinView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when the final target differs from the stored center, which makes it the new
     * center. If search is on, no load is running and isValidated is set, it reverse-geocodes the
     * point and restarts the current keyword at page 0.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LogUtils.i(tag, "当前地图的缩放比例：  " + position.zoom);
        LatLng target = position.target;

        if(centerLatitude != target.latitude || centerLongitude != target.longitude){
            centerLatitude = target.latitude;
            centerLongitude = target.longitude;

            LogUtils.i(tag, "  onCameraChangeFinish  = " + centerLatitude + "  " + centerLongitude);

            LogUtils.i(tag, "enableSearch:" + mapConfig.enableSearch + ",isLoading:" + isLoading + ",validateStatus:" + isValidated);
            if (mapConfig.enableSearch && !isLoading && isValidated) {
                locationHelper.geocodeToAddress(new LatLonPoint(centerLatitude, centerLongitude), this);
                pageIndex = 0;
                searchNearbyPois();

                LogUtils.i(tag, " onCameraChangeFinish() : 更新数据……");
            }
        }
    }

    /**
     * Counts as success only when the result has a non-empty formatted address. The queried point,
     * the address, province, city, district, street and street number then go into currentLocation
     * when it exists. Building, crossroads, neighborhood, township and roads are only logged.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (result != null && result.getRegeocodeAddress() != null
                && !StringUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            // 反编码成功
            RegeocodeAddress addressInfo = result.getRegeocodeAddress();

            String address = addressInfo.getFormatAddress();
            // The coordinates written back are those of the query point, not of any place in the
            // result.
            LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();

            if(currentLocation != null) {
                currentLocation.setLatitude(latLonPoint.getLatitude());
                currentLocation.setLongitude(latLonPoint.getLongitude());
                currentLocation.setAddrStr(address);
            }

            String province = addressInfo.getProvince(); // 省信息
            String city = addressInfo.getCity();// 城市信息
            String district = addressInfo.getDistrict();//城区信息

            String building = addressInfo.getBuilding();
            List crossroads = addressInfo.getCrossroads();
            String neighborhood = addressInfo.getNeighborhood();
            String township = addressInfo.getTownship();
            List roads = addressInfo.getRoads();


            LogUtils.i(tag, "  地址详情  "+building+"  "+neighborhood+"  "+township+"  "+roads+"  "+crossroads);

            if(currentLocation != null) {
                currentLocation.setCity(addressInfo.getCity());//城市信息
                currentLocation.setDistrict(addressInfo.getDistrict());//城区信息
                currentLocation.setProvince(addressInfo.getProvince());//省信息
            }

            // An empty street number is stored as "", never as null or empty text.
            String streetNumber = addressInfo.getStreetNumber().getNumber();
            String street = addressInfo.getStreetNumber().getStreet();
            // A non-empty street is replaced by the rest of the formatted address after province,
            // city and district. Example: if those three together are 6 characters and the address
            // is 10, the street becomes the last 4 characters.
            if(!StringUtils.isEmpty(street)){
                String addrStr = province + city + district;
                street = address.substring(addrStr.length());
            }

            if(currentLocation != null) {
                currentLocation.setStreet(street);// 街道名称
                currentLocation.setStreetNumber(StringUtils.isEmpty(streetNumber) ? "" : streetNumber);// 街道号信息
            }

            // The address is written into the view, but the view is set GONE right after.
            locationTextView.setText(address);
            locationTextView.setVisibility(View.GONE);

            LogUtils.i(tag, " 地理位置反转……" + latLonPoint.getLatitude() + "  " + latLonPoint.getLongitude() + "  结果为： " + currentLocation);
        } else {
            // 反编码失败
            locationTextView.setVisibility(View.GONE);
            LogUtils.i(tag, " 地理位置反编码错误……");
        }
    }
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * A null result only ends paging. An empty page ends paging and clears the list for page 0,
     * then runs the keyword fallback if the list is still empty. A non-empty page drops items
     * without a snippet, appends the rest and advances pageIndex. Each path ends by stopping the
     * refresh indicator.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (poiResult == null) {
            LogUtils.i(tag, "查询到数据…… poiResult = null ");

            // A null result leaves isLoading and isAppending as they were; only the non-null paths
            // below reset them.
            poiListView.setCanLoadMore(false);
        } else {
            List<PoiItem> poiItems = poiResult.getPois();

            LogUtils.i(tag, "是否查询到了数据 ： " + (poiItems == null));
            isAppending = false;
            isLoading = false;
            if (poiItems == null || poiItems.size() == 0) {
                LogUtils.i(tag, "查询到的数据条数 ： " + (poiItems == null));
                poiListView.setCanLoadMore(false);
                // An empty page 0 is a fresh query that found nothing, so the old rows go. Once
                // the list holds data, an empty later page only ends paging and the items stay.
                if (pageIndex == 0) {
                    poiListView.getDatas().clear();
                    poiListView.notifyDataSetChanged();
                }
                if(poiListView.getDatas().size() > 0){
                    poiListView.setRefreshing(false);
                    return;
                }
                // The fallback runs only for nearby searches, so a typed search with no hits shows
                // an empty list.
                if (useNearbyBound && keywordIndex < keywords.length) {
                    LogUtils.i(tag, "搜索到附近，关键字为："+keyword);

                    pageIndex = 0;
                    keyword = keywords[keywordIndex];

                    searchNearbyPois();
                    // The index moves on only after the query is sent, so the query uses the
                    // keyword at the old index.
                    keywordIndex++;
                }
            } else {
                // A fresh query replaces the rows, hides the old selection marker and drops
                // address overrides that belonged to the old list.
                if (pageIndex == 0) {
                    poiListView.getDatas().clear();
                    if (lastSelectedPoiView != null) {
                        selectedPoiIndex = -1;
                        lastSelectedPoiView.setVisibility(View.INVISIBLE);
                        lastSelectedPoiView = null;
                    }
                    formattedAddress = null;
                    detailAddress = null;
                }

                // 去掉没有地址描述的结果
                List<PoiItem> tempItems = new ArrayList<PoiItem>();
                // Collects every item with an empty snippet, then removes them all from the page.
                // Example: 10 results with 3 empty snippets add 7 rows.
                for(int index = 0 ; index < poiItems.size() ; index++){
                    if(StringUtils.isEmpty(poiItems.get(index).getSnippet())){
                        tempItems.add(poiItems.get(index));
                    }
                }
                poiItems.removeAll(tempItems);

                // Paging stays open even when filtering leaves nothing to add.
                poiListView.setCanLoadMore(true);
                // Measured before adding, so it is the first position of the new rows.
                int oldCount = poiListView.getDatas().size();
                poiListView.getDatas().addAll(poiItems);
                // isAppending has just been set to false, so only oldCount decides here. A
                // non-empty list gets an insert notification for the added rows from oldCount; an empty list gets
                // a full refresh.
                if(!isAppending && oldCount > 0) {
                    poiListView.getAdapter().notifyItemRangeInserted(oldCount, poiItems.size());
                } else {
                    poiListView.notifyDataSetChanged();
                }
                // Moves forward even when every item was filtered out, so the next load asks for
                // the following page.
                pageIndex++;
            }
        }
        poiListView.setRefreshing(false);
    }

    /**
     * Clears the map first, so markers and earlier overlays go even when an endpoint is missing
     * and no query is sent. saveViewState here is matched by restoreViewState at the start of each
     * route callback. Type 1 asks for a bus route with the mode value, type 2 for a driving route,
     * type 3 for a walking route; any other type sends nothing.
     */
    public void searchRouteResult(int routeType, int mode, LatLng startPoint, LatLng endPoint) {
        aMap.clear();
        if(startPoint == null || endPoint == null){
            return ;
        }
        saveViewState();
        LatLonPoint startMarker = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        LatLonPoint endMarker = new LatLonPoint(endPoint.latitude, endPoint.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startMarker,endMarker);
        if(routeType == 1) {// 公交路线查询
            // Bus queries need a city; "北京" is used unless the geocoded currentLocation has a
            // city.
            String city = "北京";
            if(currentLocation != null && !TextUtils.isEmpty(currentLocation.getCity())){
                city = currentLocation.getCity();
            }
            RouteSearch.BusRouteQuery busQuery = new RouteSearch.BusRouteQuery(fromAndTo, mode, city, 0);
            routeSearch.calculateBusRouteAsyn(busQuery);

        } else if(routeType == 2) {// 驾车路线查询
            RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(driveQuery);// 异步路径规划驾车模式查询
        } else if(routeType == 3) {// 步行路线查询
            RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            routeSearch.calculateWalkRouteAsyn(walkQuery);// 异步路径规划步行模式查询
        }
    }



    /**
     * With error code 0, the first path is drawn as an overlay, or a no-result toast is shown when
     * there is none. The location style is set in both cases. Code 27 shows the network error
     * text, code 32 the key error text, and any other code the general error text, all as long
     * toasts.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        restoreViewState();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                BusPath busPath = result.getPaths().get(0);
                aMap.clear();
                BusRouteOverlay busOverlay = new BusRouteOverlay(activity, aMap, busPath, result.getStartPos(), result.getTargetPos());
                // The overlay is removed before it is added, so calling add again does not draw
                // the same route twice.
                busOverlay.removeFromMap();
                busOverlay.addToMap();
                busOverlay.zoomToSpan();
            } else {
                ToastManager.getInstance().showToast(activity, R.string.no_result, Toast.LENGTH_LONG);
            }
            aMap.setMyLocationStyle(myLocationStyle);
        }else if (errorCode == 27) {
            ToastManager.getInstance().showToast(activity, R.string.error_network,Toast.LENGTH_LONG);
        } else if (errorCode == 32) {
            ToastManager.getInstance().showToast(activity, R.string.error_key,Toast.LENGTH_LONG);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.error_other,Toast.LENGTH_LONG);
        }
    }


    /**
     * Draws the first driving path and zooms the map to fit it. The location style is set only
     * when a path is drawn. Errors map to the same strings as the bus case, shown with
     * ToastManager's default duration.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        restoreViewState();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                final DrivePath drivePath = result.getPaths().get(0);
                aMap.clear();
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        activity, aMap, drivePath,
                        result.getStartPos(),
                        result.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                aMap.setMyLocationStyle(myLocationStyle);
            } else {
                ToastManager.getInstance().showToast(activity, R.string.no_result);
            }
        } else if (errorCode == 27) {
            ToastManager.getInstance().showToast(activity, R.string.error_network);
        } else if (errorCode == 32) {
            ToastManager.getInstance().showToast(activity, R.string.error_key);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.error_other);
        }
    }

    /**
     * Draws the first walking path and zooms the map to fit it, in the same way as the driving
     * result, with the same error-to-message mapping.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        restoreViewState();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {

                final WalkPath walkPath = result.getPaths().get(0);
                aMap.clear();
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                        activity, aMap, walkPath,
                        result.getStartPos(),
                        result.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
                aMap.setMyLocationStyle(myLocationStyle);
            } else {
                ToastManager.getInstance().showToast(activity, R.string.no_result);
            }
        } else if (errorCode == 27) {
            ToastManager.getInstance().showToast(activity, R.string.error_network);
        } else if (errorCode == 32) {
            ToastManager.getInstance().showToast(activity, R.string.error_key);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.error_other);
        }

    }
    /**
     * Adds a marker at the clicked POI whose icon is a TextView bubble showing the POI name. Each
     * click adds another marker, and the next aMap.clear() in searchRouteResult or a route
     * callback removes them.
     */
    @Override
    public void onPOIClick(Poi poi) {
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = poi.getCoordinate();
        markerOptions.position(latLng);

        TextView textView = new TextView(activity);
        textView.setText(poi.getName());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.custom_info_bubble);
        markerOptions.icon(BitmapDescriptorFactory.fromView(textView));

        aMap.addMarker(markerOptions);
    }



    /**
     * Serializable so it can travel as the "baiduMapConfig" intent extra read in
     * getLocationPermission. Its flags set what the fragment shows: own and other location,
     * distance, nearby search, location return and the route toolbar.
     */
    public static class BaiduMapConfig implements Serializable {
        public boolean showMyLocation;
        public boolean enableSearch;
        public boolean showDistance;
        public boolean showOtherLocation;
        public LocationDetails presetMyLocation;
        public LocationDetails otherLocation;
        public boolean needLocationBack;
        public boolean showRoute;

        /**
         * Leaves showRoute at its default false, so a config built this way never shows the route
         * toolbar.
         */
        public BaiduMapConfig(boolean showMyLocation, boolean enableSearch, boolean showDistance, boolean showOtherLocation, LocationDetails presetMyLocation, LocationDetails otherLocation, boolean needLocationBack) {
            this.showMyLocation = showMyLocation;
            this.enableSearch = enableSearch;
            this.showDistance = showDistance;
            this.showOtherLocation = showOtherLocation;
            this.presetMyLocation = presetMyLocation;
            this.otherLocation = otherLocation;
            this.needLocationBack = needLocationBack;
        }

        public BaiduMapConfig(boolean showMyLocation, boolean enableSearch, boolean showDistance, boolean showOtherLocation, LocationDetails presetMyLocation, LocationDetails otherLocation, boolean needLocationBack,boolean showRoute) {
            this.showMyLocation = showMyLocation;
            this.enableSearch = enableSearch;
            this.showDistance = showDistance;
            this.showOtherLocation = showOtherLocation;
            this.presetMyLocation = presetMyLocation;
            this.otherLocation = otherLocation;
            this.needLocationBack = needLocationBack;
            this.showRoute = showRoute;
        }

        /**
         * Returns Object's default text, so the config log line in getLocationPermission shows
         * only the class name and hash code.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
