/*
 * A no-op ad store: it keeps nothing, so every lookup returns null and clearing does nothing.
 */
package com.example.taodousdk.adapter;

import com.example.taodousdk.data.AdResult;

public class EmptyAdAdapter implements AdAdapter {
    @Override
    public void putAd(String adId, AdResult adResult) {

    }

    @Override
    public AdResult getAd(String adId) {
        return null;
    }

    @Override
    public void clear() {

    }
}
