/*
 * Collects an account name and password, checks them locally and asks LoginInterface.Login to sign
 * in, then waits for an AutoLoginEvent on the main thread to report the result. Construction
 * registers the dialog on the default EventBus, sizes its window and wires the buttons; the
 * registration is dropped when the window detaches. A successful login reaches the caller through
 * LoginListener in one of two ways. Either the event handler reports it, or onLoginSuccess runs
 * after a RegisterDialog opened from the register button completes. The agreement links open
 * UserAgreementActivity with different integer arguments.
 */
package com.dravetix.map.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravetix.map.R;
import com.dravetix.map.ui.map.dialog.BaseDialog;
import com.dravetix.map.ui.me.UserAgreementActivity;
import com.dravetix.net.net.InterfaceManager.LoginInterface;
import com.dravetix.net.net.event.AutoLoginEvent;
import com.dravetix.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText etAccount, etPassword;
    private CheckBox cbAgreement;

    private Context context;
    private LoginListener listener;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This toast appears as soon as the dialog is constructed, even before show is called.
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if (window != null){
            // The window is pinned to the top and made shorter than the screen by the pixel value
            // PublicUtil.dip2Px returns for 70 dp, so a band at the bottom stays uncovered.
            window.setGravity(Gravity.TOP);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null){
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            layoutParams.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70);
            window.setAttributes(layoutParams);
        }
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        cbAgreement = findViewById(R.id.cb_agreement);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        bindAgreementLinks();
    }

    private void bindAgreementLinks() {
        // Method references bind each link to its own handler, which keeps these clicks out of
        // onClick.
        findViewById(R.id.tv_user_agreement).setOnClickListener(this::openUserAgreement);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this::openPrivacyPolicy);
    }

    private void openUserAgreement(View view) {
        UserAgreementActivity.startIntent(getContext(), 1);
    }

    private void openPrivacyPolicy(View view) {
        UserAgreementActivity.startIntent(getContext(), 2);
    }

    /**
     * Used as the RegisterDialog callback. After registration completes, this dialog shows the
     * success toast, passes completion to its own listener and closes, the same steps loginEvent
     * takes on success.
     */
    private void onLoginSuccess() {
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        if (listener != null){
            listener.onComplete();
        }
        dismiss();
    }

    private void doLogin(String account, String password){
        // Checks run in order and stop at the first failure with a single toast, so an empty
        // account is reported even when the password is empty too. Inputs arrive trimmed, so text
        // made only of spaces counts as empty.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The agreement box must be ticked before any request; an unticked box blocks login even
        // with valid credentials.
        if (!cbAgreement.isChecked()) {
            Toast.makeText(context, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        // showLoading pairs with the hideLoading at the top of loginEvent, so the spinner lasts
        // until an AutoLoginEvent arrives.
        showLoading();
        LoginInterface.Login(account, password);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideLoading();
        if (event != null) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                if (listener != null){
                    listener.onComplete();
                }
                dismiss();
            }
        }
    }

    public LoginDialog setListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LoginListener{
        void onComplete();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_register) {
            // The register dialog opens on top of this one. This dialog stays open and closes only
            // when registration reports success through onLoginSuccess.
            RegisterDialog dialog = new RegisterDialog(context);
            dialog.setListener(this::onLoginSuccess);
            dialog.show();
        }else if (id == R.id.btn_submit){
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            doLogin(account, password);
        }
    }
}
