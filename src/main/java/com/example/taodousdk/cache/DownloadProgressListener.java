/*
 * Lets an implementer write only onDownloadProgress; the default onProgress forwards every call to
 * it unchanged.
 */
package com.example.taodousdk.cache;

import java.io.File;

public interface DownloadProgressListener extends DownloadProgressCallback {
    void onDownloadProgress(File file, String url, int percent);

    @Override
    default void onProgress(File file, String url, int percent) {
        onDownloadProgress(file, url, percent);
    }
}
