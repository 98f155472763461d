/*
 * Gives the agreement screen its single content text view, found by id once when the binding is
 * built. The field is null if the layout has no such id.
 */
package com.dravetix.map.databinding;

import android.view.View;
import android.widget.TextView;
import com.dravetix.map.R;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_user_agreement: its views by id.
 */
public abstract class ActivityUserAgreementBinding extends ViewDataBinding {
    public final TextView tvContent;

    protected ActivityUserAgreementBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvContent = root.findViewById(R.id.tv_content);
    }
}
