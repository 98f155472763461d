/*
 * Concrete panorama binding. It adds nothing and only forwards the component and root view to its
 * parent.
 */
package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPanoramaBindingImpl extends ActivityPanoramaBinding {
    public ActivityPanoramaBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
