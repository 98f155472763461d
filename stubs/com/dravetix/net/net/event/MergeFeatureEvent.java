// Replacement of the maker's library (not served): the result of an order merge, posted on EventBus.
package com.dravetix.net.net.event;

public class MergeFeatureEvent extends ResultEvent {
    public MergeFeatureEvent(boolean success, String msg) {
        super(success, msg);
    }
}
