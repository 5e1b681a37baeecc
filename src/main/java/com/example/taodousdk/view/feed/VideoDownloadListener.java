/*
 * Cache callback for a video download: when the cached file exists it hides the spinner and plays
 * from the file path with sound on, and otherwise reports a video download failure to the host.
 */
package com.example.taodousdk.view.feed;

import android.view.View;

import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.VideoDownloader;

import java.io.File;

class VideoDownloadListener implements VideoDownloader.CacheCallback {

    final FeedNativeView feedView;

    VideoDownloadListener(FeedNativeView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onComplete(String cachePath) {
        File file = new File(cachePath);
        if (file.exists()) {
            this.feedView.loadingBar.setVisibility(View.GONE);
            this.feedView.videoPlayer.play(cachePath);
            this.feedView.videoPlayer.unmute();
        } else if (this.feedView.adCallBack != null) {
            this.feedView.adCallBack.onAdFail(ErrorCode.VIDEO_DOWNLOAD_FAILED, "视频下载失败");
        }

    }
}
