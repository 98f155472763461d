/*
 * Concrete place street-view binding. It only forwards the component and root to the abstract
 * binding, which finds the views.
 */
package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPoiStreetViewBindingImpl extends FragmentPoiStreetViewBinding {
    public FragmentPoiStreetViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
