/*
 * Shows a prompt with the app icon and sends the user to PayActivity, asking for a login first
 * when no user name is cached. It does not use EventBus. Instead, the login step is chained by
 * handing openPayActivity to a LoginDialog as its completion callback, so the payment screen opens
 * only after that login succeeds.
 */
package com.dravetix.map.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravetix.map.R;
import com.dravetix.map.ui.map.dialog.BaseDialog;
import com.dravetix.map.ui.me.PayActivity;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.util.PublicUtil;

public class PayPromptDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    public PayPromptDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme_Translucent);
        this.context = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_add_point_prompt);

        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // 85% of screen width, truncated by the cast: a 720 px wide screen gives 612 px.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            window.setAttributes(layoutParams);
        }

        ((ImageView)findViewById(R.id.iv_icon)).setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_continue_add).setOnClickListener(this);
    }

    /**
     * 跳转充值界面
     */
    private void openPayActivity(){
        // Runs as the LoginDialog callback, so this prompt closes only after login succeeds and
        // PayActivity has been started.
        context.startActivity(new Intent(context, PayActivity.class));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_continue_add) {
            // An empty cached user name is taken to mean nobody is logged in.
            String account = CacheUtils.getUserPassword().getUserName();
            if (TextUtils.isEmpty(account)) {
                // The return leaves this prompt open behind the login dialog; it is dismissed only
                // later, in openPayActivity.
                LoginDialog dialog = new LoginDialog(context);
                dialog.setListener(this::openPayActivity);
                dialog.show();
                return;
            }
            context.startActivity(new Intent(context, PayActivity.class));
            dismiss();
        }
    }
}
