/*
 * Drives the splash countdown one tick per message, decrementing SplashAdView.countDown and
 * updating the skip button. When the count reaches zero it ends an image ad through the host
 * callback and cancels the timer.
 */
package com.example.taodousdk.view.splash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.taodousdk.util.Logger;

class CountDownHandler extends Handler {

    final SplashAdView splashView;

    CountDownHandler(SplashAdView splashAdView) {
        this.splashView = splashAdView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // countDown is shared with VideoPlayCallback, which may replace it with the video length
        // before restarting the timer.
        if (this.splashView.countDown > 0) {
            --this.splashView.countDown;
            try {
                // The skip button appears only after three seconds have passed
                if (this.splashView.adJson.getInt("countDownTime") - this.splashView.countDown >= 3) {
                    // Example: with countDownTime 5, the first tick leaves countDown 4 (1 elapsed)
                    // and the button stays hidden; the third tick leaves 2, with 3 elapsed, so the
                    // button appears showing 2.
                    this.splashView.skipButton.setText("跳过|" + this.splashView.countDown);
                    this.splashView.skipButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            // Only image ads report completion here; video ads report it from VideoPlayCallback
            // when playback ends.
            if ((this.splashView.adType == this.splashView.imageType) && (this.splashView.adCallback != null)) {
                this.splashView.adCallback.onAdComplete();
                this.splashView.adCallback.onAdClose();
            }

            this.splashView.cancelTimer();
        }
    }
}
