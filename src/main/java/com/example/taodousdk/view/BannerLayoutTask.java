/*
 * When run, it adds bv to bannerContainer with getUnifiedBannerLayoutParams, and does nothing if
 * bv is null by then.
 */
package com.example.taodousdk.view;

/**
 * Adds the Tencent banner once the container is laid out, so its width is known.
 */
class BannerLayoutTask implements Runnable {
    final TDBannerAdView bannerView;

    BannerLayoutTask(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        if (bannerView.bv != null) {
            bannerView.bannerContainer.addView(bannerView.bv, bannerView.getUnifiedBannerLayoutParams());
        }
    }
}
