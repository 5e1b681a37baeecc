/*
 * Checks that the bitmap and GIF loaders of ImageCacheManager, and ImageLoader, fetch an image
 * from the server once and answer a second request without a new fetch, and that ImageLoader gives
 * null to its callback when the fetch fails.
 */
package com.example.taodousdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Movie;

import com.example.taodousdk.TestAdServer;
import com.example.taodousdk.util.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

    @Test
    public void bitmapAndGifLoadOnceThenFromTheDiskCache() throws Exception {
        AdServer server = TestAdServer.get();
        TestAdServer.initSdk();
        List<Bitmap> bitmaps = new ArrayList<>();
        List<Movie> movies = new ArrayList<>();
        // fetches[0] holds the combined ad.png and ad.gif request count after the first round and
        // fetches[1] after the second; equal values mean the second round was served from the disk
        // cache.
        int[] fetches = new int[2];
        for (int i = 1; i <= 2; i++) {
            // A final copy of i, because the lambda passed to await can capture only effectively
            // final locals.
            int n = i;
            ImageCacheManager.loadBitmap(server.host() + "/files/ad.png", bitmaps::add);
            ImageCacheManager.loadGif(server.host() + "/files/ad.gif", movies::add);
            TestAdServer.await(() -> bitmaps.size() == n && movies.size() == n);
            // The counts are cumulative on the shared server and may include other tests'
            // requests, which is why the first round is checked with >= 2 rather than == 2.
            fetches[i - 1] = server.received("ad.png").size() + server.received("ad.gif").size();
        }
        assertEquals(64, bitmaps.get(0).getWidth());
        assertEquals(64, bitmaps.get(1).getWidth());
        assertTrue(fetches[0] >= 2);
        assertEquals(fetches[0], fetches[1]);
    }

    @Test
    public void imageLoaderDeliversOnceThenFromItsCacheAndNullOnFailure() throws Exception {
        AdServer server = TestAdServer.get();
        android.app.Application app = TestAdServer.initSdk();
        // Taking the count first keeps earlier requests out, so before + 1 afterwards shows one
        // fetch for two loads.
        int before = server.received("icon.png").size();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            int n = i;
            new ImageLoader().load(app, 13, server.host() + "/files/icon.png", bitmaps::add);
            TestAdServer.await(() -> bitmaps.size() == n);
        }
        assertEquals(32, bitmaps.get(0).getWidth());
        assertEquals(32, bitmaps.get(1).getWidth());
        assertEquals(before + 1, server.received("icon.png").size());

        // The failed load delivers into the same list, so its result lands at index 2.
        new ImageLoader().load(app, 13, server.host() + "/files/missing.png", bitmaps::add);
        TestAdServer.await(() -> bitmaps.size() == 3);
        assertTrue(bitmaps.get(2) == null);
    }
}
