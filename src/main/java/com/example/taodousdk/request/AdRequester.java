/*
 * Runs every ad network call on a pool of three threads. Each public method builds the shared body
 * with device and app fields, adds its own keys, and posts it to a fixed endpoint. post turns the
 * answer into one outcome, success or a coded failure, and deliver hands it to the listener on the
 * main thread. Report calls pass no listener, so their results are dropped. init copies the
 * server's settings into ApiConfig's static fields.
 */
package com.example.taodousdk.request;

import android.app.Application;
import android.content.Context;

import com.example.taodousdk.ApiConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.util.ErrorCode;
import com.example.taodousdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP client: each request POSTs a JSON body and reads the answer
 * {"code":0,"msg":"...","data":...}; data (a config object or an ad list) reaches the listener on
 * the main thread, and any failure reaches onFail there.
 */
public class AdRequester {

    /**
     * post only ever calls onSuccess or onFail. onSuccess gets exactly one argument: the answer's
     * data value, which may be a JSONObject, a JSONArray, another JSON value, or null.
     */
    public interface AdListener {
        void onSuccess(Object... data);

        void onFail(int code, String msg);

        void onOtherAd(String raw);
    }

    /**
     * Adds nothing to AdListener.
     */
    public interface AdLoadListener extends AdListener {
    }

    /**
     * At most three requests run at once; the rest wait in the queue. Each instance owns its own
     * pool.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Returns a fresh instance with its own new thread pool.
     */
    public static AdRequester create() {
        return new AdRequester();
    }

    /**
     * Posts with no codeId. On success it overwrites the ApiConfig settings, keeping the current
     * value of each key the server leaves out.
     */
    public void init(Application app) {
        post(ApiConfig.INIT_URL, body(null, 0), new AdListener() {
            @Override
            public void onSuccess(Object... data) {
                // Data that is missing or not an object becomes an empty object, so every setting
                // keeps its previous value.
                JSONObject o = data[0] instanceof JSONObject ? (JSONObject) data[0] : new JSONObject();
                ApiConfig.sdkState = o.optInt("sdkState", ApiConfig.sdkState);
                ApiConfig.splashRatio = o.optDouble("splashRatio", ApiConfig.splashRatio);
                ApiConfig.fullScreenRatio = o.optDouble("fullScreenRatio", ApiConfig.fullScreenRatio);
                // The thresholds arrive as doubles and are narrowed to float.
                ApiConfig.shakeThreshold = (float) o.optDouble("shakeThreshold", ApiConfig.shakeThreshold);
                ApiConfig.sensorThreshold = (float) o.optDouble("sensorThreshold", ApiConfig.sensorThreshold);
                ApiConfig.locationThreshold = (float) o.optDouble("locationThreshold", ApiConfig.locationThreshold);
                ApiConfig.adType = o.optInt("adType", ApiConfig.adType);
                ApiConfig.adSubType = o.optInt("adSubType", ApiConfig.adSubType);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed init only logs; ApiConfig keeps its earlier values.
                Logger.log("AdRequester", "init failed: " + code + " " + msg);
            }

            @Override
            public void onOtherAd(String raw) {
            }
        });
    }

    /**
     * Same endpoint as init, but with a codeId, and the answer goes to the caller.
     */
    public void requestInitAd(Context context, String codeId, AdListener listener) {
        post(ApiConfig.INIT_URL, body(codeId, 0), listener);
    }

