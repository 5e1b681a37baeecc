/*
 * Collects the callbacks of every ad format into one recorder that tests hand to the SDK. Each
 * callback appends its event name to names in arrival order, and the cached and fail callbacks
 * also keep the ad objects or error code they were given. Tests check a callback with has, and
 * stats pulls the event numbers that the ad server received through StatAd for one placement, so a
 * test can compare what the host heard with what the SDK reported.
 */
package com.example.taodousdk;

import com.example.taodousdk.callback.BannnerAdCallBack;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.callback.FullVideoADCallBack;
import com.example.taodousdk.callback.RewardVideoADCallBack;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.manager.TDTSAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

/** A host's callback for every ad format: it records the events and what was cached. */
public class FormatEvents implements SplashAdCallBack, BannnerAdCallBack, FeedNativeAdCallBack, DrawNativeAdCallBack,
        TableScreenAdCallBack, FullVideoADCallBack, RewardVideoADCallBack {
    /**
     * Shared by all callbacks and never cleared, so one instance should record one ad flow;
     * repeats are kept, so two shows give two "onAdShow" entries.
     */
    public final List<String> names = new ArrayList<>();
    public TDNativeAd feedAd;
    public List<TDNativeAd> drawAds;
    public TDTSAd tsAd;
    /**
     * Stays 0 until onAdFail runs, and a later failure overwrites an earlier code.
     */
    public int failCode;

    public boolean has(String name) {
        return names.contains(name);
    }

    /** The events that the ad server's StatAd received for a placement, oldest first. */
    public static List<Integer> stats(AdServer server, String codeId) {
        // Order follows server.received, so events from several loads of the same placement come
        // out mixed in the order the server got them.
        List<Integer> events = new ArrayList<>();
        for (JSONObject body : server.received("StatAd")) {
            // A body with no codeId gives an empty string from optString and is skipped for any
            // non-empty codeId; a body with no event is recorded as 0 by optInt.
            if (codeId.equals(body.optString("codeId"))) {
                events.add(body.optInt("event"));
            }
        }
        return events;
    }

    @Override public void onAdCached() { names.add("onAdCached"); }
    /**
     * All four onAdCached overloads log the same name, so has("onAdCached") cannot tell the
     * formats apart; which of feedAd, drawAds or tsAd is set shows the overload that ran.
     */
    @Override public void onAdCached(TDNativeAd ad) { feedAd = ad; names.add("onAdCached"); }
    @Override public void onAdCached(List<TDNativeAd> ads) { drawAds = ads; names.add("onAdCached"); }
    @Override public void onAdCached(TDTSAd ad) { tsAd = ad; names.add("onAdCached"); }
    @Override public void onADReceive() { names.add("onADReceive"); }
    @Override public void onVideoCached() { names.add("onVideoCached"); }
    @Override public void onAdShow() { names.add("onAdShow"); }
    @Override public void onAdClick() { names.add("onAdClick"); }
    @Override public void onAdClose() { names.add("onAdClose"); }
    @Override public void onAdComplete() { names.add("onAdComplete"); }
    @Override public void onAdSkipped() { names.add("onAdSkipped"); }
    @Override public void onVideoComplete() { names.add("onVideoComplete"); }
    @Override public void onVideoStartPlay() { names.add("onVideoStartPlay"); }
    @Override public void onVideoPlayComplete() { names.add("onVideoPlayComplete"); }
    @Override public void onAdFail(int code, String msg) { failCode = code; names.add("onAdFail"); }
}
