/*
 * Concrete main-screen binding. It only forwards the component and root to ActivityMainBinding,
 * which finds the views.
 */
package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
