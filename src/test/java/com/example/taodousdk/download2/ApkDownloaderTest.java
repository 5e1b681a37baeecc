/*
 * Covers ApkDownloader's APK flow. A download reports progress, saves the file under the app's
 * Download folder named by the MD5 of the URL, posts a notification, starts the install screen and
 * reports event 7 through StatAd; tapping the notification starts the install again without a new
 * fetch. A failed download reports event 9 and completes with null, and a package-added broadcast
 * for the ad's package reports event 8. Each test waits for both the callback and the server-side
 * stat, since the stat may reach the server later.
 */
package com.example.taodousdk.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.TestAdServer;
import com.example.taodousdk.model.AdInfo;

import androidx.core.content.FileProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    /** FileProvider keeps each authority's folders in a static cache, and every test has folders of its own. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // Goes through reflection because the field is private; getDeclaredField throws
        // NoSuchFieldException if FileProvider has no field by this name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }


    /**
     * Matches only the ad built by ad(), adID 13 on placement "1003", with the given event number;
     * since the server is shared, a matching stat from an earlier test counts too.
     */
    private static boolean statArrived(AdServer server, int event) {
        for (JSONObject stat : server.received("StatAd")) {
            if (stat.optInt("event") == event && stat.optInt("adID") == 13 && stat.optString("codeId").equals("1003")) {
                return true;
            }
        }
        return false;
    }

    private static AdInfo ad() throws Exception {
        AdInfo ad = new AdInfo().parse(new JSONObject().put("adID", 13).put("package", "com.example.adapp"));
        // Set after parse; it is sent as the codeId that statArrived looks for.
        ad.posId = "1003";
        return ad;
    }

    @Test
    public void downloadsWithProgressAndNotificationReportsInstallsAndInstallsAgainOnTap() throws Exception {
        AdServer server = TestAdServer.get();
        Application app = TestAdServer.initSdk();
        AdInfo ad = ad();
        List<Integer> progress = new ArrayList<>();
        List<File> done = new ArrayList<>();
        ApkDownloader.download(app, server.host() + "/files/app.apk", ad, new ApkDownloader.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onComplete(File file) {
                done.add(file);
            }
        });
        // Waits for event 7 as well as completion, so the later checks see the stat already on the
        // server.
        TestAdServer.await(() -> done.size() == 1 && statArrived(server, 7));

        assertNotNull(done.get(0));
        // For example, a URL of host + "/files/app.apk" is expected at Download/<md5 of that
        // URL>.apk in the app's external files folder.
        assertEquals(new File(app.getExternalFilesDir("Download"), com.example.taodousdk.util.CryptoUtils.md5(server.host() + "/files/app.apk") + ".apk"), done.get(0));
        assertEquals(140, done.get(0).length());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The downloader leaves this ad as the SDK's statisticsReporter, the same field the third
        // test sets by hand before its install broadcast.
        assertSame(ad, TDSDK.getInstance().statisticsReporter);
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("点击安装", shadowOf(notifications.get(0)).getContentText());
        // The install screen is started as soon as the download completes, without a tap.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Counted before the tap so the check below can show that the tap installs the saved file
        // without downloading it again.
        int fetches = server.received("app.apk").size();
        notifications.get(0).contentIntent.send();
        TestAdServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The tap's install intent must point at the same file URI as the first one.
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(fetches, server.received("app.apk").size());
    }

    @Test
    public void failedDownloadReportsEvent9AndCompletesWithNull() throws Exception {
        AdServer server = TestAdServer.get();
        Application app = TestAdServer.initSdk();
        List<File> done = new ArrayList<>();
        ApkDownloader.download(app, server.host() + "/files/missing.apk", ad(), new ApkDownloader.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onComplete(File file) {
                done.add(file);
            }
        });
        TestAdServer.await(() -> done.size() == 1 && statArrived(server, 9));
        // A failed download still calls onComplete, with null in place of the file.
        assertEquals(null, done.get(0));
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // A failed download leaves a notification with its own text, not the one a finished
        // download shows.
        assertEquals("网络不稳定，下载已暂停，点击继续下载", shadowOf(notifications.get(0)).getContentText());
    }

    @Test
    public void installOfTheAdsPackageReportsEvent8() throws Exception {
        AdServer server = TestAdServer.get();
        Application app = TestAdServer.initSdk();
        // Setting the reporter directly means no download is needed; the broadcast's package must
        // match "com.example.adapp" from ad() for event 8 to be sent.
        TDSDK.getInstance().statisticsReporter = ad();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adapp")));
        TestAdServer.await(() -> statArrived(server, 8));
        assertTrue(statArrived(server, 8));
    }
}
