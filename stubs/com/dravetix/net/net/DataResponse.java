// Replacement of the maker's library (not served): the backend's JSON reply, read by Gson.
package com.dravetix.net.net;

public class DataResponse<T> {
    private int code;
    private String message;
    private T data;

    public boolean success() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
