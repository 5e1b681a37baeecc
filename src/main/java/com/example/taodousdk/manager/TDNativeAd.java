/*
 * Base of the loaded native ads: a platform loader sets viewAd, and the host reads it back through
 * getAdView.
 */
package com.example.taodousdk.manager;

import android.view.View;

/**
 * A loaded feed or draw ad handed to the host in onAdCached: the host inserts its view.
 */
public abstract class TDNativeAd {
    public View viewAd;

    public View getAdView() {
        return viewAd;
    }
}
