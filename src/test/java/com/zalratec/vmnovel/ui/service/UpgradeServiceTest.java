/*
 * Checks that a failed APK download is announced as an UpgradeFailEvent and leaves no file behind.
 * UpgradeService.Companion.startDownload only issues the service intent. The test then creates the
 * service from that recorded intent and runs its start command, and collects events through a
 * subscription it always removes.
 */
package com.zalratec.vmnovel.ui.service;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.example.taodousdk.TestAdServer;
import com.zalratec.vmnovel.StorageConfig;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.mvvmhabit.d.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
    @Test
    public void failedDownloadPostsUpgradeFailEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The event may be delivered from the download thread, so the list must tolerate
        // concurrent adds.
        List<UpgradeFailEvent> failures = new CopyOnWriteArrayList<>();
        Subscription bus = b_2.d().toObservable(UpgradeFailEvent.class).subscribe(failures::add);
        try {
            UpgradeService.Companion.startDownload(app, TestAdServer.get().host() + "/files/missing.apk");
            // Robolectric records started services without running them, so the service is built
            // from the recorded intent and started by hand.
            Robolectric.buildService(UpgradeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            Servers.waitFor(() -> !failures.isEmpty());
            assertFalse(new File(StorageConfig.apkDir, "missing.apk").exists());
        } finally {
            // The subscription is removed even if an assertion fails, so later tests receive no
            // stale events.
            bus.unsubscribe();
        }
    }
}
