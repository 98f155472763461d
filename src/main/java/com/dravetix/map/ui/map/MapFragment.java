/*
 * Shows a Baidu map in satellite mode with zoom, map-type, search and street-view buttons, and
 * tracks the device location. On first entry it checks GPS and asks for location permission. Once
 * permission is granted, a LocationClient polls every minute, and handleLocation copies each valid
 * fix into MyApplication.currentLocation and MapStateStore, redraws the location dot and centres
 * the map on the first fix. When payment is required, zooming past level 17 without the MAP_VR
 * feature snaps back to 15 and shows a pay prompt. The map view follows the fragment's lifecycle,
 * and onDestroyView stops the location client so the next view starts a new one.
 */
package com.dravetix.map.ui.map;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.elnorex.ad.config.AdManager;
import com.elnorex.ad.utils.AdTextUtils;
import com.dravetix.map.R;
import com.dravetix.map.account.PayPromptDialog;
import com.dravetix.map.base.BaseFragment;
import com.dravetix.map.base.MyApplication;
import com.dravetix.map.databinding.FragmentMapBinding;
import com.dravetix.map.dialog.ConfirmDialog;
import com.dravetix.map.util.PermissionHelper;
import com.dravetix.map.ui.map.store.MapStateStore;
import com.dravetix.map.ui.map.model.SearchType;
import com.dravetix.map.ui.street.SearchStreetActivity;
import com.dravetix.map.ui.street.StreetViewListActivity;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;
import com.dravetix.net.net.util.SharePreferenceUtils;

import java.util.Objects;

public class MapFragment extends BaseFragment<FragmentMapBinding, MapViewModel> implements View.OnClickListener {
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Cleared after the first valid fix, so later fixes move the dot without recentring the
     * camera.
     */
    private boolean isFirstLocate = true;
    /**
     * Created lazily and then reused, so repeated over-zooms do not stack dialogs.
     */
    private PayPromptDialog payPromptDialog;

    /**
     * Saved so that the return from GPS settings in onActivityResult can resume the permission
     * request that getLocation started.
     */
    private PermissionHelper.PermissionCallback permissionCallback;

