/*
 * A TimerTask that only sends message 1 to the given Handler, so each tick is handled on the
 * handler's thread rather than the Timer's.
 */
package com.example.taodousdk.view.feed;

import android.os.Handler;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final FeedNativeView feedView;
    final Handler handler;

    CountdownTask(FeedNativeView feedView, Handler handler) {
        this.feedView = feedView;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
