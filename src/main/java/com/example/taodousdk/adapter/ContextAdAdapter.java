/*
 * An in-memory AdAdapter keyed by ad id. putAd replaces any earlier result for the same id, and
 * getAd returns null for an id never stored or removed by clear.
 */
package com.example.taodousdk.adapter;

import android.content.Context;

import com.example.taodousdk.data.AdResult;

import java.util.HashMap;

/**
 * Keeps ad results in memory for the life of the application context.
 */
public class ContextAdAdapter implements AdAdapter {
    private final HashMap<String, AdResult> ads = new HashMap<>();

    public ContextAdAdapter(Context context) {
    }

    @Override
    public void putAd(String adId, AdResult adResult) {
        ads.put(adId, adResult);
    }

    @Override
    public AdResult getAd(String adId) {
        return ads.get(adId);
    }

    @Override
    public void clear() {
        ads.clear();
    }
}
