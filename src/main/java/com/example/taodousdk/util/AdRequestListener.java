/*
 * Copies the device model, Android ID and WebView user agent into ApiConfig. AdRequester's body
 * reads them on every request, so init should run before the first request.
 */
package com.example.taodousdk.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.example.taodousdk.ApiConfig;

/**
 * Fills the device fields that every ad request sends.
 */
public class AdRequestListener {
    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final AdRequestListener instance = new AdRequestListener();

    public static AdRequestListener getInstance() {
        return instance;
    }

    public void init(Application application) {
        ApiConfig.deviceModel = Build.MODEL;
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is stored as an empty string, so the body still carries the key.
        ApiConfig.androidId = androidId == null ? "" : androidId;
        try {
            // getDefaultUserAgent can throw, for instance when WebView is unavailable. The JVM
            // http.agent property is the fallback, and if that is unset too the text "null" is
            // used.
            ApiConfig.userAgent = WebSettings.getDefaultUserAgent(application);
        } catch (Exception e) {
            ApiConfig.userAgent = String.valueOf(System.getProperty("http.agent"));
        }
    }
}
