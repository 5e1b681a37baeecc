/*
 * Gives tests the shared AdServer and a started SDK under Robolectric. initSdk installs the
 * download library once, gives the root path free disk space and starts the SDK with a fixed app
 * id and key on every call. Callbacks are delivered on the main looper, so tests wait on results
 * with await, which keeps running that looper until their condition holds.
 */
package com.example.taodousdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** The ad server stand-in that the build points the SDK at, and a started SDK. */
public final class TestAdServer {
    /**
     * Static, so later initSdk calls skip the setup and keep the first OkDownload instance.
     */
    private static boolean downloadsStarted;

    public static AdServer get() throws Exception {
        return AdServer.shared();
    }

    /**
     * Also starts the download library, which Android starts from its provider and Robolectric
     * does not, with a main thread that keeps up with the downloads as a device's does: each
     * connection waits until the callbacks posted so far have run. The disk gets free space, which
     * Robolectric reports as none.
     */
    public static Application initSdk() throws Exception {
        get();
        Application app = RuntimeEnvironment.getApplication();
        if (!downloadsStarted) {
            downloadsStarted = true;
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).connectionFactory(url -> {
                // Polls every millisecond (1_000_000 ns) for up to 10 s until the main looper is
                // idle, then connects anyway, so a busy looper only slows a download and never
                // blocks it.
                long end = System.currentTimeMillis() + 10000;
                while (!shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                    LockSupport.parkNanos(1_000_000);
                }
                return new DownloadUrlConnection(url);
            }).build());
        }
        // Registers 1 << 20 = 1,048,576 blocks as total, free and available for "/", so the
        // download library sees room to write.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        // Runs on every call, so each test that calls initSdk starts the SDK again and sends
        // another ReqInit.
        TDSDK.getInstance().initSdk(app, "td-app", "td-key");
        return app;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the looper runs, so one that already holds returns at
        // once; the 5 ms sleep between rounds lets download threads progress, and after 10 s the
        // wait fails with an AssertionError.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
