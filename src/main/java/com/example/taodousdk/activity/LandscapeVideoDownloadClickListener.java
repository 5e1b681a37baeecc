/*
 * A click reuses the end card's open-or-download action and then tells the host; the static click
 * method is shared with the portrait video screen.
 */
package com.example.taodousdk.activity;

import android.app.Activity;
import android.view.View;

import com.example.taodousdk.manager.TDFullVideoLoader;
import com.example.taodousdk.manager.TDRewardVideoLoader;
import com.example.taodousdk.model.AdInfo;

/**
 * The download or open button of a playing own video; it also tells the full or reward video host
 * of the click.
 */
class LandscapeVideoDownloadClickListener implements View.OnClickListener {
    final TDLandscapeVideoActivity activity;

    LandscapeVideoDownloadClickListener(TDLandscapeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        click(activity, activity.adData);
    }

    static void click(Activity activity, AdInfo adData) {
        // Reporting and the app, download or web action all happen in open before the host is
        // told.
        PortraitDetailDownloadClickListener.open(activity, adData);
        // videoType 2 notifies the full video host and any other value the reward host; null
        // callbacks are skipped.
        if (adData.videoType == 2) {
            if (TDFullVideoLoader.mFullVideoADCallBack != null) {
                TDFullVideoLoader.mFullVideoADCallBack.onAdClick();
            }
        } else if (TDRewardVideoLoader.mRewardVideoADCallBack != null) {
            TDRewardVideoLoader.mRewardVideoADCallBack.onAdClick();
        }
    }
}
