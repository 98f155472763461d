// Replacement of the maker's library (not served): the outcome of an account request, posted on EventBus.
package com.dravetix.net.net.event;

public class ResultEvent {
    private final boolean success;
    private final String msg;

    public ResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
