/*
 * A single shared TDSDK instance is the entry point. getInstance creates it lazily and attaches an
 * AdRequester, and almost every public method forwards to that requester, either directly or
 * through an alias. initSdk must run first: it checks and stores the application and credentials,
 * initializes the AdRequester only in the app's main process, and then sets up the request
 * listener, image cache and receiver registry in every process. getClient lazily builds one
 * AdClient from the stored application and reuses it afterwards.
 */
package com.example.taodousdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.cache.AdClient;
import com.example.taodousdk.receiver.ReceiverRegistry;
import com.example.taodousdk.request.AdRequester;
import com.example.taodousdk.util.AdRequestListener;
import com.example.taodousdk.util.PassThroughStringProcessor;

import java.util.List;

import org.json.JSONObject;

public class TDSDK {
    public Application application;
    public String appId = "";
    public String appKey = "";
    /**
     * Created with the instance and bound to the main looper, so anything posted through it runs
     * on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdRequester sdkManager;
    private static TDSDK manager;
    private AdClient sdkClient;
    public String packageName;
    public AdInfo statisticsReporter = null;

    private AdClient buildClient() {
        // 构建配置
        return new AdClient.Builder(application)
                .setPoolSize(10)
                .setProcessor(new PassThroughStringProcessor())
                .build();
    }

    public static  AdClient getClient(Context context){
        // The context argument is ignored; the client is built once from the stored application
        // field (null before initSdk) and returned on every later call.
        return getInstance().sdkClient == null? getInstance().sdkClient=getInstance().buildClient() :getInstance().sdkClient;
    }

    /**
     * Every call takes the class lock. manager is assigned before sdkManager is set, but both
     * happen inside the lock, so any caller leaving getInstance sees an instance with its
     * requester in place.
     */
    public  static TDSDK getInstance(){
        synchronized (TDSDK.class){
            if (manager==null){
                manager=new TDSDK();
                manager.sdkManager = AdRequester.create();
            }
        }
        return manager;
    }