    /**
     * The Get* endpoints share one body shape and differ only in URL.
     */
    public void requestSplashAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_SPLASH_AD_URL, body(codeId, adType), listener);
    }

    public void requestFullScreenAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_FULL_VIDEO_AD_URL, body(codeId, adType), listener);
    }

    public void requestRewardAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_REWARD_VIDEO_AD_URL, body(codeId, adType), listener);
    }

    public void requestNativeAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_NATIVE_AD_URL, body(codeId, adType), listener);
    }

    public void requestDrawNativeAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_DRAW_NATIVE_AD_URL, body(codeId, adType), listener);
    }

    public void requestScreenAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_SCREEN_AD_URL, body(codeId, adType), listener);
    }

    public void requestBannerAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.GET_BANNER_AD_URL, body(codeId, adType), listener);
    }

    /**
     * Posts to the splash endpoint that answers an ad list, unlike requestSplashAd.
     */
    public void loadSplashAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.SPLASH_AD_URL, body(codeId, adType), listener);
    }

    /**
     * Always asks for orientation 0.
     */
    public void loadRewardAd(Context context, String codeId, AdListener listener) {
        requestLocalAd(context, codeId, 0, listener);
    }

    public void requestLocalAd(Context context, String codeId, int orientation, AdListener listener) {
        // The orientation travels in the body's adType field.
        post(ApiConfig.REWARD_AD_URL, body(codeId, orientation), listener);
    }

    public void requestNaturalAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.NATURAL_AD_URL, body(codeId, adType), listener);
    }

    public void requestDrawNativeList(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.DRAW_NATIVE_AD_URL, body(codeId, adType), listener);
    }

    public void requestTableAd(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.SCREEN_AD_URL, body(codeId, adType), listener);
    }

    public void requestBanner(Context context, String codeId, int adType, AdListener listener) {
        post(ApiConfig.BANNER_AD_URL, body(codeId, adType), listener);
    }

    public void requestDeviceData(Context context, String codeId, int result, AdListener listener) {
        // result is sent twice: as adType and as "result".
        post(ApiConfig.DEVICE_DATA_URL, put(body(codeId, result), "result", result), listener);
    }

    public void uploadLoadTime(Context context, String codeId, int time, AdListener listener) {
        post(ApiConfig.UPLOAD_LOAD_TIME_URL, put(body(codeId, 0), "time", time), listener);
    }

    public void uploadSensorData(Context context, String codeId, int randomId, AdListener listener) {
        post(ApiConfig.UPLOAD_SENSOR_URL, put(body(codeId, 0), "randomId", randomId), listener);
    }

    /**
     * Fire-and-forget. A null extra or msg is left out of the body, because org.json's put removes
     * the key for a null value.
     */
    public void reportStat(String codeId, int adType, int adId, int event, JSONObject extra, int platId, String orderNo, String msg) {
        JSONObject o = body(codeId, adType);
        put(o, "adID", adId);
        put(o, "event", event);
        put(o, "extra", extra);
        put(o, "platId", platId);
        put(o, "orderNo", orderNo);
        put(o, "msg", msg);
        post(ApiConfig.STAT_AD_URL, o, null);
    }

    public void reportEvent(Context context, String appId, int adType, String reqId, String type, int result, String value, String channel) {
        // Sends no codeId, so the body omits it.
        JSONObject o = body(null, adType);
        put(o, "reqId", reqId);
        put(o, "type", type);
        put(o, "result", result);
        put(o, "value", value);
        put(o, "channel", channel);
        post(ApiConfig.STAT_AD_URL, o, null);
    }

    public void reportReward(Context context, String adId, int platId, String userId, String codeId, int rewardCount, String rewardName, String mediaExtra) {
        JSONObject o = body(codeId, 0);
        put(o, "adID", adId);
        put(o, "platId", platId);
        put(o, "userID", userId);
        put(o, "rewardCount", rewardCount);
        put(o, "rewardName", rewardName);
        put(o, "mediaExtra", mediaExtra);
        post(ApiConfig.THREE_REPORT_URL, o, null);
    }

    /**
     * Holds the fields every request shares. A null codeId, or any null SDK or ApiConfig value,
     * drops that key instead of sending null.
     */
    private JSONObject body(String codeId, int adType) {
        TDSDK sdk = TDSDK.getInstance();
        JSONObject o = new JSONObject();
        put(o, "appId", sdk.appId);
        put(o, "appKey", sdk.appKey);
        put(o, "codeId", codeId);
        put(o, "adType", adType);
        put(o, "sdkVersion", ApiConfig.SDK_VERSION);
        put(o, "packageName", sdk.packageName);
        put(o, "imei", ApiConfig.imei);
        put(o, "oaid", ApiConfig.oaid);
        put(o, "androidId", ApiConfig.androidId);
        put(o, "userAgent", ApiConfig.userAgent);
        put(o, "deviceModel", ApiConfig.deviceModel);
        return o;
    }

    /**
     * Swallows JSONException, which org.json throws for a null key or a non-finite number, so a
     * bad value is simply left out.
     */
    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
        return o;
    }

    private void post(final String url, final JSONObject body, final AdListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 201 means the answer never arrived. It is replaced by 202 once a reply is read,
                // so a reply that is not JSON reports 202.
                int code = ErrorCode.ERROR_201;
                String msg;
                Object data = null;
                try {
                    String answer = send(url, body.toString());
                    code = ErrorCode.ERROR_202;
                    JSONObject o = new JSONObject(answer);
                    // A JSON answer without "code" also counts as 202.
                    code = o.optInt("code", ErrorCode.ERROR_202);
                    msg = o.optString("msg");
                    data = o.opt("data");
                    // A success with an empty list is a failure: {"code":0,"data":[]} becomes
                    // onFail(ERROR_301, "no ad").
                    if (code == 0 && data instanceof JSONArray && ((JSONArray) data).length() == 0) {
                        code = ErrorCode.ERROR_301;
                        msg = "no ad";
                    }
                } catch (Exception e) {
                    // For example, a 404 reply reaches the listener as onFail(201, "HTTP 404"). A
                    // null exception message becomes the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                // Report calls pass null and get no delivery.
                if (listener != null) {
                    deliver(listener, code, msg, data);
                }
            }
        });
    }

    /**
     * Runs the listener on the main thread. Code 0 means success, even when data is null.
     */
    private static void deliver(final AdListener listener, final int code, final String msg, final Object data) {
        TDSDK.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onSuccess(data);
                } else {
                    listener.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Posts body as UTF-8 JSON and returns the reply text. Any status other than 200 throws, with
     * the status in the message.
     */
    private static String send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and each read time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // The connection is always released, whether the call succeeds or throws.
            connection.disconnect();
        }
    }
}
