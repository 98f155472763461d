/*
 * Takes an order number from the user and passes it to LoginInterface.mergeFeatureFromOrder, then
 * waits for a MergeFeatureEvent delivered on the main thread. The dialog registers on the default
 * EventBus while it is built and unregisters when its window detaches. On success it notifies the
 * MergeListener and closes. On failure it shows the returned message and stays open so the number
 * can be corrected.
 */
package com.dravetix.map.account;

import android.content.Context;
import android.os.Build;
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
import com.dravetix.net.net.event.MergeFeatureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MergeFeatureDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText etOrderNo;

    private Context context;
    private MergeListener listener;

    public MergeFeatureDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_merge_points);

        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null){
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(layoutParams);
        }

        // The order-number field uses the et_password view id from the dialog_merge_points layout.
        etOrderNo = findViewById(R.id.et_password);
        // The order number can only be selected above Android 7.1
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            etOrderNo.setTextIsSelectable(true);
        } else {
            etOrderNo.setTextIsSelectable(false);
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void mergeFeature(String orderNo){
        // An empty or blank-only entry (trimmed in onClick) sets an error on the field and shows a
        // toast. In that case no request is sent and no loading is shown.
        if (TextUtils.isEmpty(orderNo)) {
            etOrderNo.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading starts just before the request, and mergeFeatureEvent clears it whatever the
        // outcome.
        showLoading();
        LoginInterface.mergeFeatureFromOrder(orderNo);
    }

    public MergeFeatureDialog setListener(MergeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike the other account dialogs, success shows no toast here. The listener alone signals
     * completion, and it runs before dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mergeFeatureEvent(MergeFeatureEvent event) {
        hideLoading();
        if (event != null) {
            if (!event.isSuccess()) {
                // On failure the dialog stays open with the entered number, so the user can retry.
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if (listener != null){
                    listener.onComplete();
                }
                dismiss();
            }
        }
    }

    public interface MergeListener{
        void onComplete();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once unregistered, later MergeFeatureEvents no longer reach this instance.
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
                String orderNo = etOrderNo.getText().toString().trim();
                mergeFeature(orderNo);
                break;
            default:
                break;
        }
    }
}
