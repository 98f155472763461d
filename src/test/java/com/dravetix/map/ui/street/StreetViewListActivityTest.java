/*
 * Robolectric tests for the street list screen, its web viewer, and RetrofitClient's error
 * handling. open starts the stub server and the list with a type extra (1 for domestic, 2 for
 * worldwide) and waits for the first page of four items. tap lays the list out, clicks a row, runs
 * the main looper three seconds ahead and returns the started intent, or null when a gate blocks
 * navigation. request sends an Observable through RetrofitClient with a callback that appends s, e
 * or f to log, so tests can see which callbacks ran and in what order. tearDown dismisses dialogs,
 * destroys activities, locks features and, if a test registered a user, removes that account and
 * waits until no user name is cached.
 */
package com.dravetix.map.ui.street;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.dravetix.map.R;
import com.dravetix.map.TestEnv;
import com.dravetix.map.account.*;
import com.dravetix.map.common.UrlBuilder;
import com.dravetix.map.network.*;
import com.dravetix.map.server.LocalWebServer;
import com.dravetix.map.ui.street.adapter.StreetListAdapter;
import com.dravetix.net.net.*;
import com.dravetix.net.net.InterfaceManager.LoginInterface;
import com.dravetix.net.net.constants.FeatureEnum;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.*;
import java.time.Duration;
import java.util.*;

