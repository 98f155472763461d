package com.dravetix.map.server;

import com.dravetix.map.base.MyApplication;

import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the app's assets over HTTP on the loopback address, for pages that the web viewer opens.
 */
public class LocalWebServer extends NanoHTTPD {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8765;

    public LocalWebServer() {
        super(HOST, PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().substring(1);
        try {
            InputStream in = MyApplication.getContext().getAssets().open(path);
            return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(path), in);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }
}
