/*
 * Each run calls loadAD once, so whatever schedules this task sets the refresh pace.
 */
package com.example.taodousdk.view;

/**
 * Reloads the banner when its refresh interval has passed.
 */
class AutoRefreshTask implements Runnable {
    final TDBannerAdView bannerView;

    AutoRefreshTask(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        bannerView.loadAD();
    }
}
