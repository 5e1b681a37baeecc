/*
 * Walks an ad list and starts a download for each mp4 video url that has no cache file yet and is
 * not already tracked in ApiConfig.
 */
package com.example.taodousdk.util;

import android.content.Context;

import com.example.taodousdk.ApiConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Pre-caches the mp4 videos of an ad list that are neither cached nor downloading.
 */
public class CacheUploader {
    public static void upload(Context context, JSONArray ads) {
        // A null array does nothing.
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            // A missing entry gives a url that fails the mp4 test below.
            String url = ad == null ? "" : ad.optString("videoUrl");
            // The suffix test is case-sensitive: a url ending in ".MP4" is skipped.
            if (url.endsWith("mp4") && !new File(VideoDownloader.getCachePath(context, url)).exists() && !ApiConfig.isCached(url)) {
                // The ad id defaults to 0 when "adID" is absent or not numeric.
                ApiConfig.getOrCreate(url).download(context, ad.optInt("adID"));
            }
        }
    }
}
