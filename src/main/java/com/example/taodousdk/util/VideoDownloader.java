/*
 * getCachePath, resolvePath and download all use one file name: the md5 of the url plus .mp4, in
 * the taodou_video dir. download answers at once when that file exists. Otherwise it registers
 * itself in ApiConfig.cachedResponses under the url and fetches on a new thread. Back on the main
 * thread it removes the entry and calls back. Set the callback before calling download, since it
 * is read only when the work ends.
 */
package com.example.taodousdk.util;

import android.content.Context;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.TDSDK;

import java.io.File;

/**
 * Caches one ad video whole, then hands its cache path to the callback on the main thread, also
 * on failure (the file is then absent). ApiConfig.cachedResponses holds it while it runs.
 */
public class VideoDownloader {
    private final String url;
    private CacheCallback callback;

    public interface CacheCallback {
        void onComplete(String path);
    }

    public VideoDownloader(String url) {
        this.url = url;
    }

    public static String getCachePath(Context context, String url) {
        return new File(FileUtil.cacheDir(context, "taodou_video"), CryptoUtils.md5(String.valueOf(url)) + ".mp4").getPath();
    }

    /**
     * The cached file when there is one, else the url itself.
     */
    public static String resolvePath(Context context, String url) {
        String path = getCachePath(context, url);
        return new File(path).exists() ? path : url;
    }

    public void setCacheCallback(CacheCallback callback) {
        this.callback = callback;
    }

    public void setCallback(CacheCallback callback) {
        setCacheCallback(callback);
    }

    public void download(Context context, int adId) {
        final String path = getCachePath(context, url);
        if (new File(path).exists()) {
            if (callback != null) {
                // For a cached file the callback runs synchronously on the caller's thread, not
                // posted.
                callback.onComplete(path);
            }
            return;
        }
        // A download of this url is already under way, so this call returns without ever running
        // its own callback.
        if (ApiConfig.isCached(url)) {
            return;
        }
        ApiConfig.cachedResponses.put(url, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.download(url, new File(path));
                TDSDK.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The entry is removed before the callback runs, so a download of the same
                        // url started from the callback begins afresh.
                        ApiConfig.removeCached(url);
                        if (callback != null) {
                            callback.onComplete(path);
                        }
                    }
                });
            }
        }).start();
    }

    public void startDownload(Context context, int adId) {
        download(context, adId);
    }
}
