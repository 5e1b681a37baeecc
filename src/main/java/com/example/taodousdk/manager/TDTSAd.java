package com.example.taodousdk.manager;

/**
 * Handle of a cached interstitial (table screen) ad; it is shown through TDTableScreenLoader.
 */
public interface TDTSAd {
}
