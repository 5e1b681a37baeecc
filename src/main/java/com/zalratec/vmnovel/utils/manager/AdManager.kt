package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import java.util.LinkedList

object AdManager {
    private val feedAds = LinkedList<TTFeedAd>()

    /**
     * Hands out each loaded TT feed ad once, loading more when none is left; null while none has
     * arrived.
     */
    fun getFeedAd(): TTFeedAd? {
        if (feedAds.isEmpty()) {
            TTAdNative(Utils.getApp()).loadFeedAd(3) { feedAds.addAll(it) }
        }
        return feedAds.poll()
    }
}
