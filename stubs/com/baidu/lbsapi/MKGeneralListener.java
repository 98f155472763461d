// Stand-in for the Baidu panorama SDK (not served): told the result of BMapManager.init.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    /** error is 0 when the SDK is ready. */
    void onInitResult(int error);
}
