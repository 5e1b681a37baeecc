/*
 * Progress listener that FeedNativeView registers with the ad client for its video url in
 * loadVideo and unregisters in reset; it only logs each progress value.
 */
package com.example.taodousdk.view.feed;

import com.example.taodousdk.cache.DownloadProgressCallback;
import com.example.taodousdk.util.Logger;

import java.io.File;

class DownloadProgressListener implements DownloadProgressCallback {

    final FeedNativeView feedView;

    DownloadProgressListener(FeedNativeView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onProgress(File file, String url, int progress) {
        Logger.log(this.feedView.logTag, "progress:" + progress);
    }
}
