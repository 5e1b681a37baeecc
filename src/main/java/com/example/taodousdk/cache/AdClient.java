/*
 * Cache files sit in a folder under the app cache dir, named by the MD5 of the url or of its
 * processed form, so urls that process alike share one file. Downloads run one at a time on a
 * single-thread executor, and the running set stops a url from being queued twice. After a success
 * the folder is trimmed by last-modified time, and the listeners waiting on that url are called on
 * the main thread.
 */
package com.example.taodousdk.cache;

import android.content.Context;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.net.processor.StringProcessor;
import com.example.taodousdk.util.CryptoUtils;
import com.example.taodousdk.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video cache client: a cached video plays from its file; otherwise the url is returned to
 * stream from while the file is cached in the background, and the listeners of that url hear of
 * its progress. The cache keeps the poolSize newest files.
 */
public class AdClient {
    private final File dir;
    private final int poolSize;
    private final StringProcessor processor;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each callback waits on one url; registering it again replaces that url.
     */
    private final Map<DownloadProgressCallback, String> listeners = new HashMap<>();
    private final Set<String> running = new HashSet<>();

    private AdClient(Builder builder) {
        dir = new File(builder.context.getCacheDir(), "taodou_video_cache");
        dir.mkdirs();
        poolSize = builder.poolSize;
        processor = builder.processor;
    }

    public synchronized void registerListener(DownloadProgressCallback listener, String url) {
        listeners.put(listener, url);
    }

    public synchronized void unregisterListener(DownloadProgressCallback listener) {
        listeners.remove(listener);
    }

    public String getCachedUrl(final String url) {
        final File file = new File(dir, CryptoUtils.md5(processor == null ? url : processor.process(url)));
        if (file.exists()) {
            // A hit becomes the newest file, so trim keeps recently requested files.
            file.setLastModified(System.currentTimeMillis());
            return file.getPath();
        }
        synchronized (this) {
            // Already queued: stream from the url and start no second download.
            if (!running.add(url)) {
                return url;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean done = FileUtil.download(url, file);
                synchronized (AdClient.this) {
                    // Removed whether or not the download worked, so a later call can retry a
                    // failed url.
                    running.remove(url);
                }
                if (done) {
                    // Only success notifies, and always with percent 100.
                    trim();
                    notifyProgress(file, url);
                }
            }
        });
        return url;
    }

    /**
     * Same as getCachedUrl, misses included, so a miss starts a download.
     */
    public String getLocalPath(String url) {
        return getCachedUrl(url);
    }

    private void notifyProgress(final File file, final String url) {
        TDSDK.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Targets are gathered under the lock and called outside it, so a callback may
                // register or unregister without disturbing this loop.
                List<DownloadProgressCallback> targets = new ArrayList<>();
                synchronized (AdClient.this) {
                    for (Map.Entry<DownloadProgressCallback, String> e : listeners.entrySet()) {
                        if (url.equals(e.getValue())) {
                            targets.add(e.getKey());
                        }
                    }
                }
                for (DownloadProgressCallback target : targets) {
                    target.onProgress(file, url, 100);
                }
            }
        });
    }

    private void trim() {
        File[] files = dir.listFiles();
        // Nothing to delete when the listing fails or stays within the limit.
        if (files == null || files.length <= poolSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first. With poolSize 10 and 13 files, the three least recently touched,
                // at indices 10 to 12, are deleted.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = poolSize; i < files.length; i++) {
            files[i].delete();
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * By default ten files are kept.
         */
        private int poolSize = 10;
        private StringProcessor processor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public Builder setProcessor(StringProcessor processor) {
            this.processor = processor;
            return this;
        }

        public AdClient build() {
            return new AdClient(this);
        }
    }
}
