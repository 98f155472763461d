/*
 * Lets the user type a place keyword, sends it as a world or domestic search through
 * RequestManager, and lists the matches. Tapping a match opens PoiStreetViewActivity at its
 * coordinates. The reply comes back as a StreetMessageEvent.SearchDomesticListMessageEvent on
 * EventBus rather than through a callback, so the activity registers itself in onCreate and
 * unregisters in onDestroy. processSearchDomesticListData parses the JSON into LocationInfo rows
 * for SearchResultListAdapter. The searching flag allows one request at a time and is cleared when
 * the event arrives.
 */
package com.dravetix.map.ui.street;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorex.ad.AdBannerHelper;
import com.dravetix.map.R;
import com.dravetix.map.common.RequestManager;
import com.dravetix.map.common.UrlBuilder;
import com.dravetix.map.network.ToastUtil;
import com.dravetix.map.event.StreetMessageEvent;
import com.dravetix.map.ui.map.PoiStreetViewActivity;
import com.dravetix.map.ui.map.model.PoiBean;
import com.dravetix.map.ui.street.adapter.SearchResultListAdapter;
import com.dravetix.net.net.common.vo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchStreetActivity extends Activity implements View.OnClickListener, SearchResultListAdapter.OnLocationClickListener {
    /**
     * Set by doSearch and cleared as the first step of the event handler, whatever the outcome;
     * while it is true, further search taps do nothing.
     */
    private boolean searching;
    /**
     * Read when sending a search. The request's scope is kept in searchWorld, and passes to
     * resultWorld when its results are shown, so a result opens in the scope it was searched in.
     */
    private boolean isWorld;
    private boolean searchWorld;
    private boolean resultWorld;

    private EditText searchInput;
    private ImageView clearButton;
    private SearchResultListAdapter searchResultAdapter;
    private View resultContainer;
    private TextView scopeToggleText;

    private AdBannerHelper adHelper;

    private void initViews() {
        searchInput = findViewById(R.id.search_input);
        // The watcher is a field initializer, so it already exists when onCreate calls this method
        // even though it is declared further down.
        searchInput.addTextChangedListener(searchTextWatcher);

        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        resultContainer = findViewById(R.id.ll_result_container);

        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new SearchResultListAdapter(this);
        mRecyclerView.setAdapter(searchResultAdapter);

        scopeToggleText = findViewById(R.id.tv_scope_toggle);
        scopeToggleText.setOnClickListener(this);
        findViewById(R.id.iv_change).setOnClickListener(this);
    }

    /**
     * Only afterTextChanged acts, and typing never starts a search. It shows the clear button for
     * non-empty text and, once the field is empty, drops the list and hides the result area.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            if (s.length() <= 0) {
                // This path also runs when the clear button sets the text to an empty string, so
                // clearing the field also clears the results.
                searchResultAdapter.setData(null);
                resultContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The emptiness check trims, but the request uses the keyword as typed, so "  park " passes
     * and is sent with its spaces. Both URL kinds are answered with the same event type, so one
     * handler parses both.
     */
    private void doSearch() {
        String keyword = searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            ToastUtil.show("搜索关键字不能为空");
            return;
        }
        // The empty check comes first, so an empty keyword still gets its toast while a search is
        // in flight.
        if (searching) {
            return;
        }
        searching = true;
        // Example: search while domestic, then toggle to world before the reply. searchWorld stays
        // false, the reply sets resultWorld to false, and the results open as domestic.
        searchWorld = isWorld;
        if (isWorld) {
            RequestManager.getInstance().request(UrlBuilder.buildWorldSearchUrl(keyword), new StreetMessageEvent.SearchDomesticListMessageEvent());
        } else {
            RequestManager.getInstance().request(UrlBuilder.buildDomesticSearchUrl(keyword, "0"), new StreetMessageEvent.SearchDomesticListMessageEvent());
        }
    }

    /**
     * Only the name and coordinates are copied into the PoiBean; the address shown in the list is
     * not passed on. The scope comes from resultWorld, not from the current toggle.
     */
    @Override
    public void onLocationSelected(LocationInfo locationInfo) {
        PoiBean poiBean = new PoiBean();
        poiBean.setLatitude(locationInfo.lat);
        poiBean.setLongitude(locationInfo.lng);
        poiBean.setName(locationInfo.name);
        poiBean.setWorld(resultWorld);
        PoiStreetViewActivity.startIntent(this, poiBean, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_search:
                doSearch();
                break;
            case R.id.clear_button:
                searchInput.setText("");
                break;
            // Both views flip the same flag. The label is picked from the old value just before
            // the flip, so it changes in step with the scope. A list already shown keeps its own
            // scope, and nothing is searched again.
            case R.id.tv_scope_toggle:
            case R.id.iv_change:
                if (isWorld) {
                    scopeToggleText.setText("国内");
                } else {
                    scopeToggleText.setText("全球");
                }
                isWorld = !isWorld;
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_street);

        // The isRegistered check keeps EventBus from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created here because onResume, which always follows onCreate, uses it without a null
        // check.
        adHelper = new AdBannerHelper();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops a destroyed activity from receiving search replies and touching its
        // views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adHelper.showBanner(findViewById(R.id.addview), this);
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processSearchDomesticListData(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        // Runs on the main thread because it updates views. A status of 0 with a non-empty result
        // array fills the list. Any other status, or an empty or absent array, shows a no-results
        // toast. A JSON error or an unsuccessful event shows a failure toast and leaves the
        // previous list in place.
        searching = false;
        if (event.success) {
            try {
                JSONObject resultObject = new JSONObject(event.result);
                int status = resultObject.optInt("status");
                if (status == 0) {
                    JSONArray resultArray = resultObject.optJSONArray("result");
                    if (resultArray != null && resultArray.length() > 0) {
                        // Sized to the array, though skipped items can leave the list shorter.
                        List<LocationInfo> result = new ArrayList<>(resultArray.length());
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject item = resultArray.optJSONObject(i);
                            String name = item.optString("name");
                            // A missing address becomes an empty string.
                            String address = item.optString("address");
                            JSONObject location = item.optJSONObject("location");
                            // Items without a location object or its lng are skipped silently.
                            // If every item lacks one, an empty list is shown with the container
                            // visible.
                            if (location != null && !location.isNull("lng")) {
                                // A missing lat becomes NaN through optDouble. A non-numeric lng
                                // makes getDouble throw, which reaches the catch and reports the
                                // whole search as failed.
                                double latitude = location.optDouble("lat");
                                double longitude = location.getDouble("lng");
                                LocationInfo locationInfo = new LocationInfo();
                                locationInfo.name = name;
                                locationInfo.address = address;
                                locationInfo.lat = latitude;
                                locationInfo.lng = longitude;
                                result.add(locationInfo);
                            }
                        }
                        searchResultAdapter.setData(result);
                        // The scope is updated only here, together with the list, so after a
                        // no-results or failed reply the old list keeps its old scope.
                        resultWorld = searchWorld;
                        resultContainer.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show("没有搜索到结果");
                    }
                } else {
                    ToastUtil.show("没有搜索到结果");
                }
            } catch (JSONException e) {
                ToastUtil.show("搜索失败");
            }
        } else {
            ToastUtil.show("搜索失败");
        }
    }
}
