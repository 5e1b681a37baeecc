/*
 * Logs video cache progress under the view's TAG. DrawNativeView registers it for the video URL
 * when playback is ready and unregisters it on detach.
 */
package com.example.taodousdk.view.drawnative;

import com.example.taodousdk.cache.DownloadProgressListener;
import com.example.taodousdk.util.Logger;

import java.io.File;

class DownloadProgressCallback implements DownloadProgressListener {
    final DrawNativeView owner;

    DownloadProgressCallback(DrawNativeView drawNativeView) {
        this.owner = drawNativeView;
    }

    @Override
    public void onDownloadProgress(File file, String url, int percent) {
        Logger.logDebug(this.owner.TAG, "progress:" + percent);
    }
}
