/*
 * Each timer tick posts message 1 to the landscape video screen's handler, moving countdown work
 * off the timer thread.
 */
package com.example.taodousdk.activity;

import java.util.TimerTask;

class LandscapeCountdownTask extends TimerTask {
    final TDLandscapeVideoActivity activity;

    LandscapeCountdownTask(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
