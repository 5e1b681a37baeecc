/*
 * Holds process-wide SDK settings and endpoint URLs as public static fields, so any class can read
 * or overwrite them without an instance. The ad endpoints are joined from two base URLs.
 * cachedResponses maps a path to a VideoDownloader and is managed by getOrCreate, isCached and
 * removeCached. Maps start empty and the numeric fields without initializers start at zero until
 * other code assigns them.
 */
package com.example.taodousdk;

import com.example.taodousdk.entity.AdRequestInfo;
import com.example.taodousdk.util.VideoDownloader;

import java.util.HashMap;

public class ApiConfig {
    public static String DOWNLOAD_TAG = "downLoad";
    public static double splashRatio =0.1d;
    public static double fullScreenRatio =0.1d;
    /**
     * These threshold and ad type fields have no initializer, so they read 0 until something
     * assigns them.
     */
    public static float  shakeThreshold;
    public static float  sensorThreshold;
    public static float  locationThreshold;
    public static int  adType;
    public static int adSubType;
    /**
     * Device identifiers start as empty strings rather than null.
     */
    public static String  imei="";
    public static String  oaid="";
    public static String  androidId="";
    public static String userAgent="";
    public static String deviceModel="";
    /**
     * Every URL below is joined once, when the class loads, so changing BASE_URL or JH_BASE_URL
     * later does not change them. The system properties taodou.base.url and taodou.jh.base.url,
     * set before that, point them elsewhere.
     */
    private static String BASE_URL = System.getProperty("taodou.base.url", "https://ads.example/1_0_0");
    private static String JH_BASE_URL = System.getProperty("taodou.jh.base.url", "https://ads.example/jhsdk_1_0_0");
    /**
     * Copied from BuildConfig when this class loads.
     */
    public static String SDK_VERSION = BuildConfig.VERSION_NAME;
    public static int sdkState= 1;
    /**
     * Keyed by path; within this class it is touched only by the three static methods below, while
     * adRequests, keyed by an integer, has no accessor here.
     */
    public static HashMap<String, VideoDownloader> cachedResponses = new HashMap<>();
    public static HashMap<Integer, AdRequestInfo> adRequests = new HashMap<>();
    public static String INIT_URL = BASE_URL + "/ReqInit";
    public static String DEVICE_DATA_URL = BASE_URL + "/deviceData";
    public static String SPLASH_AD_URL = BASE_URL + "/ReqSplashAd";
    public static String FULL_SCREEN_AD_URL = BASE_URL + "/ReqFullScreenAd";
    public static String REWARD_AD_URL = BASE_URL + "/ReqRewardAd";
    public static String NATURAL_AD_URL = BASE_URL + "/ReqNaturalAd";
    public static String DRAW_NATIVE_AD_URL = BASE_URL + "/ReqDrawNativeAd";
    public static String SCREEN_AD_URL = BASE_URL + "/ReqScreenAd";
    public static String BANNER_AD_URL = BASE_URL + "/ReqBannerAd";
    public static String STAT_AD_URL = BASE_URL + "/StatAd";
    public static String UPLOAD_ERROR_URL = BASE_URL + "/UploadErrorData";
    public static String UPLOAD_LOAD_TIME_URL = BASE_URL + "/UploadLoadFileTime";
    public static String UPLOAD_LOCATION_URL = BASE_URL + "/UploadLocationMsg";
    public static String UPLOAD_SENSOR_URL = BASE_URL + "/UploadSensorMsg";


    /**
     * These endpoints are joined to JH_BASE_URL; every other URL in this class uses BASE_URL.
     */
    public static String GET_SPLASH_AD_URL= JH_BASE_URL + "/GetSplashAd";
    public static String GET_FULL_VIDEO_AD_URL = JH_BASE_URL + "/GetFullVideoAd";
    public static String GET_REWARD_VIDEO_AD_URL = JH_BASE_URL + "/GetRewardVideoAd";
    public static String GET_NATIVE_AD_URL = JH_BASE_URL + "/GetNativeAd";
    public static String GET_DRAW_NATIVE_AD_URL = JH_BASE_URL + "/GetDrawNativeAd";
    public static String GET_SCREEN_AD_URL = JH_BASE_URL + "/GetScreenAd";
    public static String GET_BANNER_AD_URL = JH_BASE_URL + "/GetBannerAd";

    /**
     * Built from BASE_URL as a sub-path of the reward endpoint, not from JH_BASE_URL.
     */
    public static String THREE_REPORT_URL = BASE_URL + "/ReqRewardAd/threeReport";

    /**
     * Returns the cached downloader when the path is present; otherwise it builds a new one and
     * returns it without storing it, so isCached(path) stays false until something puts it into
     * cachedResponses.
     */
    public static VideoDownloader getOrCreate(String path) {
        VideoDownloader downloader;
        if (cachedResponses.containsKey(path)) {
            downloader = cachedResponses.get(path);
        } else {
            downloader = new VideoDownloader(path);
        }
        return downloader;
    }

    public static boolean isCached(String path) {
        return cachedResponses.containsKey(path);
    }

    /**
     * A path that is not in the map leaves the map unchanged.
     */
    public static void removeCached(String path) {
        if (cachedResponses.containsKey(path)) {
            cachedResponses.remove(path);
        }
    }
}
