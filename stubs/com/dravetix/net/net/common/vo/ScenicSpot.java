// Replacement of the maker's library (not served): a scenic spot from the backend, read by Gson.
package com.dravetix.net.net.common.vo;

public class ScenicSpot {
    private long id;
    private String title;
    private String cover;
    private String url;
    private String panoId;
    private double latitude;
    private double longitude;
    private boolean vip;
    private boolean foreign;
    /** May be absent in the JSON; then null until set. */
    private OpenTypeEnum openType;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getPanoId() {
        return panoId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isVip() {
        return vip;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }

    public void setOpenType(OpenTypeEnum openType) {
        this.openType = openType;
    }
}
