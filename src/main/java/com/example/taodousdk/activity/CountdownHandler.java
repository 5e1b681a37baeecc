/*
 * Advances the landscape video countdown by one second per handled message, updates the shown
 * seconds, and stops the activity's timer once nothing is left.
 */
package com.example.taodousdk.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.taodousdk.util.Logger;

class CountdownHandler extends Handler {
    final TDLandscapeVideoActivity activity;

    CountdownHandler(TDLandscapeVideoActivity landscapeVideoActivity) {
        this.activity = landscapeVideoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Example: with 15 left, the first message shows 14. With 0 left, including before the
        // duration is known, the timer is cancelled instead.
        if (activity.remainingSeconds > 0) {
            activity.playedSeconds++;
            activity.remainingSeconds--;
            try {
                activity.timeView.setText(activity.remainingSeconds + "");
                // The countdown text stays hidden until the fourth message has been counted.
                if (activity.playedSeconds >= 4 && !activity.timeView.isShown()) {
                    activity.timeView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            return;
        }
        activity.cancelTimer();
    }
}
