package com.dravetix.map.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravetix.map.MainViewModel;
import com.dravetix.map.R;
import com.dravetix.map.base.BaseActivity;
import com.dravetix.map.databinding.ActivityUserAgreementBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        setTitle(privacy ? "隐私政策" : "用户协议");
        viewBinding.tvContent.setText(readAsset(privacy ? "privacy_policy.txt" : "user_agreement.txt"));
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
