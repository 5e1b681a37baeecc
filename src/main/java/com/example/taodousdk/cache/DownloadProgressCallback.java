/*
 * AdClient calls this on the main thread with percent 100 after a download.
 */
package com.example.taodousdk.cache;

import java.io.File;

public interface DownloadProgressCallback {
    void onProgress(File file, String url, int percent);
}
