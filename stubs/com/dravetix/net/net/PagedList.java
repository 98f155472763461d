// Replacement of the maker's library (not served): one page of the backend's results.
package com.dravetix.net.net;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
