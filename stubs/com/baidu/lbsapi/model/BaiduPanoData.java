// Stand-in for the Baidu panorama SDK (a server, not served): the answer to a panorama lookup.
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;

    /** pid is the street panorama's id, or null when there is none. */
    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "BaiduPanoData{pid=" + pid + ", hasStreetPano=" + hasStreetPano() + "}";
    }
}
