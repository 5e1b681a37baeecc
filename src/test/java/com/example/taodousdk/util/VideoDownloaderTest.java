/*
 * Checks one download through the VideoDownloader that ApiConfig hands out for a URL. While the
 * download is under way ApiConfig.isCached reports the URL. When it ends, the callback gets the
 * cache path, the file holds the served bytes, the URL is no longer reported, and resolvePath maps
 * the URL to that file.
 */
package com.example.taodousdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.TestAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderTest {
    @Test
    public void downloadCachesTheServedFileAndCallsBackWithItsPath() throws Exception {
        Application app = TestAdServer.initSdk();
        String url = TestAdServer.get().host() + "/files/ad.mp4";
        List<String> paths = new ArrayList<>();
        VideoDownloader downloader = ApiConfig.getOrCreate(url);
        downloader.setCacheCallback(paths::add);
        downloader.download(app, 13);
        // Checked straight after download returns and before any waiting, while the transfer is
        // still registered.
        assertTrue(ApiConfig.isCached(url));
        TestAdServer.await(() -> paths.size() == 1);

        assertEquals(VideoDownloader.getCachePath(app, url), paths.get(0));
        // Checking the full length shows the whole response was written, not a partial file.
        assertEquals(1012, new File(paths.get(0)).length());
        assertFalse(ApiConfig.isCached(url));
        assertEquals(paths.get(0), VideoDownloader.resolvePath(app, url));
    }
}
