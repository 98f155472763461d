// Replacement of the maker's library (not served): the result of a login, posted on EventBus.
package com.dravetix.net.net.event;

public class AutoLoginEvent extends ResultEvent {
    public AutoLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
