package com.dravetix.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helpers: the stub server on loopback, with the backend and place-search hosts pointed at
 * it, a wait that keeps the main looper running, and started activities that tests end.
 */
public class TestEnv {
    private static StubServer server;
    private static int port;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static synchronized StubServer startStubServer() {
        if (server == null || !server.isAlive()) {
            try {
                server = new StubServer(port);
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            port = server.getListeningPort();
            String host = "http://127.0.0.1:" + port;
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

    /**
     * Builds and sets up the activity; destroyStarted ends it.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys every started activity that is still alive.
     */
    public static void destroyStarted() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        started.clear();
    }
}
