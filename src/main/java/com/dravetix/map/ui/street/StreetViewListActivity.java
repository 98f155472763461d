/*
 * Shows a two-column, paged list of scenic spots fetched from the search API and opens a tapped
 * spot's street view in BaiduStreetActivity. The intent's type picks the provider and whether the
 * search is foreign, and the keyword is taken only when the search button is pressed. The refresh,
 * load-more and search handlers, requestScenicSpots and ScenicSpotCallback share two pieces of
 * state. The first is page, the next page to ask for: page 0 replaces the list and later pages
 * append to it. The second is loading, which lets only one request run at a time. Spots flagged
 * VIP are gated behind login and a video dialog when the cache says payment is needed.
 */
package com.dravetix.map.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elnorex.ad.AdBannerHelper;
import com.dravetix.map.R;
import com.dravetix.map.account.LoginDialog;
import com.dravetix.map.account.VideoDialog;
import com.dravetix.map.common.SpotDataUtils;
import com.dravetix.map.common.UrlBuilder;
import com.dravetix.map.network.ResultCallback;
import com.dravetix.map.network.RetrofitClient;
import com.dravetix.map.network.ToastUtil;
import com.dravetix.map.ui.street.adapter.StreetListAdapter;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.DataResponse;
import com.dravetix.net.net.PagedList;
import com.dravetix.net.net.common.dto.SearchScenicSpotDto;
import com.dravetix.net.net.common.vo.OpenTypeEnum;
import com.dravetix.net.net.common.vo.ScenicSpot;
import com.dravetix.net.net.constants.FeatureEnum;

import java.util.List;

public class StreetViewListActivity extends Activity implements View.OnClickListener, StreetListAdapter.OnSpotClickListener {
    private SmartRefreshLayout refreshLayout;

    private StreetListAdapter listAdapter;
    /**
     * Comes from the intent's type extra, default 1. Value 1 means a domestic request and any
     * other value a foreign one, though only 1 and 2 set a title.
     */
    private int searchType;
    /**
     * Drops new requests while one is in flight. It is cleared in onFinish, after success or error.
     */
    private boolean loading;
    /**
     * Index of the next page to request. It advances only after a non-empty reply and goes back to
     * 0 on refresh or a new search.
     */
    private int page = 0;
    /**
     * The keyword last submitted with the search button. Typing alone does not change it, so
     * load-more keeps paging the previous search.
     */
    private String keyword = "";
    private EditText keywordInput;
    private ImageView clearKeywordButton;

    private View filterPanel;

    private AdBannerHelper adHelper;

    private void setHasMore(boolean hasMore) {
    }

    /**
     * 景点列表请求回调
     */
    class ScenicSpotCallback extends ResultCallback<DataResponse<PagedList<ScenicSpot>>> {
        /**
         * onSuccess and handleLoadEmpty each end the indicators themselves, and onFinish also ends
         * one chosen by page. The spinner therefore stops on success, on an empty reply and on
         * error alike.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            // Clearing the flag here rather than in onSuccess reopens requests after errors too.
            loading = false;

            if (page == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> result) {
            PagedList<ScenicSpot> pagedList = result.getData();
            // A null data object, null content or an empty page counts as empty and goes to
            // handleLoadEmpty.
            if (pagedList != null && pagedList.getContent() != null && !pagedList.getContent().isEmpty()) {
                List<ScenicSpot> scenicSpotList = pagedList.getContent();
                // Page 0 replaces the list. Later pages are appended to the adapter's current
                // list, and the whole combined list is prepared again: 20 shown plus 20 new gives
                // 40 prepared and set.
                if (page == 0) {
                    SpotDataUtils.prepareSpots(scenicSpotList);
                    listAdapter.setData(scenicSpotList);
                    refreshLayout.finishRefresh();
                } else {
                    List<ScenicSpot> realSpots = listAdapter.getData();
                    realSpots.addAll(scenicSpotList);
                    SpotDataUtils.prepareSpots(realSpots);
                    listAdapter.setData(realSpots);
                    refreshLayout.finishLoadMore();
                }
                setHasMore(true);
                // Example: the first load asks for page 0 and leaves page at 1, so the next
                // load-more asks for page 1.
                page++;
            } else {
                handleLoadEmpty();
            }
        }
    }

    /**
     * Leaves page unchanged, so the next load-more asks for the same page again. On page 0 the
     * list is cleared, and the toast depends on whether a keyword was searched. On later pages the
     * list stays.
     */
    private void handleLoadEmpty() {
        if (page == 0) {
            listAdapter.setData(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtil.show("没有搜索到街景");
            } else {
                ToastUtil.show("没有相关街景数据");
            }
            setHasMore(false);
        } else {
            ToastUtil.show("没有更多街景数据");
        }
        // Both indicators are ended because this method does not know whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The local searchType shadows the field. Both branches overwrite its initial value, so only
     * the field decides between baidu and google and sets the foreign flag.
     */
    private void requestScenicSpots() {
        if (loading) {
            return;
        }

        loading = true;
        String searchType = "baidu";
        boolean foreign = false;
        if (this.searchType == 1) {
            searchType = "baidu";
            foreign = false;
        } else {
            searchType = "google";
            foreign = true;
        }
        SearchScenicSpotDto scenicSpotDto = new SearchScenicSpotDto(page, keyword, searchType, 0L, 0L, false, foreign, null);
        RetrofitClient.request(this, true, RetrofitClient.getSearchApi().searchScenicSpots(scenicSpotDto), new ScenicSpotCallback());
    }

    private void initViews() {
        // Read before the title is set and before the first request in onCreate, which depends on
        // it.
        searchType = getIntent().getIntExtra("type", 1);
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        if (searchType == 1) {
            title.setText("国内景点");
        } else if (searchType == 2) {
            title.setText("全球景点");
        }
        findViewById(R.id.filter).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 0 makes the response replace the list instead of appending to
                // it. While a request is in flight the refresh is dropped and the page kept.
                if (loading) {
                    refreshLayout.finishRefresh();
                    return;
                }
                page = 0;
                requestScenicSpots();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for whatever page the last non-empty reply left. requestScenicSpots drops
                // the call if a request is running.
                requestScenicSpots();
            }
        });
        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        listAdapter = new StreetListAdapter(this);
        mRecyclerView.setAdapter(listAdapter);

