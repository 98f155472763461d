// Replacement of the maker's library (not served): how a scenic spot is opened.
package com.dravetix.net.net.common.vo;

public enum OpenTypeEnum {
    GOOGLE, BAIDU, URL
}
