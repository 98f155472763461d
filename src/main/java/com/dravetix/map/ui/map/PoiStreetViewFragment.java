/*
 * Shows one point of interest on a satellite map with a marker and, when a street panorama exists,
 * a tappable preview that opens the panorama screen. initData runs initMap, then
 * requestPanoramaInfo, which queries the panorama service on a network thread and posts a
 * PanoramaEvent through EventBus. panoramaEvent receives it on the main thread and loads the
 * preview image with Glide. initViews must run before initData because it sets baiduMap and
 * registers for events, and onResume and onPause use the orientation sensor built in initMap.
 * Zooming past level 17 and opening the panorama are gated by the MAP_VR feature and a pay check.
 */
package com.dravetix.map.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elnorex.ad.config.AppConfig;
import com.elnorex.ad.utils.NoticeUtils;
import com.dravetix.map.R;
import com.dravetix.map.account.PayPromptDialog;
import com.dravetix.map.account.VideoDialog;
import com.dravetix.map.base.BaseFragment;
import com.dravetix.map.base.MyApplication;
import com.dravetix.map.databinding.FragmentPoiStreetViewBinding;
import com.dravetix.map.event.PanoramaEvent;
import com.dravetix.map.ui.map.sensor.OrientationSensor;
import com.dravetix.map.ui.map.model.PoiBean;
import com.dravetix.map.wiget.MapTipsDialog;
import com.dravetix.net.net.AppExecutors;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;
import com.dravetix.net.net.util.PublicUtil;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiStreetViewFragment extends BaseFragment<FragmentPoiStreetViewBinding, PoiStreetviewViewModel> implements OrientationSensor.OrientationListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Taken from the map view in initViews. It is null before then, which onOrientationChanged and
     * onDestroy check for.
     */
    private BaiduMap baiduMap;
    private OrientationSensor orientationSensor;
    /**
     * Copied from poiBean in initArguments and used for the panorama query, the preview URL and
     * the panorama screen. Both stay 0 when no PoiBean was passed.
     */
    private double latitude;
    private double longitude;
    private PoiBean poiBean;
    /**
     * Cleared by the first showPoiMarker call, so only that call sets a zoom level.
     */
    private boolean firstLocate = true;
    /**
     * Created lazily by showPayDialog and dismissed in onDestroy if it is still showing.
     */
    private PayPromptDialog payDialog;

    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayPromptDialog(binding.mapView.getContext());
        }
        // One dialog is reused, and this early return keeps repeated zoom finishes past the limit
        // from stacking prompts.
        if (payDialog.isShowing()) return;
        payDialog.show();
    }


    private void loadPanoramaImage(PanoramaEvent event) {
        // Only a successful event loads anything. The click listener is attached once, so later
        // events do not register it again.
        if (event.success) {
            if (!binding.viewPanoramic.hasOnClickListeners()) {
                binding.viewPanoramic.setOnClickListener(this);
            }
            ImageView panoramaView = binding.viewPanoramic.findViewById(R.id.img);
            TextView panoramaName = binding.viewPanoramic.findViewById(R.id.title);

            panoramaName.setText(poiBean.getName());
            // The query carries the API key and signing code read from manifest metadata, followed
            // by the package name.
            String formatUrl = String.format("http://api.map.baidu.com/panorama/v2?ak=%s&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s",
                    PublicUtil.metadata(getContext(), "com.baidu.lbsapi.API_KEY"),
                    longitude, latitude,
                    PublicUtil.metadata(getContext(), "baidu_mcode"),
                    MyApplication.getContext().getPackageName());
            // A non-empty panorama id pins the image to that panorama. The failure event from
            // requestPanoramaInfo has an empty id, so the image is then requested by location
            // alone.
            if (!TextUtils.isEmpty(event.result)) {
                formatUrl += "&panoid=" + event.result;
            }
            LogUtils.d("formatUrl = " + formatUrl);
            // Placeholder and error drawable are the same, so both a pending and a failed load
            // show the empty-picture image.
            Glide.with(activity).load(formatUrl).apply(
                            new RequestOptions()
                                    .placeholder(R.drawable.ic_empty_picture)
                                    .error(R.drawable.ic_empty_picture)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(panoramaView);

        }
    }

    /**
     * 隐藏缩放按钮
     */
    private void hideZoomButtons() {
        // Besides turning off the built-in zoom controls, this hides the map view's second child
        // when it is an image or zoom control. It runs on every resume.
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }

    public static PoiStreetViewFragment newInstance(PoiBean poi, boolean isAMapLatLng) {
        PoiStreetViewFragment fragment = new PoiStreetViewFragment();
        Bundle args = new Bundle();
        // Same keys as the activity's intent extras; initArguments reads back only the PoiBean.
        args.putParcelable("poiBean", poi);
        args.putBoolean("isAMapLatLng", isAMapLatLng);
        fragment.setArguments(args);
        return fragment;
    }

    private void requestPanoramaInfo() {
        // The panorama lookup is run off the main thread, and its outcome returns through EventBus
        // rather than a callback.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.d("mLnt = " + longitude + ", mLat = " + latitude);
                    BaiduPanoData result = PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(longitude, latitude);
                    if (result.hasStreetPano()) {
                        LogUtils.d("有街景 = " + result.toString());
                    } else {
                        LogUtils.d("无街景");
                    }
                    PanoramaEvent panoramaEvent = new PanoramaEvent();
                    // success mirrors hasStreetPano and result holds the panorama id, so a
                    // location without street panorama hides the preview.
                    panoramaEvent.success = result.hasStreetPano();
                    panoramaEvent.result = result.getPid();

                    EventBus.getDefault().post(panoramaEvent);
                } catch(Exception e) {
                    e.printStackTrace();
                    // on failure the panorama entry is still shown, without a panorama id
                    PanoramaEvent panoramaEvent = new PanoramaEvent();
                    panoramaEvent.success = true;
                    panoramaEvent.result = "";

                    EventBus.getDefault().post(panoramaEvent);
                }
            }
        });
    }


    public void zoomIn() {
        // Zooms in only while below the map's maximum; at the maximum the button does nothing.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        // Zooms out only while above the map's minimum.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onOrientationChanged(float degree) {
        // Skips until the map has location data. Otherwise it copies latitude, longitude and
        // accuracy and replaces only the direction with the sensor's degree.
        if(baiduMap != null && baiduMap.getLocationData() != null) {
            MyLocationData locData = new MyLocationData.Builder().
                    direction(degree).
                    latitude(baiduMap.getLocationData().latitude).
                    longitude(baiduMap.getLocationData().longitude).
                    accuracy(baiduMap.getLocationData().accuracy).build();

            baiduMap.setMyLocationData(locData);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (getArguments() != null) {
            poiBean = getArguments().getParcelable("poiBean");
        }
        if (poiBean != null) {
            latitude = poiBean.getLatitude();
            longitude = poiBean.getLongitude();
            // A zero latitude or longitude is treated as missing position data. A tips dialog is
            // shown with an empty title and buttons that do nothing, and loading carries on.
            if(latitude == 0 || longitude == 0) {
                showTipsDialog("", "抱歉，没有查到该位置的地理信息",
                        (dialogInterface, i) -> {
                        },
                        (dialogInterface, i) -> {
                        });
            }
        }

    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must come before initData, whose initMap and showPoiMarker use baiduMap.
        baiduMap = binding.mapView.getMap();
        binding.btnBack.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.btnTips.setOnClickListener(this);
        binding.btnType.setOnClickListener(this);
        binding.btnZoomIn.setOnClickListener(this);
        binding.btnZoomOut.setOnClickListener(this);

        // Visibility of the notice follows AppConfig; its text is set either way.
        binding.tvNotice.setVisibility(AppConfig.isShowNotice() ? View.VISIBLE : View.GONE);
        binding.tvNotice.setText(NoticeUtils.getNotice(context));


    }



    @Override
    protected void initData() {
        // With no PoiBean, name and address stay unset, but the map and the panorama query still
        // run.
        if (poiBean != null) {
            binding.tvName.setText(poiBean.getName());
            binding.tvAddress.setText(poiBean.getAddress());
        }
        initMap();
        requestPanoramaInfo();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_street_view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_in:
                zoomIn();
                break;
            case R.id.btn_zoom_out:
                zoomOut();
                break;
            case R.id.btn_type:
                // Steps the map type value down by one and wraps to satellite when the result is
                // zero or below; a type value of 1 gives 0, which becomes satellite.
                int type = baiduMap.getMapType() - 1;
                baiduMap.setMapType(type <= 0 ? BaiduMap.MAP_TYPE_SATELLITE : type);
                break;
            case R.id.btn_back:
                // requireNonNull throws if the fragment is no longer attached when back is tapped.
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.btn_location:
                relocateToPoi();
                break;
            case R.id.view_panoramic:
                // Without MAP_VR access and with payment required, a video dialog is shown and the
                // method returns. Otherwise the panorama screen opens at the POI coordinates.
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
                    Dialog dialog = new VideoDialog(getActivity());
                    dialog.setOnDismissListener(dialogInterface -> {
                    });
                    dialog.show();
                    return;
                }
                PanoramaActivity.startIntent(getActivity(), new LatLng(latitude, longitude));
                break;
            case R.id.btn_tips:
                new MapTipsDialog(getActivity()).setPoiBean(poiBean).show();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        /**使用SDK组件之前初始化context信息，传入ApplicationContext
         */
        new BMapManager(getContext().getApplicationContext()).init(i -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber added in initViews, so no PanoramaEvent is delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);

        if (baiduMap != null) {
            // Location layer and pay dialog are shut down before the map view itself is destroyed.
            baiduMap.setMyLocationEnabled(false);
        }

        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }

        if (binding.mapView != null) {
            binding.mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Turns off the location layer and stops the sensor so orientation updates stop while
        // paused. orientationSensor must already exist from initMap.
        binding.mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationSensor.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause in reverse: map view resumed, location layer on, zoom buttons hidden
        // again, sensor restarted.
        binding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        hideZoomButtons();
        orientationSensor.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        // Main-thread delivery is needed because this touches views. Visibility is set from
        // success before any image load.
        binding.viewPanoramic.setVisibility(event.success ? View.VISIBLE : View.GONE);
        loadPanoramaImage(event);
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // For example, a gesture ending at zoom 18 without MAP_VR access, while payment is
            // required, animates back to 14 and opens the pay dialog; ending at 17 does nothing. A
            // NumberFormatException from these checks is ignored and the zoom stays.
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // without the VR feature, zooming in past level 17 is reset and the pay prompt shown
            if (mapStatus.zoom > 17) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14));
                        showPayDialog();
                    }
                } catch (NumberFormatException e) {
                }
            }

        }
    };

    public void initMap() {
        // Builds the sensor used by onResume and onPause and makes satellite the starting map type
        // that btn_type cycles from.
        orientationSensor = new OrientationSensor(getActivity());
        orientationSensor.setOnOrientationListener(this);
        binding.mapView.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        //定位初始化
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(configuration);
        try {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if(locationManager != null) {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The marker is placed last, after map type, listener and location configuration are set.
        showPoiMarker(poiBean);
    }

    public void showPoiMarker(PoiBean poiBean) {
        if (poiBean != null) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            MarkerOptions options = new MarkerOptions().position(new LatLng(poiBean.getLatitude(), poiBean.getLongitude())).icon(bitmapDescriptor);
            // Clears every overlay first so repeated calls keep a single marker.
            baiduMap.clear();
            baiduMap.addOverlay(options);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
            // Only the first call picks a zoom: 8 for POIs flagged as world, 13 otherwise. Later
            // calls, such as from relocateToPoi, set only the target.
            if (firstLocate) {
                if (poiBean.isWorld()) {
                    builder.zoom(8f);
                } else
                    builder.zoom(13f);
                firstLocate = false;
            }
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Bound to btn_location; re-centres on the POI through showPoiMarker, which by then no longer
     * changes the zoom.
     */
    public void relocateToPoi() {
        if (poiBean != null) {
            showPoiMarker(poiBean);
        }
    }
}