        initListeners();
    }

    private void initListeners() {
        filterPanel = findViewById(R.id.ll_filter);

        findViewById(R.id.close).setOnClickListener(this);
        keywordInput = findViewById(R.id.search_input);
        clearKeywordButton = findViewById(R.id.clear_button);
        clearKeywordButton.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearKeywordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A spot is gated only when all three conditions hold: it is VIP, the cache says payment is
     * needed, and MAP_VR can't be used. Otherwise GOOGLE spots get a panorama URL built from
     * latitude, longitude and pano id, while URL and every other open type use the spot's own URL.
     */
    @Override
    public void onSpotClicked(ScenicSpot scenicSpot) {
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showLoginOrVideoDialog();
            return;
        }

        // 显示点详情
        OpenTypeEnum openType = scenicSpot.getOpenType();
        if (openType.equals(OpenTypeEnum.GOOGLE)) {
            String panoUrl = UrlBuilder.buildGooglePanoUrl(scenicSpot.getLatitude(), scenicSpot.getLongitude(), scenicSpot.getPanoId());
            BaiduStreetActivity.start(this, panoUrl, scenicSpot.getTitle(), true);
        } else if (openType.equals(OpenTypeEnum.URL)) {
            BaiduStreetActivity.start(this, scenicSpot.getUrl(), scenicSpot.getTitle(), true);
        } else {
            BaiduStreetActivity.start(this, scenicSpot.getUrl(), scenicSpot.getTitle(), true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.filter:
                filterPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.close:
                finish();
                break;
            case R.id.btn_search:
                // A new search starts from the first page with the keyword as typed, untrimmed. An
                // empty keyword lists all spots. While a request is in flight the tap is dropped.
                if (loading) {
                    break;
                }
                page = 0;
                keyword = keywordInput.getText().toString();
                requestScenicSpots();
                break;
            case R.id.clear_button:
                keywordInput.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_street_list);

        adHelper = new AdBannerHelper();

        initViews();

        // The first load uses page 0 and an empty keyword, so it lists all spots of the chosen
        // type.
        requestScenicSpots();
    }

    @Override
    protected void onDestroy() {
        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // adHelper is set in onCreate, which always runs before onResume.
        adHelper.showBanner(findViewById(R.id.addview), this);
    }

    /**
     * The type is read by initViews: 1 for domestic spots, anything else for foreign ones.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, StreetViewListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Created on first need and then reused, so repeated gated taps share one dialog.
     */
    private VideoDialog videoDialog;

    /**
     * An empty saved user name means no one is logged in. The login dialog is then shown, and on
     * success the video dialog follows. A logged-in user gets the video dialog directly.
     */
    private void showLoginOrVideoDialog() {
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            LoginDialog dialog = new LoginDialog(this);
            dialog.setListener(this::onLoginSuccess);
            dialog.show();
        } else {
            showVideoDialog();
        }
    }

    private void showVideoDialog() {
        if (videoDialog == null) {
            videoDialog = new VideoDialog(this);
        }
        // Skipped while the activity is finishing or the dialog is already up, so it is never
        // shown over a closing screen or twice.
        if (!isFinishing() && !videoDialog.isShowing()) {
            videoDialog.show();
        }
    }

    private void onLoginSuccess() {
        showVideoDialog();
    }
}
