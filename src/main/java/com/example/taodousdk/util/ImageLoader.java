/*
 * Each load names its cache file by hashing the url inside the taodou_ad_image dir. On a worker it
 * decodes that file if it exists, or downloads into it first, then posts the bitmap through
 * TDSDK's mainHandler. All loads share one background thread, so they run one after another in
 * call order.
 */
package com.example.taodousdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.taodousdk.TDSDK;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an ad image, from its file cache or else the network, and calls back exactly once on the
 * main thread, with null when it cannot be had.
 */
public class ImageLoader {
    /**
     * Static, so every ImageLoader instance queues on this same single thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    public void load(Context context, int adId, final String url, final ImageLoadListener listener) {
        // The hash is taken of String.valueOf(url), so a null url names a file after the text
        // "null"; it is decoded only if that file already exists, since the download needs a
        // non-null url.
        final File file = new File(FileUtil.cacheDir(context, "taodou_ad_image"), CryptoUtils.md5(String.valueOf(url)));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A failed download or a file BitmapFactory cannot decode leaves bitmap null.
                if (file.exists() || (url != null && FileUtil.download(url, file))) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
                final Bitmap result = bitmap;
                TDSDK.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoaded(result);
                    }
                });
            }
        });
    }

    public void loadImage(Activity activity, int adId, String url, ImageLoadListener listener) {
        load(activity, adId, url, listener);
    }
}
