package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_route, a shell with no bound views.
 */
public class ActivityRouteBindingImpl extends ViewDataBinding {
    public ActivityRouteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
