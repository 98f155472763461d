/*
 * Concrete payment binding. It forwards to ActivityPayBinding, where the views are found.
 */
package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPayBindingImpl extends ActivityPayBinding {
    public ActivityPayBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
