/*
 * Asks the user for their password and, after a second confirmation, sends an account-removal
 * request through LoginInterface.layoutAccount. The dialog registers on the default EventBus while
 * it is built and unregisters when its window detaches. In between, the result arrives as a
 * DeleteUserEvent on the main thread. That handler clears the loading state and reports the
 * outcome; on success it notifies the DeleteListener and closes the dialog. Callers construct it,
 * may attach a listener with setListener, then show it.
 */
package com.dravetix.map.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravetix.map.R;
import com.dravetix.map.ui.map.dialog.BaseDialog;
import com.dravetix.net.net.InterfaceManager.LoginInterface;
import com.dravetix.net.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeleteAccountDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText etPassword;

    private Context context;
    /**
     * Optional callback that stays null unless setListener is called; deleteUserEvent checks for
     * null before using it.
     */
    private DeleteListener listener;

    public DeleteAccountDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        // The isRegistered check stops a second register call, which EventBus rejects by throwing
        // for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_delete_account);

        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null){
            // The cast truncates: a 1080 px wide screen gives 1026 px, and a 1081 px screen also
            // gives 1026 (from 1026.95).
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(layoutParams);
        }

        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void confirmDelete(String password){
        // The password was trimmed in onClick, so input made only of spaces is rejected here and
        // no request is sent.
        if (TextUtils.isEmpty(password)) {
            etPassword.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request goes out only from the first listener, so nothing is sent until the user
        // confirms. The second listener has no body, so declining sends nothing.
        showConfirmDialog("提示","确定注销该帐号吗？\n注销后将会清空该帐号所有数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                LoginInterface.layoutAccount(password);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public DeleteAccountDialog setListener(DeleteListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Delivered on the main thread because it touches views and toasts. hideLoading runs first, so
     * the spinner from the confirm step clears for every outcome, including a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteUserEvent(DeleteUserEvent event) {
        hideLoading();
        if (event != null) {
            if (!event.isSuccess()) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null.
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                // The listener runs before dismiss, so the caller reacts while this dialog is
                // still showing.
                if (listener != null){
                    listener.onComplete();
                }
                dismiss();
            }
        }
    }

    public interface DeleteListener{
        void onComplete();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration is undone only here, so the dialog receives every DeleteUserEvent posted
        // from construction until its window detaches.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                String password = etPassword.getText().toString().trim();
                confirmDelete(password);
                break;
            default:
                break;
        }
    }
}
