/*
 * Keeps two queues of preloaded native feed ad views, one for position "3" and one for "9", plus
 * one shared banner view. getReadFeedAdView first tops up the matching queue through preloadFeed,
 * then hands out the oldest queued view and reports it through AdManager.apiAdBack. hasFeedViewAd
 * only checks a queue and posts a JWFeedEvent when it is empty. preloadFeed starts a
 * TDFeedNativeLoader whose onAdCached appends views to a queue. loadBanner replaces bannerView,
 * wires reporting and the caller's callback, and puts the view into the container only once an ad
 * is received.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.example.taodousdk.callback.BannnerAdCallBack
import com.example.taodousdk.callback.FeedNativeAdCallBack
import com.example.taodousdk.manager.TDNativeAd
import com.example.taodousdk.manager.feed.TDFeedNativeLoader
import com.example.taodousdk.view.TDBannerAdView
import com.zalratec.vmnovel.StorageConfig
import com.zalratec.vmnovel.data.entity.JWFeedEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

import me.goldze.mvvmhabit.d.b_2

object AdManagerTD {
    var bannerView: TDBannerAdView? = null

    // Full screen width minus a 12dp margin on each side, height at a 6.4:1 ratio
    private fun getUnifiedBannerLayoutParams(activity: Activity): FrameLayout.LayoutParams? {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        return FrameLayout.LayoutParams(size.x - SizeUtils.dp2px(12f) * 2, Math.round(size.x / 6.4f))
    }

    /**
     * Queue for position "3"; it also receives cached views for any position other than "9" (see
     * onAdCached).
     */
    var jwReadFeed = mutableListOf<View>()
    var jwReadFeedEnd = mutableListOf<View>()

    fun getReadFeedAdView(context: Activity, adPosition: String): View? {

        // The refill starts before the pop, so this call can trigger a load even when it returns a
        // queued view; an empty queue yields null.
        preloadFeed(context, adPosition)

        if (adPosition == "3") {
            if (jwReadFeed.size > 0) {
                AdManager.apiAdBack(adPosition, merchant = StorageConfig.typeId13)
                // removeAt(0) serves views oldest first and hands each view out once.
                return jwReadFeed.removeAt(0)
            }
        } else if (adPosition == "9") {
            if (jwReadFeedEnd.size > 0) {
                AdManager.apiAdBack(adPosition, merchant = StorageConfig.typeId13)
                return jwReadFeedEnd.removeAt(0)
            }
        }
        return null
    }

    /**
     * Starts no load itself; positions other than "3" and "9" return false without posting an
     * event.
     */
    fun hasFeedViewAd(adPosition: String): Boolean {

        if (adPosition == "3") {
            if (jwReadFeed.size == 0) {
                b_2.d().a(JWFeedEvent(adPosition))
            }

            return jwReadFeed.size != 0
        } else if (adPosition == "9") {
            if (jwReadFeedEnd.size == 0) {
                b_2.d().a(JWFeedEvent(adPosition))
            }

            return jwReadFeedEnd.size != 0
        }
        return false
    }

    /**
     * refreshUnit goes to setAutoTime, so each call sets the auto refresh to 60 unless another
     * value is passed.
     */
    fun loadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int = 60, callback: (Boolean) -> Unit) {
        MLog.e("==========>>>> 淘豆banner id:${FunUtils.getAdMerchantCodeId("app_id",StorageConfig.typeId13)}-->${FunUtils.getAdMerchantCodeId(adPosition,StorageConfig.typeId13)}")

        AdManager.apiAdBack(adPosition, 2, merchant = StorageConfig.typeId13)
        // Only one banner is kept: the previous one is destroyed before a new one takes the field.
        bannerView?.apply {
            if(bannerView != null){
                destroy()
            }
        }
        // The container must belong to an Activity, otherwise this cast throws.
        val context = container.context as Activity
        bannerView = TDBannerAdView(context, FunUtils.getAdMerchantCodeId(adPosition,StorageConfig.typeId13))
        bannerView?.setAutoTime(refreshUnit)
        // The banner holds its Activity, so it is released when that screen is destroyed; a load
        // still in flight then neither calls back nor starts the refresh timer again.
        ActivityUtils.addActivityLifecycleCallbacks(context, object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityDestroyed(activity: Activity) {
                // Identity check so destroying some other screen leaves a banner owned by a
                // different Activity alone; each loadBanner call registers another such callback.
                if (bannerView?.context === activity) {
                    bannerView?.apply {
                        setBannnerAdCallBack(null)
                        setAutoTime(0)
                        destroy()
                    }
                    bannerView = null
                }
            }
        })
        bannerView?.setBannnerAdCallBack(object : BannnerAdCallBack {
            override fun onADReceive() {
                // Clearing first keeps a refreshed ad from stacking views. Example: a 1080px wide
                // display at density 3 gives 1080 - 72 = 1008px wide and round(168.75) = 169px
                // high.
                container.removeAllViews()
                container.addView(bannerView, getUnifiedBannerLayoutParams(container.context as Activity))
                MLog.e("===========>>>> 容器高度：" + container.height)
            }

            override fun onAdClick() {
                AdManager.apiAdBack(adPosition, 1, merchant = StorageConfig.typeId13)
            }

            override fun onAdClose() {
                container.removeAllViews()
            }

            override fun onAdFail(code: Int, msg: String?) {
                MLog.e("==========>>>adPosition=$adPosition -> $msg")
                // Failure reports false and destroys the current view.
                callback(false)
                bannerView?.apply {
                    destroy()
                }
            }

            override fun onAdShow() {
                AdManager.apiAdBack(adPosition, merchant = StorageConfig.typeId13)
                // The callback gets true only when the ad is shown, not when it is merely
                // received.
                callback(true)
            }
        })
        bannerView?.loadAD()
    }

    fun preloadFeed(context: Activity, adPosition: String) {
        if (adPosition == "3") {
            // The cap uses > 5, so a queue of 5 still loads and one of 6 stops; other positions
            // have no cap here.
            if (jwReadFeed.size > 5) return
        } else if (adPosition == "9") {
            if (jwReadFeedEnd.size > 5) return
        }

        // SPUtils.getInt without a default returns -1 for a missing key, so only an explicit 0
        // disables loading.
        if (SPUtils.getInstance("adConfig").getInt("$adPosition-${StorageConfig.typeId13}-num") == 0) return

        AdManager.apiAdBack(adPosition, 2, 5, StorageConfig.typeId13)
        val feedNativeLoader = TDFeedNativeLoader(context, FunUtils.getAdMerchantCodeId(adPosition, StorageConfig.typeId13))
        feedNativeLoader.setNativeAdCallBack(object : FeedNativeAdCallBack {
            override fun onVideoStartPlay() {

            }

            override fun onVideoPlayComplete() {

            }


            override fun onAdShow() {
                AdManager.apiAdBack(adPosition, merchant = StorageConfig.typeId13)
            }

            override fun onAdCached(p0: TDNativeAd?) {
                p0?.let {
                    if (adPosition == "9") {
                        // Only "9" goes to the end queue; every other position lands in
                        // jwReadFeed.
                        jwReadFeedEnd.add(it.adView)
                    } else {
                        jwReadFeed.add(it.adView)
                    }
                }
            }


            override fun onAdFail(p0: Int, p1: String?) {
                MLog.e("==========>>>adPosition=$adPosition   $p0-->$p1")

            }

            override fun onAdClose() {

            }

            override fun onAdClick() {
                AdManager.apiAdBack(adPosition, 1, merchant = StorageConfig.typeId13)
            }

        })
        feedNativeLoader.loadAd()
    }
}
