/*
 * Robolectric tests of the map tab inside MainActivity, driven through MainActivityTest's helpers.
 * open starts the activity, accepts the prompt and keeps the BaiduMap from the map view. The tests
 * cover the map controls and zoom limits, the GPS and location flow, and the zoom gate with its
 * pay and login dialogs plus the search and street entries. tearDown calls setUsableFeatures with
 * no features and destroys started activities, so each test starts from the same state.
 */
package com.dravetix.map.ui.map;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.dravetix.map.MainActivityTest.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.dravetix.map.R;
import com.dravetix.map.TestEnv;
import com.dravetix.map.account.LoginDialog;
import com.dravetix.map.account.PayPromptDialog;
import com.dravetix.map.base.MyApplication;
import com.dravetix.map.ui.map.model.SearchType;
import com.dravetix.map.ui.street.SearchStreetActivity;
import com.dravetix.map.ui.street.StreetViewListActivity;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private Activity a;
    private BaiduMap map;

    private void open() {
        a = start();
        answer(BUTTON_POSITIVE);
        map = ((MapView) a.findViewById(R.id.map_view)).getMap();
    }

    private float zoom() {
        return map.getMapStatus().zoom;
    }

    /**
     * Builds a GPS location at the given latitude and longitude 121.5, stamped with the current
     * elapsed time so it counts as recent.
     */
    private Location fix(double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(121.5);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @After
    public void tearDown() {
        CacheUtils.setUsableFeatures();
        TestEnv.destroyStarted();
    }

    // Satellite, compass off, zoom widget hidden; zoom steps and stops at the limits; map type toggles 2 -> 1 -> 2.
    @Test
    public void mapControls() throws Exception {
        open();
        // The compass state is read from UiSettings' private field by reflection.
        Field compass = UiSettings.class.getDeclaredField("compassEnabled");
        compass.setAccessible(true);
        // Type 2 is Baidu's satellite map, and 1 is the normal map.
        assertEquals(2, map.getMapType());
        assertFalse(compass.getBoolean(map.getUiSettings()));
        // Child 1 of the MapView is taken as the built-in zoom control, and it must not be
        // visible.
        assertNotEquals(View.VISIBLE, ((MapView) a.findViewById(R.id.map_view)).getChildAt(1).getVisibility());
        float z = zoom();
        click(a, R.id.iv_zoom_in);
        assertEquals(z + 1, zoom(), 0);
        click(a, R.id.iv_zoom_out);
        assertEquals(z, zoom(), 0);
        // With MAP_VR usable, zooming to the maximum is not pulled back by the gate that
        // zoomGateAndEntries checks.
        CacheUtils.setUsableFeatures(FeatureEnum.MAP_VR);
        // At each limit the matching button must leave the zoom unchanged: zoom in at the maximum,
        // zoom out at the minimum.
        for (float limit : new float[]{map.getMaxZoomLevel(), map.getMinZoomLevel()}) {
            map.animateMapStatus(MapStatusUpdateFactory.zoomTo(limit));
            click(a, limit > z ? R.id.iv_zoom_in : R.id.iv_zoom_out);
            assertEquals(limit, zoom(), 0);
        }
        click(a, R.id.iv_map_type);
        assertEquals(1, map.getMapType());
        click(a, R.id.iv_map_type);
        assertEquals(2, map.getMapType());
    }

    // GPS off: prompt, settings, back with GPS on asks permission; device fixes update the location and the first centres at 14; a fix at 0 toasts; updates go on after the view is recreated.
    @Test
    public void locationFlow() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Disabling the GPS provider before open makes the tab show the GPS prompt.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", shadowOf(prompt()).getMessage().toString());
        answer(BUTTON_POSITIVE);
        // Accepting opens location settings for a result; coming back with GPS on then leads to
        // the permission request.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        grant(a);
        shadowOf(lm).simulateLocation(fix(31.2));
        idle();
        // The first location updates the shared current location and the map's location layer, and
        // centres the map there at zoom 14.
        assertEquals(31.2, MyApplication.currentLocation.getLatitude(), 0);
        assertEquals(121.5, map.getLocationData().longitude, 0);
        assertEquals(31.2, map.getMapStatus().target.latitude, 0);
        assertEquals(14, zoom(), 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A location at latitude 0 is treated as no location and only shows a toast.
        shadowOf(lm).simulateLocation(fix(0));
        idle();
        assertEquals("无法获取到位置信息，请检查网络或定位是否打开", ShadowToast.getTextOfLatestToast());
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(MapFragment.class.getSimpleName());
        // Detaching and then attaching rebuilds the fragment's view, and location updates must
        // still arrive afterwards.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        shadowOf(lm).simulateLocation(fix(31.3));
        idle();
        assertEquals(31.3, MyApplication.currentLocation.getLatitude(), 0);
    }

    // Past zoom 17 the map returns to 15 with the pay prompt, whose continue asks to log in; search and street entries open their screens.
    @Test
    public void zoomGateAndEntries() {
        // Granting location beforehand means accepting the prompt starts no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        open();
        // Zoom 18 passes 17 without MAP_VR usable, so the map snaps back to 15 and the pay prompt
        // opens.
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
        idle();
        assertEquals(15, zoom(), 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayPromptDialog && pay.isShowing());
        // Continuing from the pay prompt with no user logged in opens the login dialog.
        pay.findViewById(R.id.btn_continue_add).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.GONE, a.findViewById(R.id.tv_notice).getVisibility());
        click(a, R.id.tv_search);
        Intent i = next(a, SearchStreetActivity.class);
        // The search entry asks for a city search and names MainActivity as the caller.
        assertEquals(SearchType.CITY, i.getSerializableExtra("type"));
        assertEquals("MainActivity", i.getStringExtra("from"));
        // Each street entry passes its own type, 1 or 2, to the street list.
        click(a, R.id.tv_street_1);
        assertEquals(1, next(a, StreetViewListActivity.class).getIntExtra("type", 0));
        click(a, R.id.tv_street_2);
        assertEquals(2, next(a, StreetViewListActivity.class).getIntExtra("type", 0));
    }
}
