/*
 * Handles the skip button: it tells the host callback the ad was skipped and closed, then releases
 * the video player and stops the countdown timer.
 */
package com.example.taodousdk.view.splash;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SplashAdView splashView;

    SkipClickListener(SplashAdView splashAdView) {
        this.splashView = splashAdView;
    }

    @Override
    public void onClick(View view) {
        if (this.splashView.adCallback != null) {
            this.splashView.adCallback.onAdSkipped();
            this.splashView.adCallback.onAdClose();

        }

        // These run even without a host callback, so playback and ticking always stop on skip.
        this.splashView.videoPlayer.release();
        this.splashView.cancelTimer();
    }

}
