/*
 * Robolectric tests for MainActivity, plus static helpers that MapFragmentTest also imports. start
 * launches the activity against the stub server, answer and click act and then drain the main
 * looper, next checks the next started activity, and grant answers the last permission request.
 * Every activity started through TestEnv is destroyed after each test. fetch asks port 8765 for a
 * page, which shows whether the activity's local server is running.
 */
package com.dravetix.map;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravetix.map.ui.street.StreetViewListActivity;
import com.dravetix.net.net.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The stub server starts first, so the hosts it sets in system properties point at it before
     * the activity makes any request.
     */
    public static MainActivity start() {
        TestEnv.startStubServer();
        MainActivity a = TestEnv.start(MainActivity.class, null);
        idle();
        return a;
    }

    @After
    public void tearDown() {
        TestEnv.destroyStarted();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog prompt() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the given button of the most recent dialog, so that dialog must be the one just
     * shown.
     */
    public static void answer(int button) {
        prompt().getButton(button).performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Takes the next started activity intent and fails unless its component class is cls.
     */
    public static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Grants every permission in the last request and delivers the result by hand. A new int array
     * is all zeros, which equals PERMISSION_GRANTED for each entry.
     */
    public static void grant(Activity a) {
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        idle();
    }

    private static String fetch() throws IOException {
        // The port is fixed at 8765; the second test binds that same port to make the activity's
        // server fail.
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:8765/google_pano.html").openConnection();
        try (InputStream in = h.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    // First start prompts; 否 and retries, 是 shows the map tab; tabs keep fragments; VR tab; back twice; local server lives with the screen.
    @Test
    public void promptTabsBackAndWebServer() throws Exception {
        MainActivity a = start();
        FragmentManager fm = a.getSupportFragmentManager();
        // The content area stays hidden until the prompt is accepted.
        assertEquals(GONE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals("功能需数据初始化，是否初始化数据并请求权限", shadowOf(prompt()).getMessage().toString());
        answer(BUTTON_NEGATIVE);
        // While the prompt is declined, both the map tab and the init text open it again: no
        // MapFragment is added and a new dialog replaces the last. The map tab's prompt is
        // declined once more, then the init text's prompt is accepted.
        for (int id : new int[]{R.id.ll_map, R.id.tv_init}) {
            Dialog last = prompt();
            click(a, id);
            assertNull(fm.findFragmentByTag("MapFragment"));
            assertNotSame(last, prompt());
            answer(id == R.id.ll_map ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
        }
        assertEquals(VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(GONE, a.findViewById(R.id.ll_init).getVisibility());
        // The selected tab's text is blue (0xFF2D7AFF) and the other tab's is grey (0xFF9E9E9E).
        assertEquals(0xFF2D7AFF, ((TextView) a.findViewById(R.id.tv_map)).getCurrentTextColor());
        assertEquals(0xFF9E9E9E, ((TextView) a.findViewById(R.id.tv_me)).getCurrentTextColor());
        Fragment map = fm.findFragmentByTag("MapFragment");
        click(a, R.id.ll_me);
        Fragment me = fm.findFragmentByTag("MeFragment");
        assertTrue(map.isHidden() && !me.isHidden());
        click(a, R.id.ll_map);
        // Switching back shows the same MapFragment instance instead of adding another.
        assertTrue(!map.isHidden() && me.isHidden() && fm.findFragmentByTag("MapFragment") == map);
        click(a, R.id.ll_vr);
        // The VR tab starts the street list with type 1 and leaves the local server answering.
        assertEquals(1, next(a, StreetViewListActivity.class).getIntExtra("type", 0));
        assertTrue(fetch().contains("<html"));
        // The first back press only toasts; the second one finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        TestEnv.destroyStarted();
        // Once the activity is destroyed, the local server no longer answers.
        assertThrows(IOException.class, MainActivityTest::fetch);
    }

    // A grant through the map tab's request stores the flag, so a later start skips the prompt; a taken port only toasts.
    @Test
    public void grantedLocationSkipsPromptAndTakenPortToasts() throws Exception {
        MainActivity a = start();
        answer(BUTTON_POSITIVE);
        // Accepting the prompt and then granting stores IS_GET_LOCATION_PERMISSION as true.
        grant(a);
        assertEquals(true, SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", false));
        TestEnv.destroyStarted();
        // Remembers the latest dialog, so the next start can be shown to open none.
        Dialog last = prompt();
        // Holding port 8765 makes the activity's server fail while the socket is open;
        // try-with-resources closes the socket after start returns.
        try (ServerSocket s = new ServerSocket(8765, 1, InetAddress.getByName("127.0.0.1"))) {
            a = start();
        }
        assertEquals("街景服务启动失败，请重启App", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        // The latest dialog is unchanged, so the stored grant skipped the prompt while the content
        // is still shown.
        assertSame(last, prompt());
    }
}
