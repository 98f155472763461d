/*
 * An alert dialog with a single OK button. setPoiBean fills it in and returns the dialog so a
 * caller can chain show().
 */
package com.dravetix.map.wiget;

import android.app.AlertDialog;
import android.content.Context;

import com.dravetix.map.ui.map.model.PoiBean;

/**
 * Shows a place's name, address and coordinates.
 */
public class MapTipsDialog extends AlertDialog {
    public MapTipsDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, "确定", (d, which) -> dismiss());
    }

    public MapTipsDialog setPoiBean(PoiBean poiBean) {
        // A null place leaves the dialog with no title or message.
        if (poiBean != null) {
            setTitle(poiBean.getName());
            // Latitude and longitude go on separate lines below the address.
            setMessage(poiBean.getAddress() + "\n纬度：" + poiBean.getLatitude() + "\n经度：" + poiBean.getLongitude());
        }
        return this;
    }
}
