/*
 * Starts a WeChat Pay request from the recharge screen. initView reads WX_APP_ID through
 * PublicUtil.metadata and creates and registers the WeChat API with that id. The pay button then
 * sends a PayReq carrying the same id, and the status line says whether WeChat is missing, the
 * request went out, or sending failed.
 */
package com.dravetix.map.ui.me;

import android.os.Bundle;

import com.dravetix.map.MainViewModel;
import com.dravetix.map.R;
import com.dravetix.map.base.BaseActivity;
import com.dravetix.map.databinding.ActivityPayBinding;
import com.dravetix.net.net.util.PublicUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Recharge screen for the MAP_VR feature, paid through WeChat Pay. The payment's answer goes to
 * WXPayEntryActivity.
 */
public class PayActivity extends BaseActivity<ActivityPayBinding, MainViewModel> {
    private IWXAPI wxApi;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        showBack();
        setTitle("开通VR街景");
        String appId = PublicUtil.metadata(this, "WX_APP_ID");
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.registerApp(appId);
        viewBinding.btnPay.setOnClickListener(v -> pay(appId));
    }

    private void pay(String appId) {
        // Without WeChat installed no request is built; only the status text changes.
        if (!wxApi.isWXAppInstalled()) {
            viewBinding.tvPayStatus.setText("未安装微信，无法发起支付");
            return;
        }
        PayReq request = new PayReq();
        request.appId = appId;
        request.packageValue = "Sign=WXPay";
        // A true result only means the request was handed to WeChat, not that the payment
        // succeeded.
        viewBinding.tvPayStatus.setText(wxApi.sendReq(request) ? "正在打开微信支付" : "发起支付失败");
    }
}
