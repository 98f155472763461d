// Replacement of the maker's library (not served): the result of a registration, posted on EventBus.
package com.dravetix.net.net.event;

public class RegisterLoginEvent extends ResultEvent {
    public RegisterLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
