/*
 * Fetches one image as a Bitmap: it reads the entry for the URL from ImageCacheManager's shared
 * DiskLruCache, downloads into that cache first when the entry is absent, decodes the cached copy
 * and posts the result to the callback through TDSDK's mainHandler.
 */
package com.example.taodousdk.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.taodousdk.TDSDK;

import java.io.IOException;
import java.io.OutputStream;

final class BitmapLoadTask implements Runnable {

    final String url;
    final ImageCacheManager.ResultCallback<Bitmap> callback;

    BitmapLoadTask(String url, ImageCacheManager.ResultCallback<Bitmap> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String key = ImageCacheManager.toCacheKey(url);
            DiskLruCache.Snapshot snapshot = ImageCacheManager.diskCache.get(key);
            if (snapshot == null) {
                // not found in cache, download it now and put in disk cache
                DiskLruCache.Editor editor = ImageCacheManager.diskCache.edit(key);
                // A null editor skips the download, so the later get may also find nothing.
                if (editor != null) {
                    OutputStream out = editor.newOutputStream(0);
                    if (ImageCacheManager.downloadTo(url, out)) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }
                ImageCacheManager.diskCache.flush();
                // If the download failed or was skipped, this stays null and no callback is posted
                // at all.
                snapshot = ImageCacheManager.diskCache.get(key);
            }
            if (snapshot != null && callback != null) {
                // decodeStream gives null for data it cannot decode, so the callback may still
                // receive null after a successful download.
                Bitmap bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
                snapshot.close();

                TDSDK.getInstance().mainHandler.post(new BitmapCallbackRunnable(this, bitmap));
            } else if (snapshot != null) {
                // Without a callback the snapshot is still closed to release its stream.
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The caller still gets a result: null, as for an image that could not be had.
            if (callback != null) {
                TDSDK.getInstance().mainHandler.post(new BitmapCallbackRunnable(this, null));
            }
        }
    }


}
