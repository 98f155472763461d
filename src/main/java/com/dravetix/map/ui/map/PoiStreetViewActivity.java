/*
 * Hosts the street-view screen for one point of interest. startIntent packs the PoiBean and a
 * coordinate flag into the intent, and initView reads them back under the same keys. initView then
 * places a PoiStreetViewFragment built from them into the map container, and that fragment does
 * all map and panorama work.
 */
package com.dravetix.map.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravetix.map.R;
import com.dravetix.map.base.BaseActivity;
import com.dravetix.map.databinding.ActivityPoiStreetviewBinding;
import com.dravetix.map.ui.map.model.PoiBean;

public class PoiStreetViewActivity extends BaseActivity<ActivityPoiStreetviewBinding, PoiStreetviewViewModel> {
    /**
     * Request code given to startActivityForResult by startIntent, so the caller can match the
     * returned result to this screen.
     */
    public static final int REQUEST_SETTING_HOME = 0b1111100;
    private PoiStreetViewFragment mStreetViewFragment;
    private PoiBean mPoi;

    public static void startIntent(Activity activity, PoiBean poi, boolean isAMapLatLng) {
        Intent intent = new Intent(activity, PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poi);
        intent.putExtra("isAMapLatLng", isAMapLatLng);
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi_streetview;
    }

    @Override
    protected void initView() {
        boolean isAMapLatLng = true;
        if(getIntent() != null) {
            mPoi = getIntent().getParcelableExtra("poiBean");
            // A missing flag, or a null intent, leaves the default of true, which is then passed
            // on to the fragment.
            isAMapLatLng = getIntent().getBooleanExtra("isAMapLatLng", true);
        }
        mStreetViewFragment = PoiStreetViewFragment.newInstance(mPoi, isAMapLatLng);
        getSupportFragmentManager().beginTransaction().replace(R.id.map, mStreetViewFragment).commit();
    }

    /**
     * Returns the whole extras bundle from startIntent, or null when there is no intent.
     */
    public Bundle getExtras() {
        if(getIntent() != null) {
            return getIntent().getExtras();
        }
        return null;
    }
}
