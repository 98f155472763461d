/*
 * Gives the payment screen its pay button and status text, found by id once when the binding is
 * built. Either field is null if the layout lacks its id.
 */
package com.dravetix.map.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dravetix.map.R;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_pay: its views by id.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
    public final Button btnPay;
    public final TextView tvPayStatus;

    protected ActivityPayBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnPay = root.findViewById(R.id.btn_pay);
        tvPayStatus = root.findViewById(R.id.tv_pay_status);
    }
}
