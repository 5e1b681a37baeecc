/*
 * Declares a per-id store for ad results, with lookup and a way to empty it.
 */
package com.example.taodousdk.adapter;

import com.example.taodousdk.data.AdResult;

public interface AdAdapter {
    /**
     * 存储ad
     */
    void putAd(String adId, AdResult adResult);

    /**
     * 获取ad
     */
    AdResult getAd(String adId);

    void clear();
}
