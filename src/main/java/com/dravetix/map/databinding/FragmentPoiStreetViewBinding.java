/*
 * Gives the place street-view fragment its map view, six buttons (back, location, tips, type, zoom
 * in, zoom out), its name, address and notice texts, and the panoramic row, all found by id in the
 * constructor. The fields are final and tied to this one root, so a new inflation needs a new
 * binding. A missing id leaves a field null, and a view of the wrong type at an id throws
 * ClassCastException.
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
 * Binding of layout fragment_poi_street_view: its views by id.
 */
public abstract class FragmentPoiStreetViewBinding extends ViewDataBinding {
    public final Button btnBack;
    public final Button btnLocation;
    public final Button btnTips;
    public final Button btnType;
    public final Button btnZoomIn;
    public final Button btnZoomOut;
    public final MapView mapView;
    public final TextView tvAddress;
    public final TextView tvName;
    public final TextView tvNotice;
    public final LinearLayout viewPanoramic;

    protected FragmentPoiStreetViewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnBack = root.findViewById(R.id.btn_back);
        btnLocation = root.findViewById(R.id.btn_location);
        btnTips = root.findViewById(R.id.btn_tips);
        btnType = root.findViewById(R.id.btn_type);
        btnZoomIn = root.findViewById(R.id.btn_zoom_in);
        btnZoomOut = root.findViewById(R.id.btn_zoom_out);
        mapView = root.findViewById(R.id.map_view);
        tvAddress = root.findViewById(R.id.tv_address);
        tvName = root.findViewById(R.id.tv_name);
        tvNotice = root.findViewById(R.id.tv_notice);
        viewPanoramic = root.findViewById(R.id.view_panoramic);
    }
}
