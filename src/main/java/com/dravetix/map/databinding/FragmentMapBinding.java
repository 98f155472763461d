/*
 * Gives the map fragment its map view, search row, notice and search texts, and four control
 * buttons, each found by id once in the constructor. The four iv fields are typed Button, so the
 * views at those ids must be Buttons or the assignment throws ClassCastException.
 */
package com.dravetix.map.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.dravetix.map.R;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_map: its views by id.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
    public final Button ivMapType;
    public final Button ivMyLocation;
    public final Button ivZoomIn;
    public final Button ivZoomOut;
    public final LinearLayout llSearch;
    public final MapView mapView;
    public final TextView tvNotice;
    public final TextView tvSearch;

    protected FragmentMapBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivMapType = root.findViewById(R.id.iv_map_type);
        ivMyLocation = root.findViewById(R.id.iv_my_location);
        ivZoomIn = root.findViewById(R.id.iv_zoom_in);
        ivZoomOut = root.findViewById(R.id.iv_zoom_out);
        llSearch = root.findViewById(R.id.ll_search);
        mapView = root.findViewById(R.id.map_view);
        tvNotice = root.findViewById(R.id.tv_notice);
        tvSearch = root.findViewById(R.id.tv_search);
    }
}
