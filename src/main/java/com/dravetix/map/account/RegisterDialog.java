/*
 * Collects an account name and a password typed twice, checks them locally and asks
 * LoginInterface.registerLogin2 to create the account. It then waits for a RegisterLoginEvent
 * delivered on the main thread. The dialog joins the default EventBus while it is built and leaves
 * it when its window detaches. On success it calls the RegisterListener before closing, and
 * LoginDialog uses that callback to finish its own login flow.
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
import com.dravetix.net.net.event.RegisterLoginEvent;
import com.dravetix.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText etPassword, etPassword2, etAccount;
    private CheckBox cbAgreement;

    private Context context;
    private RegisterListener listener;

    public RegisterDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register);

        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if (window != null){
            // Same placement as the login dialog: top-aligned, 95% of screen width, and shorter
            // than the screen by the pixel value PublicUtil.dip2Px gives for 70 dp.
            window.setGravity(Gravity.TOP);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null){
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            layoutParams.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 70);
            window.setAttributes(layoutParams);
        }

        etPassword2 = findViewById(R.id.et_password2);
        etPassword = findViewById(R.id.et_password);
        etAccount = findViewById(R.id.et_account);
        cbAgreement = findViewById(R.id.cb_agreement);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        bindAgreementLinks();
    }

    private void bindAgreementLinks() {
        findViewById(R.id.tv_user_agreement).setOnClickListener(this::openUserAgreement);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this::openPrivacyPolicy);
    }

    private void openUserAgreement(View view) {
        UserAgreementActivity.startIntent(getContext(), 1);
    }

    private void openPrivacyPolicy(View view) {
        UserAgreementActivity.startIntent(getContext(), 2);
    }

    private void doRegister(String account, String password, String password2){
        // Checks run in a fixed order, and the first failure shows one toast and stops: empty
        // account, then empty password, empty confirmation, mismatch, and finally an unticked
        // agreement.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive on the trimmed values: typing "abc " and
        // "abc" passes because onClick trimmed both, while "abc" and "ABC" fail.
        if (!password.equals(password2)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cbAgreement.isChecked()) {
            Toast.makeText(context, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the account and the first password are sent; the confirmation field serves only the
        // local check.
        showLoading();
        LoginInterface.registerLogin2(account, password);
    }

    public RegisterDialog setListener(RegisterListener listener) {
        this.listener = listener;
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event) {
        hideLoading();
        if (event != null) {
            if (!event.isSuccess()) {
                // On failure the dialog stays open with the typed values, so the user can correct
                // them.
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // No success toast is shown here. When the dialog is opened from LoginDialog, the
                // listener's onLoginSuccess supplies it.
                if (listener != null){
                    listener.onComplete();
                }
                dismiss();
            }
        }
    }

    public interface RegisterListener{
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
        // The forget button is handled the same as cancel and only closes this dialog.
        if (id == R.id.btn_cancel || id == R.id.btn_forget) {
            dismiss();
        } else if (id == R.id.btn_register) {
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String password2 = etPassword2.getText().toString().trim();
            doRegister(account, password, password2);
        }
    }


}
