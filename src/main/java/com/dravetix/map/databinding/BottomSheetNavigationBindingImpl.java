package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout bottom_sheet_navigation, a shell with no bound views.
 */
public class BottomSheetNavigationBindingImpl extends ViewDataBinding {
    public BottomSheetNavigationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
