/*
 * The host's onAdClose and the close report (event 5 with an empty extra) both run before destroy
 * is called. Each is skipped when its target is null.
 */
package com.example.taodousdk.view;

import android.view.View;

/**
 * The close "x" of the own ("jw") banner: tells the host, reports the close and removes the ad.
 */
class CloseButtonListener implements View.OnClickListener {
    final TDBannerAdView bannerView;

    CloseButtonListener(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onAdClose();
        }
        if (bannerView.mAd != null) {
            bannerView.mAd.reportEvent(5, "");
        }
        bannerView.destroy();
    }
}
