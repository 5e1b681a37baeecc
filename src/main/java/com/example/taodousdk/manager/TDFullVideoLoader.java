/*
 * Loads and shows one full-screen video ad for a given ad slot. loadAD asks TDSDK for the slot's
 * config, and initADType then picks a path by platform. On "jw", it requests a local ad and caches
 * its video file. On "gdt", it builds a UnifiedInterstitialAD and loads it. On "tt", it only
 * records the platform id. Each path that finishes caching sets iscached and fires onVideoCached.
 * showAD needs iscached true and isshown false, then either starts a landscape or portrait player
 * activity or shows the interstitial. isshown and mFullVideoADCallBack are static and shared by
 * every loader. onDestroy releases the interstitial and resets this loader's state.
 */
package com.example.taodousdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDLandscapeVideoActivity;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.callback.FullVideoADCallBack;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.Logger;
import com.example.taodousdk.util.VideoDownloader;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDFullVideoLoader {
    /**
     * Set true only when the interstitial video completes, and cleared when new config arrives or
     * on onDestroy; being static, one loader's completion makes showAD fail with ERROR_415 on
     * every loader until reset.
     */
    public static  boolean isshown=false;
    private Activity mActivity;

    private String mAdId;
    /**
     * Sent as adType and videoType on local ads and passed in every event report.
     */
    private int adtype = 2;
    /**
     * 1 by default, 0 when the screen is wider than tall; passed with each request and used by
     * showAD to pick the player activity.
     */
    private int orientation = 1;
    /**
     * Set in initADType (0 "jw", 1 "tt", 2 "gdt"); showAD switches on it, and it stays 0 until
     * config arrives.
     */
    private int platId;

    private static final String TAG = "KS_KSFullVideoAD";

    /**
     * Gate for showAD; set by a found or downloaded local file, or by the interstitial's
     * onADReceive.
     */
    private boolean iscached = false;

    private AdInfo mAd;

    /**
     * Static, and the player activities read it: setting it on one loader replaces it for all, and
     * showAD sets the showing loader's own again. onDestroy clears it only while it is still this
     * loader's.
     */
    public static FullVideoADCallBack mFullVideoADCallBack;
    /**
     * Per-instance copy of the callback, so showAD can put it back into the shared field and
     * onDestroy can tell whether the shared one is still this loader's.
     */
    private FullVideoADCallBack fullVideoADCallBack;

    /**
     * Config parsed from the ad request; its id is parsed as an int for every event report.
     */
    private AdConfig mKsAd;
    private UnifiedInterstitialAD mFullVideoAD;

    /**
     * Orientation is fixed here from the application's display metrics, e.g. 1920 by 1080 gives 0,
     * while a square screen (width equal to height) gives 1.
     */
    public TDFullVideoLoader(Activity activity, String adID) {
        mActivity = activity;
        mAdId = adID;
        DisplayMetrics dm = mActivity.getApplicationContext().getResources().getDisplayMetrics();
        if (dm.widthPixels > dm.heightPixels) {
            orientation = 0;
        } else {
            orientation = 1;
        }

    }
    private void cacheVideo() {
        // The cache path is derived from the video URL, so an already cached file is used without
        // downloading.
        String path = VideoDownloader.getCachePath(mActivity, mAd.videoUrl);
        File file = new File(path);
        if (file.exists()) {
            Logger.log(TAG, "视频已缓存path文件存在 = " + path);
            iscached = true;
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoCached();
            }
        } else {
            // The callback is attached before download is started.
            VideoDownloader downloader = ApiConfig.getOrCreate(mAd.videoUrl);
            downloader.setCacheCallback(new VideoDownloader.CacheCallback() {
                @Override
                public void onComplete(String path) {
                    File f = new File(path);
                    // Completion re-checks the file; if it is missing, ERROR_502 is reported and
                    // iscached stays false.
                    if (f.exists()) {
                        Logger.log(TAG, "视频缓存完成path文件存在 = " + path);
                        iscached = true;
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onVideoCached();
                        }
                    } else {
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onAdFail(ErrorCode.ERROR_502, "视频加载失败");
                        }
                    }
                }
            });
            // The local ad's id string is parsed to an int for the downloader.
            downloader.download(mActivity, Integer.parseInt(mAd.id));
        }
    }

    private void getFullAd(Activity activity, String adID) {
        TDSDK.getInstance().requestAd(activity, adID, orientation, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... t) {
                // The first result is taken as the config JSON object.
                JSONObject data = (JSONObject) t[0];
                mKsAd = new AdConfig().parse(data);
                // New config clears the shared shown flag so this ad can be shown.
                isshown=false;
                initADType();
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                if (mFullVideoADCallBack != null) {
                    mFullVideoADCallBack.onAdFail(errCode, errMessage);
                }
                Logger.log("taodou", "onFail" + errMessage);
            }

            @Override
            public void onOtherAd(String msg) {

            }
        });
    }

    private void initADType() {

        // An unmatched platform loads nothing and fires no callback; "tt" only records platId, so
        // iscached stays false and showAD reports ERROR_414.
        switch (mKsAd.platform) {
            case "jw":
                platId = 0;
                loadLocalAd(mKsAd.posId);
                break;
            case "tt":
                platId = 1;
                break;
            case "gdt":
                platId = 2;
                // Order matters: getIAD creates the ad object that setVideoOption and
                // loadFullScreenAD act on.
                getIAD();
                setVideoOption();
                mFullVideoAD.loadFullScreenAD();
                break;
        }
    }


    private void loadLocalAd(String groupid) {
        TDSDK.getInstance().requestLocalAd(mActivity, groupid, orientation, new AdRequester.AdLoadListener() {
            @Override
            public void onSuccess(Object... t) {
                JSONArray data = (JSONArray) t[0];
                // Only the first entry of the returned array is used; the copied config fields let
                // the player and reports see the platform, position and report key.
                mAd = new AdInfo().parse(data.optJSONObject(0));
                mAd.platId = platId;
                mAd.posId = mKsAd.posId;
                mAd.adType = adtype;
                mAd.videoType = adtype;
                mAd.reportKey = mKsAd.reportKey;
                cacheVideo();

            }

            @Override
            public void onFail(int errCode, String errMessage) {
                if (mFullVideoADCallBack != null) {
                    mFullVideoADCallBack.onAdFail(errCode, errMessage);
                }
                Logger.log("taodou", "onFail" + errMessage);
            }

            @Override
            public void onOtherAd(String msg) {

            }
        });
    }

    private UnifiedInterstitialAD getIAD() {
        // A previous interstitial is closed and destroyed before it is replaced, so at most one is
        // held.
        if (mFullVideoAD != null) {
            mFullVideoAD.close();
            mFullVideoAD.destroy();
            mFullVideoAD = null;
        }
        mFullVideoAD = new UnifiedInterstitialAD(mActivity, mKsAd.appId, mKsAd.posId, mTencentfullVideoADListener);
        return mFullVideoAD;
    }

    private void setVideoOption() {

        // Sound is on at autoplay, and the minimum video duration is set to 5.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        mFullVideoAD.setVideoOption(videoOption);
        mFullVideoAD.setMinVideoDuration(5);
    }

    private UnifiedInterstitialADListener mTencentfullVideoADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            Logger.log(TAG, "onADReceive ");
            // The interstitial counts as cached on receipt, and the app may also get onVideoCached
            // again from the SDK's own onVideoCached below.
            iscached = true;
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoCached();
            }
            // The media listener is attached only once an ad has been received, so video events
            // are heard only after that.
            mFullVideoAD.setMediaListener(mUnifiedInterstitialMediaListener);
        }

        @Override
        public void onVideoCached() {
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoCached();
            }
            Logger.log(TAG, "onVideoCached ");
        }

        @Override
        public void onNoAD(AdError adError) {
            Logger.log(TAG, "onNoAD: " + adError);
            // Reports event 4 with the SDK error code and message joined by a dash, then forwards
            // the same code and message.
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 4,null, platId, mKsAd.reportKey,adError.getErrorCode()+"-"+adError.getErrorMsg());
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADClicked() {
            // Reports event 2 and forwards the click.
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 2, null,platId, mKsAd.reportKey,"");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdClick();
            }
            Logger.log(TAG, "onADClicked ");
        }

        @Override
        public void onADExposure() {
            Logger.log(TAG, "onADExposure ");
        }

        @Override
        public void onADOpened() {
            // Reports event 0 and forwards onAdShow.
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 0, null,platId, mKsAd.reportKey,"");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdShow();
            }
            Logger.log(TAG, "onADOpened ");
        }

        @Override
        public void onADClosed() {
            // Reports event 5; onVideoPageClose also reports 5 and calls onAdClose, so a close may
            // be reported from both listeners.
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 5, null,platId, mKsAd.reportKey,"");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdClose();
            }
            Logger.log(TAG, "onADClosed ");
        }

        @Override
        public void onADLeftApplication() {
            Logger.log(TAG, "onADLeftApplication ");
        }

    };

    public void loadAD() {
        // Report a parameter error instead of requesting
        if (mActivity == null || TextUtils.isEmpty(mAdId)) {
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(ErrorCode.ERROR_PARAMS, "加载参数错误");
            }
            return;
        }
        getFullAd(mActivity, mAdId);
    }

    public void setFullVideoADCallBack(FullVideoADCallBack fullVideoADCallBack) {
        // Sets both the shared field and this loader's copy, replacing the shared callback for
        // every loader.
        mFullVideoADCallBack = fullVideoADCallBack;
        this.fullVideoADCallBack = fullVideoADCallBack;
    }


    /**
     * Clears the shared callback while it is this loader's, and the shared isshown flag. The
     * listener fields are nulled too, so a later "gdt" load would register a null listener.
     */
    public void onDestroy() {

        if(mFullVideoAD!=null){
            mFullVideoAD.close();
            //不用时销毁广告对象：销毁之后，将不再接收到广告相关回调
            mFullVideoAD.destroy();
            mFullVideoAD=null;
        }
        // Cleared only if no other loader has replaced the shared callback since.
        if (mFullVideoADCallBack == fullVideoADCallBack) {
            mFullVideoADCallBack = null;
        }
        mTencentfullVideoADListener = null;
        mUnifiedInterstitialMediaListener = null;
        mKsAd = null;
        mAd=null;
        // Resets the static flag, which also re-enables showAD on other loaders.
        isshown=false;
        iscached = false;
    }

    public void showAD() {
        // Caching is checked before the shown flag, so an ad that is neither cached nor fresh
        // reports ERROR_414, not ERROR_415.
        if (!iscached) {
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(ErrorCode.ERROR_414, "视频未缓存完成");
            }
            return;
        }

        if (isshown) {
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(ErrorCode.ERROR_415, "视频已经播放过");
            }
            return;
        }

        // The player activities read the shared callback.
        mFullVideoADCallBack = fullVideoADCallBack;
        // platId 1 shows nothing; platId 0 uses the orientation fixed at construction; platId 2
        // shows the interstitial loaded in initADType.
        switch (platId) {
            case 0:
                if (orientation == 0) {
                    TDLandscapeVideoActivity.start(mActivity, mAd);
                } else {
                    TDPortraitVideoActivity.start(mActivity, mAd);
                }
                break;
            case 1:
                break;
            case 2:
                mFullVideoAD.showFullScreenAD(mActivity);
                break;
        }


    }


    /**
     * Receives interstitial video events once onADReceive has attached it.
     */
    private UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
            Logger.log(TAG, "onVideoInit");
        }

        @Override
        public void onVideoLoading() {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(long duration) {
            Logger.log(TAG, "onVideoReady, duration = " + duration);
        }

        @Override
        public void onVideoStart() {
            Logger.log(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Logger.log(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            // The ad is marked shown before event 1 is reported, so a repeat showAD fails with
            // ERROR_415.
            isshown = true;
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 1, null,platId, mKsAd.reportKey,"");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoComplete();
            }
            Logger.log(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError(AdError adError) {
            // Reports event 4 with "code-message" text and forwards the failure, while leaving
            // iscached and isshown as they are.
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 4, null,platId, mKsAd.reportKey,adError.getErrorCode()+"-"+adError.getErrorMsg());
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
            }
            Logger.log(TAG, "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
            Logger.log(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose() {
            // Reports event 5 and forwards onAdClose.
            TDSDK.getInstance().reportAdEvent(mAdId, adtype, Integer.parseInt(mKsAd.id), 5, null,platId, mKsAd.reportKey,"");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdClose();
            }
            Logger.log(TAG, "onVideoPageClose");
        }
    };

}
