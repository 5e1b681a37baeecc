/*
 * A draw-ad subtype of TDNativeAd that adds no members, so its type alone marks the kind of ad.
 */
package com.example.taodousdk.manager.draw;

import com.example.taodousdk.manager.TDNativeAd;

public class TDDrawAd extends TDNativeAd {
}
