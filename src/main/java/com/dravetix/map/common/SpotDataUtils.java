package com.dravetix.map.common;

import android.text.TextUtils;

import com.dravetix.net.net.common.vo.OpenTypeEnum;
import com.dravetix.net.net.common.vo.ScenicSpot;

import java.util.List;

public class SpotDataUtils {
    /**
     * Gives each spot without an open type the one its fields imply: a pano id means GOOGLE,
     * otherwise its own URL.
     */
    public static void prepareSpots(List<ScenicSpot> spots) {
        for (ScenicSpot spot : spots) {
            if (spot.getOpenType() == null) {
                spot.setOpenType(TextUtils.isEmpty(spot.getPanoId()) ? OpenTypeEnum.URL : OpenTypeEnum.GOOGLE);
            }
        }
    }
}
