// Stand-in for the TT ad SDK's native ad type (com.bytedance.sdk.openadsdk): no network; see TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

/**
 * Has far fewer members than the TT SDK's TTNativeAd, which also gives the ad's images, icon and
 * more.
 */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    int getInteractionType();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
