/*
 * Ticks the feed view's countdown on each message: it decrements countDownSeconds and redraws
 * timeText, and once the count reaches zero it cancels and clears the timer that startCountdown
 * created.
 */
package com.example.taodousdk.view.feed;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final FeedNativeView feedView;

    CountdownHandler(FeedNativeView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.feedView.countDownSeconds > 0) {
            this.feedView.countDownSeconds = this.feedView.countDownSeconds - 1;
            this.feedView.timeText.setText(this.feedView.formatTime(this.feedView.countDownSeconds));
        } else if (this.feedView.countDownTimer != null) {
            this.feedView.countDownTimer.cancel();
            this.feedView.countDownTimer = null;
        }

    }
}
