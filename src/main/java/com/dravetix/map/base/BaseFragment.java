/*
 * Base of the app's data-bound fragments. onAttach stores the context and host activity.
 * onCreateView inflates the layout, keeps its root and then calls four empty hooks in a fixed
 * order (arguments, views, listeners, data), so each hook can rely on the earlier ones. Permission
 * results go to PermissionHelper, and showTipsDialog offers a two-button prompt.
 */
package com.dravetix.map.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.dravetix.map.util.PermissionHelper;

/**
 * Binds the layout from getLayoutId, then runs initArguments, initViews, initListeners and
 * initData in that order.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected V binding;
    protected View rootView;
    protected Context context;
    protected Activity activity;

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void initArguments(Bundle bundle) {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container (last argument false), because the fragment
        // manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        rootView = binding.getRoot();
        // Runs after binding and rootView are set, so the hooks may use views. getArguments() is
        // null when the fragment was created without a bundle.
        initArguments(getArguments());
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are passed on; the permission names are dropped.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    protected void showTipsDialog(String title, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // Uses the context stored in onAttach, so call it only while the fragment is attached.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", positive)
                .setNegativeButton("取消", negative)
                .show();
    }
}
