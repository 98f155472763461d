// Replacement of the maker's library (not served): the result of an account deletion, posted on EventBus.
package com.dravetix.net.net.event;

public class DeleteUserEvent extends ResultEvent {
    public DeleteUserEvent(boolean success, String msg) {
        super(success, msg);
    }
}
