/*
 * Shows the logged-in user's name on the account tab and wires its buttons to dialogs and screens.
 * The name is read from CacheUtils each time showUser runs. That happens when data is first
 * loaded, when the tab becomes visible again, and after a login, merge or delete dialog reports
 * back through its listener, so the label follows account changes made elsewhere.
 */
package com.dravetix.map.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dravetix.map.MainViewModel;
import com.dravetix.map.R;
import com.dravetix.map.account.DeleteAccountDialog;
import com.dravetix.map.account.LoginDialog;
import com.dravetix.map.account.MergeFeatureDialog;
import com.dravetix.map.base.BaseFragment;
import com.dravetix.map.databinding.FragmentMeBinding;
import com.dravetix.net.net.CacheUtils;

/**
 * The account tab: who is logged in, and the way to login, recharge, merging an order, deleting
 * the account and the agreements.
 */
public class MeFragment extends BaseFragment<FragmentMeBinding, MainViewModel> {
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    protected void initListeners() {
        binding.btnLogin.setOnClickListener(v -> new LoginDialog(context).setListener(this::showUser).show());
        binding.btnPay.setOnClickListener(v -> startActivity(new Intent(context, PayActivity.class)));
        binding.btnMerge.setOnClickListener(v -> new MergeFeatureDialog(context).setListener(this::showUser).show());
        binding.btnDelete.setOnClickListener(v -> new DeleteAccountDialog(context).setListener(this::showUser).show());
        // The number picks the document: 1 opens the user agreement and 2 the privacy policy.
        binding.tvUserAgreement.setOnClickListener(v -> UserAgreementActivity.startIntent(context, 1));
        binding.tvPrivacyPolicy.setOnClickListener(v -> UserAgreementActivity.startIntent(context, 2));
    }

    @Override
    protected void initData() {
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs are hidden and shown rather than rebuilt, so a return to this tab refreshes the
        // name here.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        String userName = CacheUtils.getUserPassword().getUserName();
        // An empty or null name shows the not-logged-in text; any other name follows a "current
        // user" prefix.
        binding.tvUserName.setText(TextUtils.isEmpty(userName) ? "未登录" : "当前用户：" + userName);
    }
}
