/*
 * Concrete agreement binding. It forwards the component and root to ActivityUserAgreementBinding,
 * which finds the text view.
 */
package com.dravetix.map.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityUserAgreementBindingImpl extends ActivityUserAgreementBinding {
    public ActivityUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
