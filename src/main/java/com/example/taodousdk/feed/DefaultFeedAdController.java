package com.example.taodousdk.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.AdConfig;

//自有广告控制类
public class DefaultFeedAdController implements FeedAdController {
    //view广告类
    private com.example.taodousdk.view.feed.FeedAdController adView;

    /**
     * Each call builds a new ad view and replaces the field, so destroy, play and stop act only on
     * the latest view. The wrapper gets the new view's controller so that a close destroys that ad.
     */
    @Override
    public void loadAd(Activity activity, String codeId, AdConfig adSlot, FeedNativeAdCallBack callback) {
        //创建广告view
        adView = new com.example.taodousdk.view.feed.FeedAdController(activity, codeId, adSlot);
        //设置回调
        adView.setCallBack(new FeedAdCallbackWrapper(adView, callback));
        //加载广告
        adView.load();
    }

    /**
     * Does nothing before loadAd, since adView is still null.
     */
    @Override
    public void destroy() {
        //销毁广告
        if (adView != null){
            adView.destroy();
        }
    }

    /**
     * Play and stop map to the view's resume and pause.
     */
    @Override
    public void play() {
        if (adView != null){
            adView.resume();
        }
    }

    @Override
    public void stop() {
        if (adView != null){
            adView.pause();
        }

    }

}
