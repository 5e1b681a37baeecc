/*
 * Loads Tencent express ads sized to full width with automatic height. It renders each returned
 * view, keeps it for later destroy, and wraps it in a TDDrawAd for onAdCached. The same object
 * serves as the ad listener and the video listener, so all events reach whichever callback the
 * last loadAd stored. loadAd must run before any event arrives, because callBack is set only
 * there.
 */
package com.example.taodousdk.platform.draw;

import android.app.Activity;

import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.manager.draw.TDDrawAd;
import com.example.taodousdk.model.AdConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Tencent ("gdt") draw ads: express ads at full width, each wrapped in a TDDrawAd.
 */
public class GdtDrawAd implements DrawAdPlatform, NativeExpressAD.NativeExpressADListener, NativeExpressMediaListener {
    /**
     * Replaced on every loadAd, so events from an earlier load go to the newest callback.
     */
    private DrawNativeAdCallBack callBack;
    /**
     * Every view handed out so far; destroy releases all of them at once.
     */
    private final List<NativeExpressADView> views = new ArrayList<>();

    @Override
    public void loadAd(Activity activity, String adPlcId, AdConfig config, int adCount, DrawNativeAdCallBack callBack) {
        this.callBack = callBack;
        // The app id and placement id come from the server config for this placement.
        NativeExpressAD ad = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), config.appId, config.posId, this);
        // Sets the autoplay policy value as given, with sound on.
        ad.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(false).build());
        // Requests adCount ads; the SDK answers through onADLoaded or onNoAD.
        ad.loadAD(adCount);
    }

    @Override
    public void destroy() {
        // Destroys every view from all loads, then forgets them. Ads already shown by the host
        // stop working after this.
        for (NativeExpressADView view : views) {
            view.destroy();
        }
        views.clear();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        List<TDNativeAd> ads = new ArrayList<>();
        for (NativeExpressADView view : list) {
            // Only views with pattern type 2 get the media listener, so the onVideo callbacks fire
            // just for those views.
            if (view.getBoundData().getAdPatternType() == 2) {
                view.setMediaListener(this);
            }
            // Rendering starts before the host receives the view.
            view.render();
            views.add(view);
            TDDrawAd drawAd = new TDDrawAd();
            drawAd.viewAd = view;
            ads.add(drawAd);
        }
        // The whole batch is delivered in one call, in the order the SDK returned it.
        callBack.onAdCached(ads);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Passes Tencent's own code and message through unchanged.
        callBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        // Exposure counts as the ad being shown.
        callBack.onAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        callBack.onAdClick();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        callBack.onAdClose();
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        callBack.onVideoStartPlay();
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        callBack.onVideoPlayComplete();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long duration) {
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError adError) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }
}
