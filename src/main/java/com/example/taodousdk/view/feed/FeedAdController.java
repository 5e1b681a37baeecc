/*
 * Drives one feed ad slot for a host activity. load sends the request with a FeedLoadCallback,
 * which takes the first ad from the returned list and fetches its cover image. FeedImageCallback
 * then builds and binds a FeedNativeView and hands it to the host. The controller holds the state
 * those callbacks write into (adList, adId, nativeView, loading), and resume, pause and destroy
 * act on the view built last.
 */
package com.example.taodousdk.view.feed;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.taodousdk.SdkEnums;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;

import org.json.JSONArray;

public class FeedAdController {

    String posId;
    Activity activity;
    AdConfig adConfig;
    FeedNativeView nativeView;
    int adId;
    JSONArray adList;
    FeedNativeAdCallBack callback;
    /**
     * Set by load and cleared only when the request or image load finishes or fails, or on
     * destroy, so repeated load calls in between are ignored.
     */
    boolean loading = false;

    /*传入activity,posid，管理类可用于打点、销毁广告控件等的控制*/
    public FeedAdController(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public FeedAdController(Activity activity, String posId, AdConfig adConfig) {
        this.activity = activity;
        this.posId = posId;
        this.adConfig = adConfig;
    }

    public void destroy(){
        posId="";
        this.callback=null;
        this.adList=null;
        this.activity=null;
        this.loading=false;
        if(nativeView!=null){
            nativeView.reset();
            // Only the ad view leaves its container; the host's other views stay.
            if(nativeView.getParent()!=null){
                ((ViewGroup)nativeView.getParent()).removeView(nativeView);
            }
        }
    }
    /**
     * Reads adConfig.reportId, so adConfig must be set, and only the three-argument constructor
     * sets it.
     */
    void reportEvent(int eventType, String message) {
        TDSDK.getInstance().reportAdEvent(this.posId, SdkEnums.OpenAdType.FEEDNATURALTYPE.getValue(), this.adId, eventType, null, SdkEnums.PlatformId.TDPLATID.getValue(), this.adConfig.reportId, message);
    }

    public void setCallBack(FeedNativeAdCallBack callBack) {
        this.callback = callBack;
    }

    public void load() {
        if (!this.loading) {
            this.loading = true;
            TDSDK.getInstance().requestAd(this.activity, this.posId, new FeedLoadCallback(this));
        }
    }

    /**
     * Before any ad is bound nativeView is null, and resume and pause do nothing.
     */
    public void resume() {
        if (this.nativeView != null) {
            this.nativeView.startPlayback();
        }
    }

    public void pause() {
        if (this.nativeView != null) {
            this.nativeView.reset();
        }
    }
}
