/*
 * Checks that the client serves a video URL as-is while it is still being cached, then, once the
 * listener reports the finished file, gives that file's path as the URL's local path.
 */
package com.example.taodousdk.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.TestAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdClientTest {
    @Test
    public void streamsTheUrlWhileCachingThenPlaysTheCachedFile() throws Exception {
        Application app = TestAdServer.initSdk();
        // The nanoTime query makes a new URL on each run, so a copy cached earlier in the same
        // process cannot answer for it.
        String url = TestAdServer.get().host() + "/files/ad.mp4?v=" + System.nanoTime();
        AdClient client = TDSDK.getClient(app);
        List<File> cached = new ArrayList<>();
        DownloadProgressListener listener = (file, u, percent) -> cached.add(file);
        client.registerListener(listener, url);

        // Asked right after registering, before the download has finished, so the remote URL
        // itself comes back.
        assertEquals(url, client.getCachedUrl(url));
        TestAdServer.await(() -> cached.size() == 1);
        assertEquals(cached.get(0).getPath(), client.getLocalPath(url));
        // The whole file is expected on disk, all 1012 bytes, not a partial one.
        assertEquals(1012, cached.get(0).length());
        client.unregisterListener(listener);
    }
}
