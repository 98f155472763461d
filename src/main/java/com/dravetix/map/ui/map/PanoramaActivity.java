/*
 * Shows a Baidu street-level panorama for one coordinate passed in the launching intent.
 * startIntent packs the LatLng as a parcelable extra. onCreate initialises a BMapManager before
 * the base activity runs, and initView reads the coordinate, selects medium image definition and
 * registers for load events before requesting the panorama. Load callbacks change visibility
 * through runOnUiThread: the view is shown when loading ends and hidden on error. onDestroy
 * releases both the panorama view and the manager.
 */
package com.dravetix.map.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dravetix.map.R;
import com.dravetix.map.base.BaseActivity;
import com.dravetix.map.databinding.ActivityPanoramaBinding;

public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding, PoiStreetviewViewModel> implements PanoramaViewListener {
    private PanoramaView mPanoramaView;
    /**
     * Set from the intent in initView and left null when the extra is absent.
     */
    private LatLng mLatlng;
    private BMapManager mapManager;

    public static void startIntent(Activity activity, LatLng latLng) {
        Intent intent = new Intent(activity, PanoramaActivity.class);
        // The key "latLng" must match the one initView reads back.
        intent.putExtra("latLng", latLng);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }

    @Override
    public void initView() {
        showBack();
        setTitle("街景");
        if (getIntent() != null) {
            mLatlng = getIntent().getParcelableExtra("latLng");
        }
        mPanoramaView = findViewById(R.id.panoramaview);
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoramaView.setPanoramaViewListener(this);
        showPanoramaView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialised before super.onCreate, so it exists before any base-class setup runs.
        mapManager = new BMapManager(getApplicationContext());
        mapManager.init(result -> {
        });
        super.onCreate(savedInstanceState);
    }

    /**
     * The panorama and the manager are released before the activity's own teardown. The null check
     * covers a destroy that happens before initView.
     */
    @Override
    protected void onDestroy() {
        if (mPanoramaView != null) {
            mPanoramaView.destroy();
        }
        mapManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onCustomMarkerClick(String id) {

    }

    @Override
    public void onDescriptionLoadEnd(String json) {

    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String json) {
        // runOnUiThread keeps the visibility change on the UI thread whichever thread the SDK
        // calls from.
        runOnUiThread(new Runnable() {
            public void run() {//全景加载完毕后显示
                mPanoramaView.setVisibility(View.VISIBLE);//全景加载完毕后显示全景view
            }
        });
    }

    @Override
    public void onLoadPanoramaError(final String error) {
        runOnUiThread(new Runnable() {
            public void run() {//全景加载失败后隐藏
                mPanoramaView.setVisibility(View.INVISIBLE);//全景加载失败后隐藏全景view
            }
        });
    }

    @Override
    public void onMessage(String message, int what) {

    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    public void onMoveStart() {

    }

    /**
     * Converts the coordinate from COMMON to the map's coordinate type. setPanorama takes
     * longitude first, then latitude.
     */
    private void showPanoramaView() {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(mLatlng);
        LatLng convertedLatLng = converter.convert();
        mPanoramaView.setPanorama(convertedLatLng.longitude, convertedLatLng.latitude);

        // Shown straight after the request; the load callbacks then keep it visible or hide it.
        mPanoramaView.setVisibility(View.VISIBLE);
    }
}
