/*
 * Error value handed to ResultCallback.onError, built from a cause, a code and a message.
 */
package com.dravetix.map.network;

public class ApiException {
    public ApiException(Throwable throwable, int code, String message) {

    }
}
