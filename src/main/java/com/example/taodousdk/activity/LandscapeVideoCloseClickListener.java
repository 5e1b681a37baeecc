/*
 * Runs the landscape video close, and its static closed method is also the close path of the
 * portrait video screen.
 */
package com.example.taodousdk.activity;

import android.view.View;

import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.model.AdInfo;

/**
 * The close button of a playing own video: reports the close and tells the full or reward video
 * host.
 */
class LandscapeVideoCloseClickListener implements View.OnClickListener {
    final TDLandscapeVideoActivity activity;

    LandscapeVideoCloseClickListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Timer and player are stopped before finishing, so no countdown tick or playback goes on
        // for a closing screen.
        activity.cancelTimer();
        activity.player.release();
        closed(activity.adData);
        activity.finish();
    }

    static void closed(AdInfo adData) {
        adData.report(5, "");
        // videoType 2 goes to the full video host and any other value to the reward host; a null
        // callback is skipped.
        if (adData.videoType == 2) {
            if (TDFullVideoLoader.mFullVideoADCallBack != null) {
                TDFullVideoLoader.mFullVideoADCallBack.onAdClose();
            }
        } else if (TDRewardVideoLoader.mRewardVideoADCallBack != null) {
            TDRewardVideoLoader.mRewardVideoADCallBack.onAdClose();
        }
    }
}
