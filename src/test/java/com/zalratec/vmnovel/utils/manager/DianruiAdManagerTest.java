/*
 * Checks DianruiAdManager.clickAd on three inputs. A null ad starts nothing. A web link opens a
 * view intent and reports the click. A link to an .apk file starts UpgradeService, which saves the
 * full file under StorageConfig.apkDir, and the click is reported again. Click reports are checked
 * against the paths the book server received.
 */
package com.zalratec.vmnovel.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.taodousdk.TestAdServer;
import com.zalratec.vmnovel.StorageConfig;
import com.zalratec.vmnovel.Servers;
import com.zalratec.vmnovel.data.entity.DrAdBean;
import com.zalratec.vmnovel.ui.service.UpgradeService;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.BookServer;

@RunWith(RobolectricTestRunner.class)
public class DianruiAdManagerTest {
    @Test
    public void clickOpensTheTargetOrDownloadsTheApkAndReportsTheClick() throws Exception {
        String apkUrl = TestAdServer.get().host() + "/files/app.apk";
        BookServer books = Servers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // With no ad given, neither an activity nor a service is started.
        DianruiAdManager.INSTANCE.clickAd(activity, null, 1);
        assertNull(shadow.getNextStartedActivity());
        assertNull(shadow.getNextStartedService());

        // The report carries the ad id and the type passed in, here 1.
        DianruiAdManager.INSTANCE.clickAd(activity, new DrAdBean("dr-1", "https://example.com/page"), 1);
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/page", browser.getDataString());
        Servers.waitFor(() -> books.reports().contains("/report/dianrui/click?adid=dr-1&type=1"));

        DianruiAdManager.INSTANCE.clickAd(activity, new DrAdBean("dr-2", apkUrl), 1);
        Intent download = shadow.getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        // The recorded service intent is run by hand, since Robolectric does not start services on
        // its own.
        Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
        File apk = new File(StorageConfig.apkDir, "app.apk");
        // The download is complete only when the saved file has the same byte count as the served
        // file.
        long size = new URL(apkUrl).openStream().readAllBytes().length;
        Servers.waitFor(() -> apk.length() == size);
        Servers.waitFor(() -> books.reports().contains("/report/dianrui/click?adid=dr-2&type=1"));
    }
}
