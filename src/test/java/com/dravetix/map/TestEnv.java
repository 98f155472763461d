package com.dravetix.map;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helpers: the stub server on loopback, with the backend and place-search hosts pointed at
 * it, and a wait that keeps the main looper running.
 */
public class TestEnv {
    private static StubServer server;

    public static synchronized StubServer startStubServer() {
        if (server == null) {
            try {
                server = new StubServer(0);
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String host = "http://127.0.0.1:" + server.getListeningPort();
            System.setProperty("map.api.host", host);
            System.setProperty("map.search.host", host);
        }
        return server;
    }

    /**
     * Idles the main looper until the condition holds, for at most five seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