    /**
     * Only the finish callback acts, so the pay check runs after the map stops moving, not on
     * every frame.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // Example: with payment required and MAP_VR unusable, a pinch that ends at 18 animates
            // back to 15 and opens the pay prompt; at 17 or below nothing happens.
            if (mapStatus.zoom > 17) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                            showPayPromptDialog();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void moveToMyLocation() {
        // Skips when there is no stored location or its latitude is 0, so the camera moves only to
        // a real fix.
        if (MyApplication.currentLocation == null || MyApplication.currentLocation.getLatitude() == 0) {
            return;
        }

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(MyApplication.currentLocation.getLatitude(), MyApplication.currentLocation.getLongitude()));
        // Zoom 14 stays below the level-17 threshold that triggers the pay check.
        builder.zoom(14f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void handleLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        // A zero or Double.MIN_VALUE in either coordinate counts as no fix: a toast is shown and
        // nothing is stored.
        if (location.getLatitude() == 0 || location.getLongitude() == 0
                || location.getLatitude() == Double.MIN_VALUE
                || location.getLongitude() == Double.MIN_VALUE) {
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            return;
        }
        // Precondition: MyApplication.currentLocation is already set, because it is updated in
        // place rather than replaced.
        MyApplication.currentLocation.setLongitude(location.getLongitude());
        MyApplication.currentLocation.setLatitude(location.getLatitude());
        MyApplication.currentLocation.setName("我的位置");
        MyApplication.currentLocation.setAddress(location.getAddrStr());
        MyApplication.currentLocation.setCity(location.getCity());
        MyApplication.currentLocation.setAltitude(location.getAltitude());

        MapStateStore.setCity(location.getCity());
        MapStateStore.setLatitude(location.getLatitude());
        MapStateStore.setLongitude(location.getLongitude());

        // Every fix clears all overlays from the map before the location dot is set again.
        baiduMap.clear();
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius())
                .build();
        baiduMap.setMyLocationData(locationData);
        if (isFirstLocate) {
            moveToMyLocation();
            isFirstLocate = false;
        }
    }

    private void showPayPromptDialog() {
        if (payPromptDialog == null) {
            payPromptDialog = new PayPromptDialog(binding.mapView.getContext());
        }
        if (payPromptDialog.isShowing()) {
            return;
        }
        payPromptDialog.show();
    }

    /**
     * On Android 6 and above with GPS off, this only shows a dialog whose confirm opens location
     * settings with request 2001; onActivityResult then resumes the permission request, and
     * cancelling drops it. Below Android 6, or with GPS on, it asks for permission at once.
     */
    private void getLocation(PermissionHelper.PermissionCallback callback) {
        permissionCallback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isGpsEnabled(context)) {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开");
                builder.setNegativeText("取消");
                builder.setClickListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2001);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                builder.create(false);
                return;
            }
        }
        requestLocationPermission(callback);
    }

    private void requestLocationPermission(PermissionHelper.PermissionCallback callback) {
        PermissionHelper.requestPermissions(this, PermissionHelper.LOCATION_PERMISSIONS,
                PermissionHelper.LOCATION_PERMISSION, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SharePreferenceUtils.put("IS_GET_LOCATION_PERMISSION", true);
                        startLocation();
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied() {
                        callback.onDenied();
                    }
                });
    }

    /**
     * Opens the city search screen for a result with request code 999 and marks the caller as
     * MainActivity.
     */
    private void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putString("from", "MainActivity");
        Intent intent = new Intent(rootView.getContext(), SearchStreetActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 999);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.ivZoomOut.setOnClickListener(this);
        binding.llSearch.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.tvSearch.setOnClickListener(this);
        binding.ivZoomIn.setOnClickListener(this);
        binding.ivMyLocation.setOnClickListener(this);
        binding.tvNotice.setVisibility(AdManager.isAdEnabled() ? View.VISIBLE : View.GONE);
        binding.tvNotice.setText(AdTextUtils.getText(context));

        // Both street entries go to onClick, which opens the street list with 1 or 2.
        rootView.findViewById(R.id.tv_street_1).setOnClickListener(this);
        rootView.findViewById(R.id.tv_street_2).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The map is set up before any location work, so handleLocation always finds baiduMap
        // assigned.
        initMapView();
        hideZoomControls();
        initMapManager();

        // The first launch clears its flag before asking, so a denial is not asked again on the
        // next launch; later launches start locating only if permission is already held.
        if ((Boolean) SharePreferenceUtils.get("IS_FIRST_IN_MAIN", true)) {
            SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false);
            getLocation(new PermissionHelper.PermissionCallbackAdapter());
        } else if (PermissionHelper.hasPermission(context, PermissionHelper.LOCATION_PERMISSION)) {
            startLocation();
        }
    }

    public void startLocation() {
        // Returns early if a client exists, so repeated grants do not register a second listener;
        // if the constructor throws, location stays off and a later call retries.
        if (locationClient != null) {
            return;
        }
        try {
            locationClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes arrive in bd09ll, the coordinate type the Baidu map draws in, so handleLocation
        // uses them without conversion.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // 1000 * 60 ms asks for one fix per minute.
        option.setScanSpan(1000 * 60);
        option.setIsNeedAltitude(true);
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtils.d("MapFragment", "" + bdLocation.getAddress().address);
                handleLocation(bdLocation);
            }
        });
        locationClient.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the return from the GPS settings opened by getLocation; the saved request
        // resumes only if GPS is now on. 9001 starts locating if permission is now held.
        if (requestCode == 2001) {  //GPS 设置页回调
            if (isGpsEnabled(context)) {
                requestLocationPermission(permissionCallback);
            }
        } else if (requestCode == 9001) {
            if (PermissionHelper.hasPermission(context, PermissionHelper.LOCATION_PERMISSION)) {
                startLocation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_location:
                // Both location-dependent buttons go through getLocation, so GPS and permission
                // are checked on every tap before the action runs.
                getLocation(new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        moveToMyLocation();
                    }
                });
                break;
            case R.id.tv_search:
                getLocation(new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        openSearch();
                    }
                });
                break;
            case R.id.iv_zoom_in:
                zoomIn();
                break;
            case R.id.iv_zoom_out:
                zoomOut();
                break;
            case R.id.iv_map_type:
                // Steps the type down by one and wraps to satellite at 0 or below. With Baidu's
                // values normal 1 and satellite 2: satellite gives 1, which is normal, and normal
                // gives 0, which wraps back to satellite.
                int mapType = baiduMap.getMapType() - 1;
                setMapType(mapType > 0 ? mapType : BaiduMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.tv_street_1:
                StreetViewListActivity.start(getActivity(), 1);
                break;
            case R.id.tv_street_2:
                StreetViewListActivity.start(getActivity(), 2);
                break;
        }
    }

    /**
     * 初始化 MapView
     */
    private void initMapView() {
        binding.tvNotice.setVisibility(AdManager.isAdEnabled() ? View.VISIBLE : View.GONE);
        binding.tvNotice.setText(AdTextUtils.getText(context));

        //百度地图
        baiduMap = binding.mapView.getMap();
        // Turns on the location layer that setMyLocationData draws into; onDestroyView turns it
        // off again.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setIndoorEnable(false);    // 关闭室内图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        //关闭指南针
        baiduMap.getUiSettings().setCompassEnabled(false);
        //设置地图状态监听器
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
    }

    private void hideZoomControls() {
        // Hides child 1 of the MapView only if it is an ImageView or ZoomControls, which relies on
        // the map view's child order; the fragment's own buttons take over zooming.
        View view = binding.mapView.getChildAt(1);
        if (view != null && (view instanceof ImageView || view instanceof ZoomControls)) {
            view.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    public void setMapType(int type) {
        baiduMap.setMapType(type);
    }

    public void zoomIn() {
        // Zooms in one level only while below the maximum, so taps at the limit do nothing.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        // Zooms out one level only while above the minimum.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    private void initMapManager() {
        BMapManager mapManager;
        // A failure to create or initialise the manager is only logged, so map setup continues.
        try {
            mapManager = new BMapManager(context);
            mapManager.init((iError) -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-only location counts as off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requireNonNull makes a fragment with no context fail here with a NullPointerException
        // before super.onCreate runs.
        BMapManager mapManager = new BMapManager(Objects.requireNonNull(getContext()).getApplicationContext());
        mapManager.init(i -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        //实现地图生命周期管理
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into the same bundle after the fragment has written its
        // own.
        binding.mapView.onSaveInstanceState(outState);
    }

    /**
     * Location updates stop before the location layer is turned off and the view is destroyed. The
     * client is dropped, so the next view's initData starts a new one.
     */
    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        baiduMap.setMyLocationEnabled(false);
        binding.mapView.onDestroy();
        // The prompt was built on the map view's context, so it is dismissed together with the
        // view.
        if (payPromptDialog != null && payPromptDialog.isShowing()) {
            payPromptDialog.dismiss();
        }
        super.onDestroyView();
    }
}
