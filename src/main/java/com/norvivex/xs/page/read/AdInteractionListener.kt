package com.norvivex.xs.page.read

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

class AdInteractionListener : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View, ad: TTNativeAd) {
        Log.d(TAG, "clicked: " + ad.title)
    }

    override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
        Log.d(TAG, "creative clicked: " + ad.title)
    }

    override fun onAdShow(ad: TTNativeAd) {
        Log.d(TAG, "shown: " + ad.title)
    }

    private companion object {
        const val TAG = "ChangeChapterAd"
    }
}
