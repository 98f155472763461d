package com.dravetix.map.base;

import android.app.Application;
import android.content.Context;

import com.baidu.lbsapi.BMapManager;
import com.blankj.utilcode.util.Utils;
import com.dravetix.map.network.ToastUtil;
import com.dravetix.map.ui.map.model.PoiBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyApplication extends Application {
    /**
     * The user's last good location fix. It exists before any fix, so location handlers can write
     * to it directly.
     */
    public static PoiBean currentLocation = new PoiBean();

    private static Context context;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((ctx, layout) -> new ClassicsHeader(ctx));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((ctx, layout) -> new ClassicsFooter(ctx));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        ToastUtil.init(this);
    }

    /**
     * Runs once the user agrees to initialization: starts the map SDK.
     */
    public static void init(Context context) {
        new BMapManager(context).init(i -> {
        });
    }

    public static Context getContext() {
        return context;
    }
}
