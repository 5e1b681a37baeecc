/*
 * Close button of the portrait video: stops the timer and player, then reuses the landscape close
 * report and host callback before finishing.
 */
package com.example.taodousdk.activity;

import android.view.View;

class PortraitVideoCloseClickListener implements View.OnClickListener {
    final TDPortraitVideoActivity activity;

    PortraitVideoCloseClickListener(TDPortraitVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelTimer();
        activity.player.release();
        LandscapeVideoCloseClickListener.closed(activity.adData);
        activity.finish();
    }
}
