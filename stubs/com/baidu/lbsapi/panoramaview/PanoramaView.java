// Stand-in for the Baidu panorama SDK (a renderer, not served): a blank view that looks the
// panorama up like PanoramaRequest and reports the outcome to its listener. Nothing is drawn.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.lbsapi.model.BaiduPanoData;

public class PanoramaView extends FrameLayout {
    /** Image quality of the panorama tiles. */
    public enum ImageDefinition {
        ImageDefinitionLow, ImageDefinitionMiddle, ImageDefinitionHigh
    }

    private ImageDefinition imageLevel = ImageDefinition.ImageDefinitionMiddle;
    private PanoramaViewListener listener;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        imageLevel = level;
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the panorama at the coordinate on a loader thread, as the SDK does: begin, then end
     * with {"pid":"..."} or an error message.
     */
    public void setPanorama(double lng, double lat) {
        new Thread(() -> load(lng, lat), "panorama-loader").start();
    }

    private void load(double lng, double lat) {
        if (listener == null) {
            return;
        }
        listener.onLoadPanoramaBegin();
        BaiduPanoData data;
        try {
            data = PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(lng, lat);
        } catch (IllegalArgumentException e) {
            listener.onLoadPanoramaError(e.getMessage());
            return;
        }
        if (data.hasStreetPano()) {
            listener.onLoadPanoramaEnd("{\"pid\":\"" + data.getPid() + "\"}");
        } else {
            listener.onLoadPanoramaError("no street panorama at " + lng + "," + lat);
        }
    }

    /** Releases the view; no more events are reported. */
    public void destroy() {
        listener = null;
    }
}
