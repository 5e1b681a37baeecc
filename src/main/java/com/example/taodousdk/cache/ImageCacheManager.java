/*
 * Keeps one static DiskLruCache shared by both image loaders, along with the key mapping and HTTP
 * download they use. init must open the cache before loadBitmap or loadGif do anything. Each load
 * is queued on the cache's executorService, where the task does the lookup, download and decode
 * off the caller's thread.
 */
package com.example.taodousdk.cache;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.text.TextUtils;
import android.util.Log;

import com.example.taodousdk.util.CryptoUtils;
import com.example.taodousdk.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCacheManager {
    private static String TAG = "ImageCacheManager";
    private static final int MAX_DISK_CACHE_SIZE = 10 * 1024 * 1024;
    private static final int BUFFER_SIZE = 10 * 1024;
    static DiskLruCache diskCache;


    public static void init(Application application) {
        // An open failure is only printed; on first use diskCache then stays null, and every load
        // returns without ever calling back.
        if (diskCache == null || diskCache.isClosed()) {
            try {
                // Opens with app version 1 and one value per entry, which is why the tasks always
                // use stream index 0; the size cap is 10 * 1024 * 1024 = 10485760 bytes.
                diskCache = DiskLruCache.open(FileUtil.getCacheDir(),1,1,MAX_DISK_CACHE_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    public static void loadBitmap(String url, ResultCallback<Bitmap> callback) {
        // Without a disk cache (init could not open it) nothing is loaded.
        if (TextUtils.isEmpty(url) || diskCache == null) {
            return;
        }
        diskCache.executorService.execute(new BitmapLoadTask(url, callback));
    }

    public static void loadGif(String url, ResultCallback<Movie> callback) {
        if (TextUtils.isEmpty(url) || diskCache == null) {
            return;
        }
        diskCache.executorService.execute(new GifLoadTask(url, callback));
    }

    static String toCacheKey(String url) {
        return CryptoUtils.md5(url);
    }

    /**
     * Copies the whole response into os one byte at a time through 10 KB buffers and returns true
     * only when the end of the stream is reached. Any exception, a malformed URL included, gives
     * false.
     */
    static boolean downloadTo(String url,OutputStream os) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    BUFFER_SIZE);
            out = new BufferedOutputStream(os, BUFFER_SIZE);

            int b = 0;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final Exception e) {
            Log.e(TAG, "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    // Closing the buffered wrapper flushes its last bytes and also closes os, the
                    // editor's stream, and this happens before the caller commits.
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
            }
        }
        return false;
    }
}
