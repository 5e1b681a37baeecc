/*
 * Each timer tick posts message 1 to the portrait video screen's handler, moving countdown work
 * off the timer thread.
 */
package com.example.taodousdk.activity;

import java.util.TimerTask;

class PortraitCountdownTask extends TimerTask {
    final TDPortraitVideoActivity activity;

    PortraitCountdownTask(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
