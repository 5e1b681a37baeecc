/*
 * Loads and shows an interstitial ad through UnifiedInterstitialAD. load stores the activity,
 * config and callback, creates a fresh manager, builds the ad and starts loading. Events arrive in
 * GdtInterstitialListener, which reads callback and adManager directly from this object. show and
 * showPopup do nothing until load has built an ad, and again after destroy.
 */
package com.example.taodousdk.tablescreen;

import android.app.Activity;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.tablescreen.TDTableScreenAdManager;
import com.example.taodousdk.model.AdConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class GdtTableScreenAd implements TableScreenAdProvider {


    private UnifiedInterstitialAD ad;

    TDTableScreenAdManager adManager;
    private Activity activity;
    private String placementId;
    private AdConfig config;
    TableScreenAdCallBack callback;

    private UnifiedInterstitialADListener adListener = new GdtInterstitialListener(this);


    /**
     * Any previous ad is closed and destroyed first, so repeated loads keep at most one live ad;
     * the ad is built from config.appId and config.positionId.
     */
    private UnifiedInterstitialAD createAd() {
        destroy();
        ad = new UnifiedInterstitialAD(activity, config.appId, config.positionId, adListener);
        return ad;
    }

    @Override
    public void showPopup() {
        if (null != ad) {
            ad.showAsPopupWindow(activity);
        }
    }

    @Override
    public void load(Activity activity, String placementId, AdConfig config, TableScreenAdCallBack callback) {
        this.activity = activity;
        this.placementId = placementId;
        this.config = config;
        this.callback = callback;
        this.adManager = new TDTableScreenAdManager();
        createAd();
        ad.loadAD();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.close();
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void show() {
        if (null != ad) {
            ad.show(activity);
        }
    }
}
