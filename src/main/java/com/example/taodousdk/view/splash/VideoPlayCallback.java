/*
 * Bridges player events to SplashAdView for one video path. A known duration resets the countdown,
 * readiness posts the video message to SplashHandler and reports an event, completion closes the
 * ad, and errors go to the host as ERROR_503.
 */
package com.example.taodousdk.view.splash;

import android.os.Message;

import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.VideoPlayerController;

class VideoPlayCallback implements VideoPlayerController.VideoPlayerListener {

    final SplashAdView splashView;
    final String path;

    VideoPlayCallback(SplashAdView splashAdView, String path) {

        this.splashView = splashAdView;
        this.path = path;
    }

    @Override
    public void onDurationReady(double length) {
        // The cast binds before the division, so 15500.0 becomes 15500 and then 15 by integer
        // division; the remainder is dropped.
        this.splashView.countDown = ((int) length / 1000);
        this.splashView.startCountDown();
    }

    @Override
    public void onPlaybackComplete() {
        if (this.splashView.adCallback != null) {
            this.splashView.adCallback.onAdComplete();
            this.splashView.adCallback.onAdClose();
        }
    }

    @Override
    public void onPlaybackReady() {
        Message message = this.splashView.handler.obtainMessage();
        // what equals adType, so SplashHandler takes its video branch only when the ad was parsed
        // as a video.
        message.what = this.splashView.adType;
        message.obj = this.path;
        message.sendToTarget();
        this.splashView.reportEvent(6, "");
    }

    @Override
    public void onPlaybackError(String error) {
        if (this.splashView.adCallback != null) {
            this.splashView.adCallback.onAdFail(ErrorCode.ERROR_503, error);
        }
    }
}
