package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_poi_streetview: its views by id.
 */
public abstract class ActivityPoiStreetviewBinding extends ViewDataBinding {
    protected ActivityPoiStreetviewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
