/*
 * Gives the account fragment its four action buttons and three texts (user name, privacy policy
 * and user agreement), found by id once in the constructor. Each final field keeps the views of
 * this one root and is null if the layout has no view with that id.
 */
package com.dravetix.map.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dravetix.map.R;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_me: its views by id.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
    public final Button btnDelete;
    public final Button btnLogin;
    public final Button btnMerge;
    public final Button btnPay;
    public final TextView tvPrivacyPolicy;
    public final TextView tvUserAgreement;
    public final TextView tvUserName;

    protected FragmentMeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnDelete = root.findViewById(R.id.btn_delete);
        btnLogin = root.findViewById(R.id.btn_login);
        btnMerge = root.findViewById(R.id.btn_merge);
        btnPay = root.findViewById(R.id.btn_pay);
        tvPrivacyPolicy = root.findViewById(R.id.tv_privacy_policy);
        tvUserAgreement = root.findViewById(R.id.tv_user_agreement);
        tvUserName = root.findViewById(R.id.tv_user_name);
    }
}
