/*
 * Banner view that fetches a configuration and then shows either its own image ad or a third-party
 * unified banner. loadAD requests the configuration, and BannerAdLoadListener stores it in mKsAd
 * and calls initADType. That method checks the refresh interval, starts the timer and branches on
 * the platform: "jw" requests a banner for posId, and "gdt" loads a UnifiedBannerView into
 * bannerContainer. A main-thread timer reruns AutoRefreshTask after autotimes seconds while the
 * window is visible; destroy, onStop and hiding cancel it.
 */
package com.example.taodousdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.taodousdk.R;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.callback.BannnerAdCallBack;
import com.example.taodousdk.lifecycle.AdViewInterface;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.DelayedTaskScheduler;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.GifDrawable;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class TDBannerAdView extends RelativeLayout implements AdViewInterface, View.OnClickListener {
    /**
     * 视图
     */
    ImageView mImageView;
    /**
     * 关闭按钮
     */
    ImageView mAdclose;

    /**
     * gif资源
     */
    GifDrawable mTaoDouImageDrawable;
    /**
     * 广告对象
     */
    AdInfo mAd;
    /**
     * 广告位
     */
    String madPlcId;
    /**
     * 回调
     */
    BannnerAdCallBack mBannnerAdCallBack;
    int adtype =7;
    private int autotimes = 30;
    /**
     * Set once a configuration passes validation, so the timer never starts before the first load.
     */
    private boolean hasload=false;
    /**
     * True while a refresh is scheduled, so startauto does not queue a second copy of the
     * runnable.
     */
    private boolean autoing = false;
    public TDBannerAdView(Activity context, String placementId) {
        super(context);
        madPlcId=placementId;
        mContent=context;
        init(context, placementId);
    }

    private void init(Context context, String placementId) {
        RelativeLayout.inflate(context, R.layout.view_taodou_ad, this);
        mImageView = findViewById(R.id.mTaoDouAdImageView);
        bannerContainer = findViewById(R.id.bannerContainer);
        mAdclose = findViewById(R.id.mAdclose);
        mAdclose.setOnClickListener(new CloseButtonListener(this));
        setOnClickListener(this);
    }

    /**
     * Shows an image ad: a URL ending in ".gif" (case-sensitive) goes through the GIF loader, any
     * other through the bitmap loader. The show callback and event 0 fire only for a non-empty
     * URL, yet the view becomes clickable either way.
     */
    final void loadStatusWithAd(AdInfo ad) {
        if (ad == null) {
            return;
        }
        mAd = ad;
        mImageView.setVisibility(VISIBLE);
        mAdclose.setVisibility(VISIBLE);
        String url = ad.imageUrl;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif")) {
                ImageCacheManager.loadGif(url, new BannerMovieCallback(this));
            } else {
                ImageCacheManager.loadBitmap(url, new BitmapLoadCallback(this));
            }
            if(mBannnerAdCallBack!=null){
                mBannnerAdCallBack.onAdShow();
            }
            mAd.reportEvent(0,"");
        }
        setClickable(true);
    }



    /**
     * Any previous third-party banner is removed from the container and destroyed first, so at
     * most one is attached at a time.
     */
    private UnifiedBannerView getTBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(mContent,mKsAd.appId,mKsAd.posId,new BannerADListenerImpl(this));
        bv.setRefresh(0);
        bannerContainer.post(new BannerLayoutTask(this));
        return bv;
    }

    /**
     * Height is the container width divided by 6.4 and rounded, e.g. width 1080 gives 168.75, so
     * 169; before layout the width, and so both sizes, are 0.
     */
    final FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        return new FrameLayout.LayoutParams(bannerContainer.getWidth(), Math.round(bannerContainer.getWidth() / 6.4f));
    }

    FrameLayout bannerContainer;
    /**
     * 广点通横幅广告
     */
    UnifiedBannerView bv;
    AdConfig mKsAd;
    final void initADType(){
        // Valid intervals are 0 or 30 to 120 seconds. A value of 20 or 150 fails with ERROR_401
        // and loads nothing, 0 loads once without rotation, and 60 loads and then refreshes after
        // each minute.
        if ((autotimes<30||autotimes>120)&&autotimes!=0){
            //报错
            if (mBannnerAdCallBack!=null){
                mBannnerAdCallBack.onAdFail(ErrorCode.ERROR_401,"非法轮播间隔参数");
            }
        }else{
            hasload = true;
            startauto();
            switch (mKsAd.platform) {
                case "jw":
                    platId = 0;
                    if (bv != null) {
                        bannerContainer.removeView(bv);
                        bv.destroy();
                    }
                    loadBanner(mKsAd.posId);

                    break;
                // This branch only records platId 1 and starts no load.
                case "tt":

                    platId = 1;
                    break;
                case "gdt":
                    // The own image and close button are hidden because the third-party view fills
                    // bannerContainer instead.
                    mImageView.setVisibility(View.GONE);
                    mAdclose.setVisibility(View.GONE);
                    platId = 2;
                    getTBanner().loadAD();
                    break;
            }
        }

    }
    int platId =0;
    private Activity mContent;
    private DelayedTaskScheduler pollingUtil = new DelayedTaskScheduler(new Handler(Looper.getMainLooper()));

    Runnable runnable = new AutoRefreshTask(this);

    private void getBannerAd(){
        TDSDK.getInstance().requestBannerAd(getContext(), madPlcId, 1, new BannerAdLoadListener(this));
    }
    public void setBannnerAdCallBack(BannnerAdCallBack bannnerAdCallBack) {
        mBannnerAdCallBack = bannnerAdCallBack;
    }

    /**
     * Also called when the third-party banner closes. hasload stays true, so the timer can restart
     * when the window becomes visible again.
     */
    public void destroy(){
        pollingUtil.cancel(runnable);

        autoing = false;

        bannerContainer.removeAllViews();
        if (bv!=null){
            bv.destroy();
            bv=null;
        }
    }
    @Override
    public void onResume() {

    }
    public void onStop(){
        if (mTaoDouImageDrawable != null) {
            mTaoDouImageDrawable.stop();
        }
        pollingUtil.cancel(runnable);
    }
    public void loadAD(){
        pollingUtil.cancel(runnable);
        autoing = false;

        getBannerAd();
    }


    @Override
    public void onClick(View v) {
        if (mAd == null) {
            return;
        }
        if(mBannnerAdCallBack!=null){
            mBannnerAdCallBack.onAdClick();
        }
        mAd.reportEvent(2,"");
        TDWebViewActivity.open(getContext(), mAd.landingUrl,mAd);
    }

    public void setAutoTime(int time){
        this.autotimes = time;
    }

    public void loadBanner(String posid) {
        TDSDK.getInstance().requestBanner(getContext(), posid, 1, new BannerLoadListener(this));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rotation runs only while both the window and this view are visible; any other state
        // cancels the timer, so a hidden banner runs no refresh.
        if(visibility==VISIBLE&&getVisibility()==VISIBLE){
            startauto();
        }else{
            pollingUtil.cancel(runnable);
            autoing = false;

        }
    }

    private void startauto() {
        // Scheduling needs a nonzero interval and a completed load; the delay is seconds times
        // 1000, e.g. 30 gives 30000 ms.
        if(!autoing){
            if (autotimes != 0&&hasload) {
                pollingUtil.scheduleAndMaybeRun(runnable, autotimes * 1000,false);
                autoing = true;
            }

        }
    }



}
