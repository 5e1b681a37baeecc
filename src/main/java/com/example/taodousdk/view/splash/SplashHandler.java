/*
 * Runs on SplashAdView's thread and starts the ad once its media is ready, keyed by message.what
 * equal to the ad type. An image message starts the countdown, fires the cached and show callbacks
 * and reports the show. A video message plays the cached file when it exists and the player is
 * prepared. Otherwise it downloads the video and leaves the rest to VideoCacheCallback.
 */
package com.example.taodousdk.view.splash;

import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.util.VideoDownloader;

import java.io.File;

class SplashHandler extends Handler {

    final SplashAdView splashView;

    SplashHandler(SplashAdView splashAdView) {
        this.splashView = splashAdView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 1:
                this.splashView.startCountDown();
                if (this.splashView.adCallback != null) {
                    this.splashView.adCallback.onAdCached();
                    this.splashView.adCallback.onAdShow();
                }
                this.splashView.reportEvent(0, "");
                break;
            case 2:
                // Concatenating with an empty string turns a null obj into the text "null" instead
                // of throwing.
                String path = "" + message.obj;
                if ((new File(path).exists()) && (this.splashView.videoPlayer.isPrepared())) {
                    // Unlike the image case, this branch neither starts the countdown nor reports
                    // a show event.
                    this.splashView.playVideo(path);
                    if (this.splashView.adCallback != null) {
                        this.splashView.adCallback.onAdCached();
                        this.splashView.adCallback.onAdShow();
                    }
                } else {
                    // Video is not cached yet: download it first
                    VideoDownloader videoDownloader = ApiConfig.getOrCreate(this.splashView.videoUrl);
                    // The callback is registered before the download starts, so completion reaches
                    // VideoCacheCallback, which plays the file and starts the countdown.
                    videoDownloader.setCacheCallback(new VideoCacheCallback(this));
                    videoDownloader.download(this.splashView.context, this.splashView.adId);
                }
                break;
        }

    }
}
