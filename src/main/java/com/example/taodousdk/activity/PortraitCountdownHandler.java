/*
 * Handles each message the portrait countdown task posts, on this handler's thread; any message
 * counts as one tick.
 */
package com.example.taodousdk.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.taodousdk.util.Logger;

class PortraitCountdownHandler extends Handler {
    final TDPortraitVideoActivity activity;

    PortraitCountdownHandler(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A tick moves one second from remaining to played, e.g. remaining 15 and played 0 become
        // 14 and 1.
        if (activity.remainingSeconds > 0) {
            activity.playedSeconds++;
            activity.remainingSeconds--;
            try {
                activity.timeView.setText(activity.remainingSeconds + "");
                // The label shows from the fourth tick onward.
                if (activity.playedSeconds >= 4 && !activity.timeView.isShown()) {
                    activity.timeView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            return;
        }
        // At zero the timer is stopped instead of counting on.
        activity.cancelTimer();
    }
}
