/*
 * Robolectric tests for the place screen and the panorama screen. Each place test builds a
 * PoiBean, starts PoiStreetViewActivity with it through open, and then drives buttons, the map,
 * the orientation sensor and dialogs. Results are read back from views, from the BaiduMap, and
 * from private fields reached by reflection. The test instance subscribes to PanoramaEvent so it
 * can wait until a panorama result has been posted before it checks the card. tearDown sets usable
 * features to none, unregisters the subscriber and destroys started activities, so every test
 * starts locked and without a leftover subscription.
 */
package com.dravetix.map.ui.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.*;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.dravetix.map.R;
import com.dravetix.map.TestEnv;
import com.dravetix.map.account.*;
import com.dravetix.map.event.PanoramaEvent;
import com.dravetix.map.ui.map.model.PoiBean;
import com.dravetix.map.wiget.MapTipsDialog;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.constants.FeatureEnum;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewTest {
    /**
     * Written by the subscriber method and read inside waitFor conditions; volatile makes the
     * write visible to whichever thread evaluates those conditions.
     */
    private volatile PanoramaEvent event;
    private Activity a;

    /**
     * Priority -1 is below EventBus's default of 0, so among main-thread subscribers of
     * PanoramaEvent this one is called after those at default priority.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void on(PanoramaEvent e) {
        event = e;
    }

    @After
    public void tearDown() {
        // With no arguments every feature is locked again, which undoes the MAP_VR unlock done
        // inside domesticPlace.
        CacheUtils.setUsableFeatures();
        EventBus.getDefault().unregister(this);
        TestEnv.destroyStarted();
    }

    /**
     * Also stores the activity in the field, so later helpers look up views in the screen that was
     * just started.
     */
    private Activity start(Class<? extends Activity> k, Intent i) {
        return a = TestEnv.start(k, i);
    }

    /**
     * Registers before starting the activity so a PanoramaEvent posted during startup is not
     * missed. Because EventBus throws when the same subscriber registers twice, a second open in
     * one test needs an unregister first.
     */
    private BaiduMap open(double lat, double lng, boolean world) {
        PoiBean p = new PoiBean();
        p.setName("天安门广场");
        p.setAddress("北京东城");
        p.setLatitude(lat);
        p.setLongitude(lng);
        p.setWorld(world);
        EventBus.getDefault().register(this);
        start(PoiStreetViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PoiStreetViewActivity.class).putExtra("poiBean", p).putExtra("isAMapLatLng", false));
        return ((MapView) a.findViewById(R.id.map_view)).getMap();
    }

    /**
     * Only finds fields declared on the object's own runtime class, not inherited ones.
     * getDeclaredField throws NoSuchFieldException otherwise, which fails the test.
     */
    private static Object f(Object o, String n) throws Exception {
        Field x = o.getClass().getDeclaredField(n);
        x.setAccessible(true);
        return x.get(o);
    }

    /**
     * Requires exactly one overlay, placed at the given point with zero tolerance, and the camera
     * target latitude must equal it too. An extra marker added by a later action therefore fails
     * this check.
     */
    private void assertOneMarkerAt(BaiduMap map, double lat, double lng) throws Exception {
        List<?> o = (List<?>) f(map, "overlays");
        assertEquals(1, o.size());
        LatLng at = (LatLng) f(o.get(0), "position");
        assertEquals(lat, at.latitude, 0);
        assertEquals(lng, at.longitude, 0);
        assertEquals(lat, map.getMapStatus().target.latitude, 0);
    }

    /**
     * Looks the map up again after the click and compares zoom and map type exactly.
     */
    private void click(int id, float zoom, int type) {
        a.findViewById(id).performClick();
        BaiduMap map = ((MapView) a.findViewById(R.id.map_view)).getMap();
        assertEquals(zoom, map.getMapStatus().zoom, 0);
        assertEquals(type, map.getMapType());
    }

    // A domestic place: text, map, buttons, zoom gate, sensor, panorama card locked and unlocked, back.
    @Test
    public void domesticPlace() throws Exception {
        // The orientation sensor is added before open so the activity can find it while starting.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor s = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(s);
        BaiduMap map = open(39.9087, 116.3975, false);
        assertEquals("天安门广场", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北京东城", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertOneMarkerAt(map, 39.9087, 116.3975);
        // From the opening state of zoom 13 in satellite mode, zoom-in gives 14 and zoom-out
        // returns to 13. Each btn_type click flips between satellite and normal.
        click(R.id.btn_zoom_in, 14, BaiduMap.MAP_TYPE_SATELLITE);
        click(R.id.btn_zoom_out, 13, BaiduMap.MAP_TYPE_SATELLITE);
        click(R.id.btn_type, 13, BaiduMap.MAP_TYPE_NORMAL);
        click(R.id.btn_type, 13, BaiduMap.MAP_TYPE_SATELLITE);
        // Moves the camera away to 30,120; the location button must bring it back to the place,
        // with still only one marker.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(30, 120)).build()));
        click(R.id.btn_location, 13, BaiduMap.MAP_TYPE_SATELLITE);
        assertOneMarkerAt(map, 39.9087, 116.3975);
        a.findViewById(R.id.btn_tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapTipsDialog);

        // Asking for zoom 18 ends at 14 and shows PayPromptDialog: zooming past 14 is capped while
        // nothing is unlocked.
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayPromptDialog);

        map.setMyLocationData(new MyLocationData.Builder().latitude(1).longitude(2).build());
        // An orientation reading whose first value is 90 is expected to become the direction of
        // the location data set just above.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[]{90, 0, 0}).setTimestamp(1).build());
        assertEquals(90f, map.getLocationData().direction, 0);

        TestEnv.waitFor(() -> event != null);
        View card = a.findViewById(R.id.view_panoramic);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("天安门广场", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // While MAP_VR is locked, clicking the card shows VideoDialog and starts no activity.
        // After unlocking, the same click starts PanoramaActivity with the place's LatLng.
        card.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoDialog);
        assertNull(shadowOf(a).getNextStartedActivity());
        CacheUtils.setUsableFeatures(FeatureEnum.MAP_VR);
        card.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PanoramaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(116.3975, ((LatLng) next.getParcelableExtra("latLng")).longitude, 0);
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    // A worldwide place zooms to 8 and has no panorama card; a place at 0,0 gets the tips.
    @Test
    public void worldwideAndUnknownPlace() {
        // A worldwide place opens at zoom 8, and its panorama card stays GONE even after the event
        // arrives.
        BaiduMap map = open(51.5007, -0.1246, true);
        assertEquals(8f, map.getMapStatus().zoom, 0);
        TestEnv.waitFor(() -> event != null);
        assertEquals(View.GONE, a.findViewById(R.id.view_panoramic).getVisibility());
        // Unregistering here lets the next open register again without EventBus rejecting a
        // duplicate registration.
        EventBus.getDefault().unregister(this);
        // A place at 0,0 gets an alert saying no location information was found.
        open(0, 0, false);
        assertEquals("抱歉，没有查到该位置的地理信息", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    // The panorama screen: title, shown for a place in China, hidden for an invalid one, released on exit.
    @Test
    public void panoramaScreen() throws Exception {
        // 95 lies outside the valid latitude range of -90 to 90, so its view is expected
        // INVISIBLE, while 39.9087 gives VISIBLE.
        for (double lat : new double[]{39.9087, 95}) {
            start(PanoramaActivity.class, new Intent(RuntimeEnvironment.getApplication(), PanoramaActivity.class).putExtra("latLng", new LatLng(lat, 116.3975)));
            assertEquals("街景", a.getTitle().toString());
            View v = a.findViewById(R.id.panoramaview);
            TestEnv.waitFor(() -> v.getVisibility() == (lat < 90 ? View.VISIBLE : View.INVISIBLE));
            TestEnv.destroyStarted();
            // After the activity is destroyed, the panorama view's private listener field must
            // have been cleared.
            assertNull(f(v, "listener"));
        }
    }
}
