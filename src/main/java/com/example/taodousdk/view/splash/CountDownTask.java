/*
 * A timer task that runs on the Timer's background thread and posts a message to the given handler
 * on each run, so the countdown work happens on the handler's thread.
 */
package com.example.taodousdk.view.splash;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class CountDownTask extends TimerTask {

    final SplashAdView splashView;
    final Handler handler;

    CountDownTask(SplashAdView splashAdView, Handler countDownHandler) {
        this.splashView = splashAdView;
        this.handler = countDownHandler;
    }

    @Override
    public void run() {
        Message message = new Message();
        // CountDownHandler never reads the what value and treats every message as one tick.
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
