/*
 * Holds direct references to the main screen's views, each found by id once when the binding is
 * built, so callers read fields instead of calling findViewById. The zero passed to the base
 * binding means it tracks no observable local fields.
 */
package com.dravetix.map.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dravetix.map.R;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_main: its views by id.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final LinearLayout llMap;
    public final LinearLayout llMe;
    public final LinearLayout llVr;
    public final TextView tvInit;
    public final LinearLayout llContent;
    public final LinearLayout llInit;
    public final FrameLayout bannerContainer;
    public final ImageView ivMap;
    public final TextView tvMap;
    public final ImageView ivMe;
    public final TextView tvMe;

    protected ActivityMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field is null if the inflated layout has no view with that id, since findViewById
        // returns null then.
        llMap = root.findViewById(R.id.ll_map);
        llMe = root.findViewById(R.id.ll_me);
        llVr = root.findViewById(R.id.ll_vr);
        tvInit = root.findViewById(R.id.tv_init);
        llContent = root.findViewById(R.id.ll_content);
        llInit = root.findViewById(R.id.ll_init);
        bannerContainer = root.findViewById(R.id.banner_container);
        ivMap = root.findViewById(R.id.iv_map);
        tvMap = root.findViewById(R.id.tv_map);
        ivMe = root.findViewById(R.id.iv_me);
        tvMe = root.findViewById(R.id.tv_me);
    }
}
