// Stand-in for the Baidu panorama SDK (a renderer, not served): events from a PanoramaView.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onLoadPanoramaBegin();

    /** json holds the loaded panorama's pid. */
    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);

    void onDescriptionLoadEnd(String json);

    void onMessage(String message, int what);

    void onCustomMarkerClick(String id);

    void onMoveStart();

    void onMoveEnd();
}
