/*
 * Bridges the unified banner's callbacks to TDBannerAdView. Each relevant event is forwarded to
 * the app's BannnerAdCallBack when one is set, and reported through TDSDK.reportAdEvent with the
 * view's placement id, adtype, numeric slot id, platId and trackId. Exposure reports code 0, click
 * 2, no-ad 4 and close 5, and close also tears the banner down. Leave-application and overlay
 * events are only logged.
 */
package com.example.taodousdk.view;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.util.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

class BannerADListenerImpl implements UnifiedBannerADListener {
    final TDBannerAdView bannerView;

    BannerADListenerImpl(TDBannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onADReceive() {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onADReceive();
        }
        Logger.info("taodou", "onADReceive");
    }

    @Override
    public void onADExposure() {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onAdShow();
        }
        // mKsAd.slotId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; the same parse runs in every reporting callback here.
        TDSDK.getInstance()
                .reportAdEvent(bannerView.madPlcId, bannerView.adtype, Integer.parseInt(bannerView.mKsAd.slotId), 0, null, bannerView.platId, bannerView.mKsAd.trackId, "");
        Logger.info("taodou", "onADExposure");
    }

    @Override
    public void onADClosed() {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onAdClose();
        }
        TDSDK.getInstance()
                .reportAdEvent(bannerView.madPlcId, bannerView.adtype, Integer.parseInt(bannerView.mKsAd.slotId), 5, null, bannerView.platId, bannerView.mKsAd.trackId, "");
        // destroy cancels the refresh timer, empties the container and releases the third-party
        // banner view.
        bannerView.destroy();
        Logger.info("taodou", "onADClosed");
    }

    @Override
    public void onADClicked() {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onAdClick();
        }
        TDSDK.getInstance()
                .reportAdEvent(bannerView.madPlcId, bannerView.adtype, Integer.parseInt(bannerView.mKsAd.slotId), 2, null, bannerView.platId, bannerView.mKsAd.trackId, "");
        Logger.info("taodou", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Logger.info("taodou", "onADLeftApplication");
    }

    @Override
    public void onNoAD(AdError adError) {
        if (bannerView.mBannnerAdCallBack != null) {
            bannerView.mBannnerAdCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
        // The last argument joins the error code and message with a dash, e.g. code 12 and message
        // "empty" give "12-empty".
        TDSDK.getInstance().reportAdEvent(bannerView.madPlcId,
                bannerView.adtype, Integer.parseInt(bannerView.mKsAd.slotId), 4, null, bannerView.platId, bannerView.mKsAd.trackId, adError.getErrorCode() + "-" + adError.getErrorMsg());
        Logger.info("taodou", "onFail" + adError.getErrorMsg());
    }

    @Override
    public void onADOpenOverlay() {
        Logger.info("taodou", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Logger.info("taodou", "onADCloseOverlay");
    }
}
