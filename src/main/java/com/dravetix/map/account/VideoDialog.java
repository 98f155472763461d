/*
 * Shows a confirmation with a video view and sends the user to PayActivity, putting a LoginDialog
 * in front when no user name is cached. A main-looper Handler starts the video when it receives a
 * message. onDetachedFromWindow drops pending messages with what 1 and discards the handler, then
 * leaves the default EventBus, which the dialog joined during construction.
 */
package com.dravetix.map.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravetix.map.R;
import com.dravetix.map.ui.map.dialog.BaseDialog;
import com.dravetix.map.ui.me.PayActivity;
import com.dravetix.net.net.CacheUtils;
import com.dravetix.net.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private VideoView videoView;

    // Starts the video whenever a message arrives
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // handleMessage ignores msg.what, so any message delivered while the view is set
            // starts playback.
            if (videoView != null) {
                videoView.start();
            }
        }
    };

    public VideoDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme_Translucent);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_add_point_confirmation);

        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // 85% of screen width with truncation; for example, 1080 px gives 918 px.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            window.setAttributes(layoutParams);
        }

        videoView = findViewById(R.id.video_view);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_continue_add).setOnClickListener(this);
    }

    /**
     * 跳转充值界面
     */
    private void openPayActivity(){
        // Called by LoginDialog after a successful login, so PayActivity starts and this dialog
        // closes only at that point.
        context.startActivity(new Intent(context, PayActivity.class));
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null){
            // Pending messages with what 1 are removed before the handler is set to null, so none
            // of them starts the video after the dialog leaves the window.
            handler.removeMessages(1);
        }
        handler = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_continue_add) {
            // An empty cached user name is read as not logged in. The login dialog then opens with
            // openPayActivity as its callback, and this dialog stays open behind it.
            String account = CacheUtils.getUserPassword().getUserName();
            if (TextUtils.isEmpty(account)) {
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
