package com.dravetix.map.common;

import com.dravetix.map.base.MyApplication;
import com.dravetix.map.server.LocalWebServer;
import com.dravetix.net.net.util.PublicUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the place-search and panorama page URLs. The place-search host comes from the system
 * property map.search.host.
 */
public class UrlBuilder {
    private static final String SEARCH_HOST = System.getProperty("map.search.host", "https://api.map.baidu.com");

    /**
     * Place suggestions inside China; region narrows them to a city, "0" meaning all of China.
     */
    public static String buildDomesticSearchUrl(String keyword, String region) {
        return SEARCH_HOST + "/place/v2/suggestion?query=" + encode(keyword) + "&region=" + encode(region) + "&output=json&ak=" + apiKey();
    }

    public static String buildWorldSearchUrl(String keyword) {
        return SEARCH_HOST + "/place_abroad/v1/suggestion?query=" + encode(keyword) + "&region=" + encode("全球") + "&output=json&ak=" + apiKey();
    }

    /**
     * The Google panorama page served by LocalWebServer from the app's assets.
     */
    public static String buildGooglePanoUrl(double latitude, double longitude, String panoId) {
        return "http://" + LocalWebServer.HOST + ":" + LocalWebServer.PORT + "/google_pano.html?lat=" + latitude + "&lng=" + longitude + "&pano=" + encode(panoId);
    }

    private static String apiKey() {
        return PublicUtil.metadata(MyApplication.getContext(), "com.baidu.lbsapi.API_KEY");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
