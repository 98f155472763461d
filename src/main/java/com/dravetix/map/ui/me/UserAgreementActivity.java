/*
 * Displays one text document read from assets. startIntent puts the type into the "type" extra,
 * and initView picks the title and asset file from it, reading the file as UTF-8 into a single
 * text view.
 */
package com.dravetix.map.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ResourceUtils;
import com.dravetix.map.MainViewModel;
import com.dravetix.map.R;
import com.dravetix.map.base.BaseActivity;
import com.dravetix.map.databinding.ActivityUserAgreementBinding;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 2) from the app's assets.
 */
public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding, MainViewModel> {
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        showBack();
        // Only 2 selects the privacy policy: a missing extra defaults to 1, and any other number
        // also shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        setTitle(privacy ? "隐私政策" : "用户协议");
        viewBinding.tvContent.setText(ResourceUtils.readAssets2String(privacy ? "privacy_policy.txt" : "user_agreement.txt", "UTF-8"));
    }
}
