/*
 * Handles a tap on the splash image or video. It notifies the host callback, reports a click
 * event, stops the countdown timer and releases the video player, then acts on the ad. The action
 * depends on the integer "type" field of SplashAdView's ad JSON. Type 0 opens the click URL in
 * TDWebViewActivity. Type 1 downloads an APK and installs it when done. Type 2 opens the view's
 * clickUrl only when the named package is installed.
 */
package com.example.taodousdk.view.splash;

import android.view.View;

import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.AppUtil;
import com.example.taodousdk.util.Logger;

class AdClickListener implements View.OnClickListener {

    final SplashAdView splashView;

    AdClickListener(SplashAdView splashAdView) {

        this.splashView = splashAdView;
    }

    @Override
    public void onClick(View view) {
        if (this.splashView.adCallback != null) {
            this.splashView.adCallback.onAdClick();
        }

        this.splashView.reportEvent(2, "");
        this.splashView.cancelTimer();
        // Playback and the timer are stopped before the user is sent elsewhere; no close callbacks
        // are fired on this path.
        this.splashView.videoPlayer.release();

        try {
            int type = this.splashView.adJson.getInt("type");
            switch (type) {
                case 0:
                    if ((this.splashView.adInfo != null) && (this.splashView.adInfo.clickUrl != null)) {
                        TDWebViewActivity.open(this.splashView.getContext(), this.splashView.adInfo.clickUrl, this.splashView.adInfo);
                    }
                    break;
                case 1:
                    ApkDownloader.download(this.splashView.context, this.splashView.adInfo.clickUrl, this.splashView.adInfo, new VideoDownloadListener(this));
                    break;
                case 2:
                    String packageName = this.splashView.adJson.getString("package");
                    if (AppUtil.isAppInstalled(this.splashView.context, packageName)) {
                        AppUtil.openUri(this.splashView.context, this.splashView.clickUrl);
                    }
                    break;
            }
        } catch (Exception e) {
            // A missing "type" or "package" key, or any exception from the launched action, is
            // only logged, so a click never throws out of the listener.
            Logger.logException(e);
        }

    }
}
