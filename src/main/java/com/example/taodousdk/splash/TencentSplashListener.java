/*
 * Turns Tencent splash events into calls on the owner's current SplashAdCallBack. Dismissed
 * becomes close, no-ad becomes fail, present becomes show, clicked becomes click and loaded
 * becomes cached. Tick and exposure are ignored, and a null callback drops every event.
 */
package com.example.taodousdk.splash;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class TencentSplashListener implements SplashADListener {

    final TencentSplashAd owner;

    TencentSplashListener(TencentSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onADDismissed() {
        if (owner.callback != null) {
            owner.callback.onAdClose();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (owner.callback != null) {
            owner.callback.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {
        if (owner.callback != null) {
            owner.callback.onAdShow();
        }
    }

    @Override
    public void onADClicked() {
        if (owner.callback != null) {
            owner.callback.onAdClick();
        }
    }

    @Override
    public void onADTick(long millisLeft) {

    }

    @Override
    public void onADExposure() {

    }

    /**
     * The expire timestamp is discarded, and only the cached event is passed on.
     */
    public void onADLoaded(long expireTimestamp) {
        if (owner.callback != null) {
            owner.callback.onAdCached();
        }
    }

}
