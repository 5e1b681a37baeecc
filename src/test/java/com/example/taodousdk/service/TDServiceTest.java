/*
 * Checks that TDService, started for a list of ads, downloads the video of an ad that has one into
 * the VideoDownloader cache path. Robolectric only records service starts, so the intent that
 * TDService.startCaching queued is taken from the application shadow and run by hand through
 * create and startCommand.
 */
package com.example.taodousdk.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.taodousdk.TestAdServer;
import com.example.taodousdk.util.VideoDownloader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TDServiceTest {
    @Test
    public void startCachingCachesTheVideosOfAnAdList() throws Exception {
        Application app = TestAdServer.initSdk();
        String url = TestAdServer.get().host() + "/files/ad.mp4";
        JSONArray ads = new JSONArray().put(new JSONObject().put("adID", 13).put("videoUrl", url))
                .put(new JSONObject().put("adID", 14).put("imgUrl", TestAdServer.get().host() + "/files/ad.png"));
        TDService.startCaching(app, ads);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(TDService.class, started).create().startCommand(0, 1);
        // Success is the cached file appearing at the path derived from the URL; await polls until
        // then.
        TestAdServer.await(() -> new File(VideoDownloader.getCachePath(app, url)).exists());
    }
}
