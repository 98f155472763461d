/*
 * Hosts the app's main screen: a bottom bar switching between a map fragment and a "me" fragment,
 * a third tab that opens the street view list, an ad banner, and a local web server started in
 * initView and stopped in onDestroy. Content stays hidden behind an init panel until the user
 * accepts the confirmation dialog, and checkInitData gates every map or me tab click. mapFragment
 * doubles as the "initialized" flag because it is created only when showContent selects tab 0.
 * Fragments are created lazily, then hidden and shown within one transaction per tab switch.
 */
package com.dravetix.map;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnorex.ad.manager.AdManager;
import com.dravetix.map.base.BaseActivity;
import com.dravetix.map.base.MyApplication;
import com.dravetix.map.databinding.ActivityMainBinding;
import com.dravetix.map.dialog.ConfirmDialog;
import com.dravetix.map.server.LocalWebServer;
import com.dravetix.map.util.PermissionHelper;
import com.dravetix.map.network.ToastUtil;
import com.dravetix.map.ui.map.MapFragment;
import com.dravetix.map.ui.me.MeFragment;
import com.dravetix.map.ui.street.StreetViewListActivity;
import com.dravetix.net.net.AppExecutors;
import com.dravetix.net.net.util.PublicUtil;
import com.dravetix.net.net.util.SharePreferenceUtils;

import java.io.IOException;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    private FragmentManager fragmentManager;

    private MapFragment mapFragment;
    private MeFragment meFragment;
    private LocalWebServer mLocalWebServer;

    private void onMapTabClick(View v) {
        checkInitData(this::selectMapTab);
    }

    private void onMeTabClick(View v) {
        checkInitData(this::selectMeTab);
    }

    private void onVrTabClick(View v) {
        StreetViewListActivity.start(context, 1);
    }

    private void onRetryClick(View v) {
        checkInitData(null);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setTitle(PublicUtil.getAppName(this));
        startWebServer();

        viewBinding.llMap.setOnClickListener(this::onMapTabClick);
        viewBinding.llMe.setOnClickListener(this::onMeTabClick);
        viewBinding.llVr.setOnClickListener(this::onVrTabClick);
        viewBinding.tvInit.setOnClickListener(this::onRetryClick);

        // Must be assigned before showContent below, since showContent selects tab 0 through
        // setCurrentIndex, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();

        // The dialog path runs only when PermissionHelper asks for a permission request and the
        // stored flag, read with a FALSE default, is not true. Otherwise content is shown at once,
        // without the dialog and without initializeData.
        if (PermissionHelper.shouldRequestPermission() &&
                !(Boolean) SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", Boolean.FALSE)) {
            checkInitData(null);
        } else {
            showContent();
        }

        // Warn when the WeChat pay callback activity is missing from the build
        try {
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("还未添加微信支付WXPayEntryActivity")
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 1500 ms. lastBackPressTime starts at 0, so the first
        // press always shows the toast.
        if ((System.currentTimeMillis() - lastBackPressTime) > 1500) {
            Toast.makeText(context, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initView never ran; startWebServer assigns the field even when start fails.
        if (mLocalWebServer != null) {
            mLocalWebServer.stop();
        }
    }

    private void checkInitData(OnInitCallback callback) {
        // A non-null mapFragment means showContent has already run, so the callback fires
        // immediately without prompting.
        if (mapFragment != null) {
            if (callback != null) {
                callback.onReady();
            }
            return;
        }

        // Only the positive click is overridden, so the callback runs only after acceptance. Until
        // then mapFragment stays null, and each later tab or retry click prompts again.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "温馨提示", "功能需数据初始化，是否初始化数据并请求权限", "是");
        builder.setNegativeText("否");
        builder.setClickListener(new ConfirmDialog.ClickListener() {
            @Override
            public void onPositiveClick() {
                super.onPositiveClick();
                // initializeData ends in showContent, which selects the map tab, and the callback
                // runs after it. A first click on the me tab therefore shows the map and then
                // switches to me in a second transaction.
                initializeData();
                if (callback != null) {
                    callback.onReady();
                }
            }
        });
        builder.show(false);
    }

    interface OnInitCallback {
        void onReady();
    }

    private void initializeData() {
        MyApplication.init(getApplicationContext());
        // The ad config load goes to the network executor, so the dialog click returns without
        // waiting for it.
        AppExecutors.runNetworkIO(this::loadAds);
        showContent();
    }

    private void loadAds() {
        AdManager.loadConfig(this, "daohang");
    }

    private void selectMapTab() {
        setCurrentIndex(0);
    }

    private void resetTabStyles() {
        viewBinding.ivMap.setImageResource(R.drawable.menu_map);
        viewBinding.tvMap.setTextColor(Color.parseColor("#9E9E9E"));
        viewBinding.ivMe.setImageResource(R.drawable.menu_user);
        viewBinding.tvMe.setTextColor(Color.parseColor("#9E9E9E"));
    }

    private void selectMeTab() {
        setCurrentIndex(1);
    }

    /**
     * Every existing fragment is hidden first. The chosen one is then either added on first use,
     * tagged with its class's simple name, or shown. Only positions 0 and 1 are passed here; any
     * other value would leave all fragments hidden.
     */
    private void setCurrentIndex(int position) {
        setImageViewAndTextChoice(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0://地图
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    transaction.add(R.id.fragment_container, mapFragment, MapFragment.class.getSimpleName());
                } else {
                    transaction.show(mapFragment);
                }
                break;
            case 1://我
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.fragment_container, meFragment, MeFragment.class.getSimpleName());
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a switch committed after the activity state was saved go
        // through instead of throwing, at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    /**
     * resetTabStyles first sets both tabs to the gray unselected look, so only the chosen tab ends
     * up blue.
     */
    private void setImageViewAndTextChoice(int position) {
        resetTabStyles();
        switch (position) {
            case 0: //地图
                viewBinding.ivMap.setImageResource(R.drawable.menu_map_select);
                viewBinding.tvMap.setTextColor(Color.parseColor("#2D7AFF"));
                break;
            case 1: //我
                viewBinding.ivMe.setImageResource(R.drawable.menu_user_select);
                viewBinding.tvMe.setTextColor(Color.parseColor("#2D7AFF"));
                break;
        }
    }

    private void showContent() {
        viewBinding.llContent.setVisibility(View.VISIBLE);
        viewBinding.llInit.setVisibility(View.GONE);
        // The banner is requested again each time showContent runs.
        adControl.showBanner(viewBinding.bannerContainer, this);
        setCurrentIndex(0);
    }

    private void startWebServer() {
        mLocalWebServer = new LocalWebServer();
        try {
            mLocalWebServer.start(30 * 1000);
        } catch (IOException ignored) {
            // On failure mLocalWebServer stays non-null, so onDestroy still calls stop on it.
            ToastUtil.show("街景服务启动失败，请重启App");
        }
    }
}
