/*
 * Relays interstitial events from UnifiedInterstitialAD to the TableScreenAdCallBack held by the
 * owning GdtTableScreenAd. The owner's callback field is read when each event arrives, so the
 * callback set by the latest load is the one notified. Exposure, leaving the app and video caching
 * are ignored.
 */
package com.example.taodousdk.tablescreen;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

class GdtInterstitialListener implements UnifiedInterstitialADListener {

    final GdtTableScreenAd owner;

    GdtInterstitialListener(GdtTableScreenAd parent){
        this.owner = parent;
    }

    @Override
    public void onADClicked() {
        if (owner.callback != null) {
            owner.callback.onAdClick();
        }
    }

    @Override
    public void onADClosed() {
        if (owner.callback != null) {
            owner.callback.onAdClose();
        }
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {
        if (owner.callback != null) {
            owner.callback.onAdShow();
        }
    }

    /**
     * A received ad is reported as cached and carries the owner's TDTableScreenAdManager, which
     * each load creates anew.
     */
    @Override
    public void onADReceive() {
        if (owner.callback != null) {
            owner.callback.onAdCached(owner.adManager);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (owner.callback != null) {
            owner.callback.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoCached() {
    }
}
