/*
 * Robolectric tests for the street search screen. Each test starts the stub server, registers
 * itself to count SearchDomesticListMessageEvent posts, and builds the activity through setup,
 * which creates, starts and resumes it. Helpers type a keyword, wait until the result list reaches
 * a size, and tap the first row to read the PoiBean from the intent that row started. close
 * unregisters before destroying, so no count leaks into another test.
 */
package com.dravetix.map.ui.street;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetix.map.R;
import com.dravetix.map.TestEnv;
import com.dravetix.map.common.RequestManager;
import com.dravetix.map.event.StreetMessageEvent.SearchDomesticListMessageEvent;
import com.dravetix.map.ui.map.PoiStreetViewActivity;
import com.dravetix.map.ui.map.model.PoiBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchStreetActivityTest {
    /**
     * AtomicInteger because the default thread mode calls the subscriber on the posting thread,
     * which need not be the test thread.
     */
    private final AtomicInteger events = new AtomicInteger();
    private ActivityController<SearchStreetActivity> c;

    @Before
    public void open() {
        TestEnv.startStubServer();
        EventBus.getDefault().register(this);
        c = Robolectric.buildActivity(SearchStreetActivity.class).setup();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        c.destroy();
    }

    @Subscribe
    public void counted(SearchDomesticListMessageEvent e) {
        events.incrementAndGet();
    }

    private <T extends View> T v(int id) {
        return c.get().findViewById(id);
    }

    private void search(String k) {
        ((EditText) v(R.id.search_input)).setText(k);
        v(R.id.btn_search).performClick();
    }

    private void waitCount(int n) {
        TestEnv.waitFor(() -> ((RecyclerView) v(R.id.rv_list)).getAdapter().getItemCount() == n);
    }

    private static void waitToast(String t) {
        TestEnv.waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    private PoiBean tapFirst() {
        RecyclerView rv = v(R.id.rv_list);
        // Gives the list a size so it lays out rows; without a layout,
        // findViewHolderForAdapterPosition returns null.
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getParcelableExtra("poiBean");
    }

    private String scope() {
        return ((TextView) v(R.id.tv_scope_toggle)).getText().toString();
    }

    @Test // blank, domestic hits (double tap sends once), scope toggle, tap opens POI in the scope it was searched in, worldwide, no hit, clear
    public void searchesBothScopesAndOpensPlaces() {
        search(" ");
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        search("天");
        // A second click on the same search, used to check that the double tap sends only one
        // request.
        v(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, v(R.id.clear_button).getVisibility());
        waitCount(2);
        assertEquals(View.VISIBLE, v(R.id.ll_result_container).getVisibility());
        PoiBean p = tapFirst();
        // The first domestic hit carries its exact coordinates and isWorld false.
        assertEquals("天安门广场 39.909187 116.397451 false", p.getName() + " " + p.getLatitude() + " " + p.getLongitude() + " " + p.isWorld());
        v(R.id.tv_scope_toggle).performClick();
        assertEquals("全球", scope());
        // After switching the scope to worldwide, the rows already shown still open with isWorld
        // false, keeping the scope they were searched in.
        assertFalse(tapFirst().isWorld());
        search("tower");
        waitCount(1);
        p = tapFirst();
        assertEquals("Tokyo Tower true", p.getName() + " " + p.isWorld());
        // Two posts counted across the 天 search with its double click and the tower search.
        assertEquals(2, events.get());
        // iv_change flips the scope back to domestic.
        v(R.id.iv_change).performClick();
        assertEquals("国内", scope());
        search("无此地");
        waitToast("没有搜索到结果");
        // Clearing empties the list and hides both the result container and the clear button.
        v(R.id.clear_button).performClick();
        waitCount(0);
        assertEquals(View.GONE, v(R.id.ll_result_container).getVisibility());
        assertEquals(View.GONE, v(R.id.clear_button).getVisibility());
    }

    @Test // unreachable server and a body that is not JSON both toast 搜索失败
    public void failuresToastSearchFailed() {
        // Nothing is expected to listen on loopback port 1, so the request fails in transport.
        RequestManager.getInstance().request("http://127.0.0.1:1/x", new SearchDomesticListMessageEvent());
        waitToast("搜索失败");
        // Resets the toast record so the next wait needs a new toast rather than seeing the first
        // one again.
        ShadowToast.reset();
        SearchDomesticListMessageEvent e = new SearchDomesticListMessageEvent();
        e.success = true;
        // A successful event whose body is not JSON makes parsing fail and gives the same toast.
        e.result = "<html>";
        EventBus.getDefault().post(e);
        waitToast("搜索失败");
    }
}
