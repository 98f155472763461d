/*
 * Concrete binding for the place street-view screen. It adds nothing beyond forwarding the
 * component and root view.
 */
package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPoiStreetviewBindingImpl extends ActivityPoiStreetviewBinding {
    public ActivityPoiStreetviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
