/*
 * Handles the app's ads. initAds stores the server's ad configuration in the adConfig prefs and
 * then starts TDSDK, getFeedAd hands out feed ads from a queue, and apiAdBack reports ad events.
 * initSdk reads its ids back through FunUtils.getAdMerchantCodeId, so it must run after the
 * configuration is stored, which both callbacks of initAds respect.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.example.taodousdk.TDSDK
import com.google.gson.JsonObject
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.StorageConfig
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import java.util.LinkedList

object AdManager {
    private val feedAds = LinkedList<TTFeedAd>()

    /**
     * Hands out each loaded TT feed ad once, loading more when none is left; null while none has
     * arrived.
     */
    fun getFeedAd(): TTFeedAd? {
        if (feedAds.isEmpty()) {
            // The load is asynchronous, so the call that finds the queue empty gets null and a
            // later call gets the new ads; every empty call made before they arrive starts another
            // load.
            TTAdNative(Utils.getApp()).loadFeedAd(3) { feedAds.addAll(it) }
        }
        return feedAds.poll()
    }

    /**
     * Reports an ad event of a position at a merchant to the ads host: type 0 a show, 1 a click,
     * 2 a request for count ads.
     */
    fun apiAdBack(adPosition: String, type: Int = 0, count: Int = 1, merchant: String) {
        BookApi.getInstance().get("/report/ad?position=$adPosition&type=$type&count=$count&merchant=$merchant",
            BaseBean::class.java, PrefKeys.hostAds).subscribe({ }, { MLog.e("apiAdBack $adPosition: ${it.message}") })
    }

    /**
     * Loads the ad configuration from the book server into the adConfig prefs (numbers as ints,
     * the rest as strings), then starts the ad SDK with the Taodou app id and key from it. When the
     * load fails, the configuration stored last is used; with none, the SDK stays off.
     */
    fun initAds(app: Application) {
        BookApi.getInstance().get("/ad/config", JsonObject::class.java).subscribe({ config ->
            val prefs = SPUtils.getInstance(PrefKeys.adConfigKey)
            // Keys missing from a newer configuration keep their older values, because entries are
            // only added or overwritten.
            for ((key, value) in config.entrySet()) {
                // A number-valued key is stored as an int, so it has to be read back with getInt,
                // not through FunUtils.getAdMerchantCodeId.
                if (value.asJsonPrimitive.isNumber) prefs.put(key, value.asInt) else prefs.put(key, value.asString)
            }
            initSdk(app)
        }, {
            MLog.e("ad config: ${it.message}")
            initSdk(app)
        })
    }

    private fun initSdk(app: Application) {
        val appId = FunUtils.getAdMerchantCodeId("app_id", StorageConfig.typeId13)
        // Only app_id decides; an empty app_key is passed on as it is.
        if (appId.isNotEmpty()) {
            TDSDK.getInstance().initSdk(app, appId, FunUtils.getAdMerchantCodeId("app_key", StorageConfig.typeId13))
        }
    }
}