    public void requestSplashAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestSplashAd( mContext, codeId, adType,listener);
    }

    /**
     * This overload starts with a Context and calls AdRequester.reportEvent, while the overload
     * with a String code first routes to reportStat.
     */
    public void reportEvent(Context mContext, String appId, int adType, String reqId, String type, int result, String value, String channel){
        sdkManager.reportEvent(mContext, appId, adType, reqId, type,  result, value, channel);
    }

    public void requestInitAd(Context mContext, String codeId, AdRequester.AdListener listener){
        sdkManager.requestInitAd(mContext, codeId,listener);
    }

    public void reportStat(String code, int adType, int adId, int event, JSONObject extra, int platId, String orderNo, String msg){
        sdkManager.reportStat(code, adType, adId, event, extra, platId, orderNo, msg);
    }

    /**
     * reportAdEvent, reportAdStat, reportAdState and the String-first reportEvent all pass their
     * arguments unchanged to reportStat.
     */
    public void reportAdEvent(String code, int adType, int adId, int event, JSONObject extra, int platId, String orderNo, String msg){
        reportStat(code, adType, adId, event, extra, platId, orderNo, msg);
    }

    public void reportAdStat(String code, int adType, int adId, int event, JSONObject extra, int platId, String orderNo, String msg){
        reportStat(code, adType, adId, event, extra, platId, orderNo, msg);
    }

    public void reportAdState(String code, int adType, int adId, int event, JSONObject extra, int platId, String orderNo, String msg){
        reportStat(code, adType, adId, event, extra, platId, orderNo, msg);
    }

    public void reportEvent(String code, int adType, int adId, int event, JSONObject extra, int platId, String orderNo, String msg){
        reportStat(code, adType, adId, event, extra, platId, orderNo, msg);
    }

    public void reportReward(Context mContext, String adId, int platId, String userId, String codeId, int rewardCount, String rewardName, String mediaExtra){
        sdkManager.reportReward(mContext, adId, platId, userId, codeId, rewardCount, rewardName, mediaExtra);
    }

    /**
     * Overload resolution picks the route: an int argument leads to requestFullScreenAd with
     * orientation passed as adType, an Activity leads to requestNaturalAd with adType 1, and any
     * other Context leads to requestDrawNativeList with 1.
     */
    public void requestAd(Context mContext, String codeId, int orientation, AdRequester.AdListener listener){
        requestFullScreenAd(mContext, codeId, orientation, listener);
    }

    public void requestAd(Activity activity, String codeId, AdRequester.AdListener listener){
        requestNaturalAd(activity, codeId, 1, listener);
    }

    public void requestAd(Context mContext, String codeId, AdRequester.AdListener listener){
        sdkManager.requestDrawNativeList(mContext, codeId, 1, listener);
    }

    /**
     * The PlatInfo and loadTableScreenAd names map to the native, draw native, screen and table
     * requests respectively, with the arguments passed through unchanged.
     */
    public void requestFeedPlatInfo(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        requestNativeAd(mContext, codeId, adType, listener);
    }

    public void requestDrawPlatInfo(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        requestDrawNativeAd(mContext, codeId, adType, listener);
    }

    public void requestPlatInfo(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        requestScreenAd(mContext, codeId, adType, listener);
    }

    public void loadTableScreenAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        requestTableAd(mContext, codeId, adType, listener);
    }

    public void loadSplashAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.loadSplashAd(mContext, codeId, adType, listener);
    }

    public void requestLocalAd(Context mContext, String codeId, int orientation, AdRequester.AdListener listener){
        sdkManager.requestLocalAd(mContext, codeId, orientation, listener);
    }

    /**
     * adType is passed on in requestLocalAd's orientation position.
     */
    public void requestAdList(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        requestLocalAd(mContext, codeId, adType, listener);
    }

    /**
     * requestBanner and requestBannerAd call two different AdRequester methods.
     */
    public void requestBanner(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestBanner(mContext, codeId, adType, listener);
    }

    public void requestFullScreenAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestFullScreenAd( mContext, codeId, adType,listener);
    }

    public void loadRewardAd(Context context, String codeId, AdRequester.AdListener listener) {
        sdkManager.loadRewardAd(context, codeId,  listener);
    }

    public void requestNativeAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestNativeAd( mContext, codeId, adType, listener);
    }

    public void requestDrawNativeAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestDrawNativeAd( mContext, codeId ,adType,listener);
    }

    public void requestBannerAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestBannerAd( mContext, codeId, adType,listener);
    }

    public void requestScreenAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestScreenAd( mContext, codeId, adType,listener);
    }

    public void requestRewardAd(Context mContext, String codeId, int adType, AdRequester.AdListener listener){
        sdkManager.requestRewardAd( mContext, codeId, adType,listener);
    }

    public void requestNaturalAd(Context mContext, String codeId , int adType, AdRequester.AdListener listener){
        sdkManager.requestNaturalAd( mContext, codeId, adType,listener);
    }

    public void requestTableAd(Context mContext, String codeId ,int adType, AdRequester.AdListener listener){
        sdkManager.requestTableAd( mContext, codeId, adType, listener);
    }

    /**
     * The checks run in order (context, then appId, then appKey). TextUtils.isEmpty treats null
     * and "" alike, so a failing check throws before any field is assigned.
     */
    public void initSdk(Application context, String appId,String appKey){
        if (context == null) {
            throw new RuntimeException("the context is null !!");
        }

        if(TextUtils.isEmpty(appId)){
            throw new RuntimeException("appid must not be empty !!");
        }
        if(TextUtils.isEmpty(appKey)){
            throw new RuntimeException("appKey must not be empty !!");
        }
        this.application =context;
        this.appId=appId;
        this.appKey=appKey;


        this.packageName =application.getPackageName();
        // Only the main process initialises the ad manager
        if (context.getPackageName().equals(getProcessName(context))) {
            sdkManager.init(context);
        }
        // These three steps run in every process, whether or not it is the main one.
        AdRequestListener.getInstance().init(application);
        ImageCacheManager.init(application);
        ReceiverRegistry.register();
    }

    /**
     * Finds this process's name by matching its pid against the running app processes; it returns
     * null when the list is null or no entry with a name matches.
     */
    private String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                if(processInfo.processName !=null){
                    return processInfo.processName;
                }
            }
        }
        return null;
    }



    public void requestDeviceData(Context mContext, String codeId, int result, AdRequester.AdListener listener){
        sdkManager.requestDeviceData(mContext, codeId, result,listener);
    }


    public void uploadLoadTime(Context mContext, String codeId, int time, AdRequester.AdListener listener){
        sdkManager.uploadLoadTime(mContext, codeId, time,listener);
    }

    public void uploadSensorData(Context mContext, String codeId , int randomId, AdRequester.AdListener listener){
        sdkManager.uploadSensorData(mContext, codeId, randomId,listener);
    }
}
