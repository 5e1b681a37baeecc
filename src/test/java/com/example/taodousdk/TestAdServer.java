package com.example.taodousdk;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** The ad server stand-in that the build points the SDK at, and a started SDK. */
public final class TestAdServer {
    public static AdServer get() throws Exception {
        return AdServer.shared();
    }

    public static Application initSdk() throws Exception {
        get();
        Application app = RuntimeEnvironment.getApplication();
        TDSDK.getInstance().initSdk(app, "td-app", "td-key");
        return app;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
