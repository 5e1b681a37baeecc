/*
 * Only logs clicks, creative clicks and shows of the chapter-change ad, each with its title
 * through MLog. It takes no other action.
 */
package com.norvivex.xs.page.read

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zalratec.vmnovel.utils.MLog

class AdInteractionListener : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View, ad: TTNativeAd) {
        MLog.e("ChangeChapterAd clicked: " + ad.title)
    }

    override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
        MLog.e("ChangeChapterAd creative clicked: " + ad.title)
    }

    override fun onAdShow(ad: TTNativeAd) {
        MLog.e("ChangeChapterAd shown: " + ad.title)
    }
}
