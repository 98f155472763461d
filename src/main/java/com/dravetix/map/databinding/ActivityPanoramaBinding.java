package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_panorama: its views by id.
 */
public abstract class ActivityPanoramaBinding extends ViewDataBinding {
    protected ActivityPanoramaBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
