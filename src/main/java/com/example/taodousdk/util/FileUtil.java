/*
 * Finds the image cache folder and downloads a URL to a file. Data goes to a ".part" file first
 * and is renamed only after a full read, so the target file never holds a partial download.
 */
package com.example.taodousdk.util;

import android.content.Context;

import com.example.taodousdk.TDSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

    /**
     * The image disk cache folder; initSdk must have set the application.
     */
    public static File getCacheDir() {
        // Throws if the SDK application has not been set yet.
        return cacheDir(TDSDK.getInstance().application, "taodou_image");
    }

    static File cacheDir(Context context, String name) {
        // External storage is preferred, and the app's internal cache is used when external
        // storage is unavailable.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, name);
        // The mkdirs result is ignored, so an existing folder is fine.
        dir.mkdirs();
        return dir;
    }

    /**
     * Downloads url whole into file, through a temporary file, so file exists only when complete.
     */
    public static boolean download(String url, File file) {
        // The temporary file sits beside the target.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            // Connecting times out after 10 seconds, and each read after 20 seconds.
            connection.setReadTimeout(20000);
            // A non-200 status returns false without creating any file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // true only if the rename succeeds. Otherwise the part file is left behind.
            return part.renameTo(file);
        } catch (Exception e) {
            Logger.log(e);
            // Removes any partial data left by an I/O error.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