import io.reactivex.Observable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StreetViewListActivityTest {
    /**
     * Holds one letter per callback call; cleared at the start of each request.
     */
    private final StringBuilder log = new StringBuilder();
    /**
     * Set only when a test registers an account, so tearDown knows to remove it.
     */
    private String user;

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        TestEnv.destroyStarted();
        CacheUtils.setUsableFeatures();
        if (user != null) {
            // Passes the password the account was registered with, then waits until the cached
            // user name is null.
            LoginInterface.layoutAccount("pw");
            TestEnv.waitFor(() -> CacheUtils.getUserPassword().getUserName() == null);
        }
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        return TestEnv.start(c, i);
    }

    private StreetViewListActivity open(int type) {
        TestEnv.startStubServer();
        StreetViewListActivity a = start(StreetViewListActivity.class, new Intent().putExtra("type", type));
        waitCount(a, 4);
        return a;
    }

    private static StreetListAdapter adapter(Activity a) {
        return (StreetListAdapter) ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter();
    }

    private static void waitCount(Activity a, int n) {
        TestEnv.waitFor(() -> adapter(a).getItemCount() == n);
    }

    private static String title(Activity a, int i) {
        return adapter(a).getData().get(i).getTitle();
    }

    private static void waitToast(String t) {
        TestEnv.waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent tap(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Advances the main looper's clock by three seconds and runs everything due, so delayed
        // work from the click is done before the started intent is read.
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void waitLog() {
        TestEnv.waitFor(() -> log.toString().equals("ef"));
    }

    private static void search(Activity a, String k) {
        ((EditText) a.findViewById(R.id.search_input)).setText(k);
        a.findViewById(R.id.btn_search).performClick();
    }

    @Test // domestic list: grid, paging, end of list, refresh, filter, keyword search with and without hits, clear
    public void domesticListPagesRefreshesAndSearches() {
        StreetViewListActivity a = open(1);
        assertEquals("国内景点", text(a, R.id.title));
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) a.findViewById(R.id.rv_list)).getLayoutManager()).getSpanCount());
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        settle();
        // The first page gives four items and loading more adds two, for six. A further load
        // returns nothing, shows the end-of-list toast and keeps six.
        refresh.autoLoadMore();
        waitCount(a, 6);
        assertEquals("故宫博物院", title(a, 0));
        assertEquals("黄山迎客松", title(a, 5));
        settle();
        refresh.autoLoadMore();
        waitToast("没有更多街景数据");
        waitCount(a, 6);
        // page stays at 2 after the empty third load, so a page that returned nothing is not
        // counted.
        assertEquals(2, (int) ReflectionHelpers.getField(a, "page"));
        settle();
        // Refreshing goes back to the first page of four.
        refresh.autoRefresh();
        waitCount(a, 4);
        a.findViewById(R.id.filter).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_filter).getVisibility());
        // The filter keyword 西湖 gives two hits; an unknown keyword gives a toast and an empty
        // list.
        search(a, "西湖");
        waitCount(a, 2);
        search(a, "无此景点");
        waitToast("没有搜索到街景");
        waitCount(a, 0);
        // The clear button empties the search box.
        a.findViewById(R.id.clear_button).performClick();
        assertEquals("", text(a, R.id.search_input));
    }

    @Test // taps: Google spot -> local pano page in the viewer, URL spot, VIP gate (login, video dialog, unlocked)
    public void spotTapsOpenViewerOrGate() throws IOException {
        StreetViewListActivity g = open(2);
        assertEquals("全球景点", text(g, R.id.title));
        Intent i = tap(g, 0);
        // The Google spot's URL points at the loopback page on port 8765 and ends with its pano
        // id. The viewer loads exactly that URL into the WebView that is the first child of the
        // content view.
        String url = UrlBuilder.buildGooglePanoUrl(48.85837, 2.294481, "hG1xJ2sQe0nR7kVb3LwT9A");
        assertTrue(url.startsWith("http://127.0.0.1:8765/google_pano.html?") && url.endsWith("&pano=hG1xJ2sQe0nR7kVb3LwT9A"));
        assertEquals(url, i.getStringExtra("url"));
        BaiduStreetActivity v = start(BaiduStreetActivity.class, i);
        assertEquals("埃菲尔铁塔", v.getTitle().toString());
        assertTrue(v.getSupportActionBar().isShowing());
        assertEquals(url, shadowOf((WebView) ((ViewGroup) v.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        // A LocalWebServer started here serves that URL with status 200 and an HTML body
        // containing pano. It is stopped in finally so a failed assertion does not leave the port
        // taken.
        LocalWebServer server = new LocalWebServer();
        server.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            assertTrue(c.getContentType().startsWith("text/html"));
            // The \A delimiter makes Scanner return the whole stream as a single token.
            assertTrue(new Scanner(c.getInputStream()).useDelimiter("\\A").next().contains("pano"));
        } finally {
            server.stop();
        }

        StreetViewListActivity d = open(1);
        i = tap(d, 0);
        // A domestic spot passes its map URL and title as extras.
        assertEquals("https://map.baidu.com/@12956516,4825263,19z", i.getStringExtra("url"));
        assertEquals("故宫博物院", i.getStringExtra("title"));
        // Row 3 is gated: while no one is logged in the tap starts nothing and a LoginDialog is
        // shown.
        assertNull(tap(d, 3));
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        // Assigned before registering, so tearDown removes this account even if a later assertion
        // fails.
        String name = user = "lists" + System.nanoTime();
        LoginInterface.registerLogin2(name, "pw");
        TestEnv.waitFor(() -> name.equals(CacheUtils.getUserPassword().getUserName()));
        ((EditText) login.findViewById(R.id.et_account)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_submit).performClick();
        // Logged in but still locked, login leads to VideoDialog, and tapping row 3 again starts
        // nothing while a dialog shows. After MAP_VR is unlocked the tap opens the viewer.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(tap(d, 3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        CacheUtils.setUsableFeatures(FeatureEnum.MAP_VR);
        assertEquals("西湖雷峰塔", tap(d, 3).getStringExtra("title"));
    }

    private void request(Activity a, Observable<?> o) {
        // Clearing first means waitLog only sees the callbacks of this request.
        log.setLength(0);
        RetrofitClient.request(a, false, o, new ResultCallback<DataResponse<Object>>() {
            public void onSuccess(DataResponse<Object> r) {
                log.append('s');
            }

            public void onError(ApiException e) {
                log.append('e');
            }

            public void onFinish() {
                log.append('f');
            }
        });
    }

    private static Observable<DataResponse> reply(String json) {
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted strings passed
        // by tests are accepted.
        return Observable.just(new Gson().fromJson(json, DataResponse.class));
    }

    @Test // failed refresh with the backend down, then a search once it is back; RetrofitClient: server error, expired login (900), transport failure, offline
    public void requestErrorPaths() {
        Activity a = open(2);
        // Stops the stub server that the call returns, so the refresh that follows fails.
        TestEnv.startStubServer().stop();
        settle();
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        waitToast("网络出错，请重试");
        // The failed refresh keeps the four items already shown.
        waitCount(a, 4);
        TestEnv.startStubServer();
        search(a, "悉尼");
        waitCount(a, 1);
        assertEquals("悉尼歌剧院", title(a, 0));
        // Code 500 calls onError then onFinish, giving ef, and toasts the server's message.
        request(a, reply("{code:500,message:'服务器繁忙'}"));
        waitLog();
        waitToast("服务器繁忙");
        // Code 900 opens LoginDialog with the expired-login toast and calls none of the three
        // callbacks, so log stays empty.
        request(a, reply("{code:900,message:'x'}"));
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowToast.showedToast("登录信息过期，请重新登录！"));
        assertEquals("", log.toString());
        // A transport IOException gives ef and the network error toast.
        request(a, Observable.error(new IOException()));
        waitLog();
        waitToast("网络出错，请重试");
        // Once the active network is reported as disconnected, the same failure shows the
        // not-connected toast and an alert titled 网络提示.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        request(a, Observable.error(new IOException()));
        waitLog();
        waitToast("网络未连接");
        assertEquals("网络提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
