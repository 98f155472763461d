/*
 * Base of the app's data-bound screens. onCreate creates the optional ad helper, binds the layout,
 * gets the view model and only then calls initView, so subclasses can use viewBinding and
 * viewModel there. The view model class comes from the subclass's second type argument. onDestroy
 * releases the ad helper before the activity is torn down.
 */
package com.dravetix.map.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elnorex.ad.AdBannerHelper;

import java.lang.reflect.ParameterizedType;

/**
 * Binds the layout from initContentView, creates the view model of the second type argument and
 * then calls initView. Screens that show ads say so through isUserADControl and get adControl.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected Context context;
    protected V viewBinding;
    protected VM viewModel;
    protected AdBannerHelper adControl;

    protected abstract int initContentView(Bundle savedInstanceState);

    protected abstract void initView();

    public boolean isUserADControl() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isUserADControl()) {
            adControl = new AdBannerHelper();
        }
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        // Reads the type arguments of the runtime class's direct superclass, where index 1 is VM.
        // It works only when the class extends BaseActivity directly with both arguments given;
        // otherwise the cast or the index fails.
        Class<VM> modelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // The provider keeps the model across configuration changes, so a recreated activity gets
        // the same instance.
        viewModel = new ViewModelProvider(this).get(modelClass);
        initView();
    }

    protected void showBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // adControl is null unless isUserADControl returned true during onCreate.
        if (adControl != null) {
            adControl.destroy();
        }
        super.onDestroy();
    }
}
