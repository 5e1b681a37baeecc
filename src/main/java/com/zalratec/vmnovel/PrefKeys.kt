/*
 * Holds the string keys used to store and look up app preferences and host settings. Most are
 * compile-time constants, but today's date is formatted once when the object initializes. The
 * splash show-count key is built from that date, so both keep that day's value for the life of the
 * process.
 */
package com.zalratec.vmnovel

import java.text.SimpleDateFormat
import java.util.Date

object PrefKeys {
    // 第一次启动
    const val firstLaunchKey: String = "firstlaunch"

    //看书时 日常休息弹窗 是否展示
    const val readDailyRestDialogKey: String = "readDailyRestDialog"

    //是否展示过提示红点
    const val showMallDotOnceKey: String = "showMallDotOnce"

    //接收APP推送
    const val appPushOpenKey: String = "appPushOpen"

    // 当前是否有听书
    const val listenBookKey: String = "listenBook"

    // 邀请码
    const val inviteCodeKey: String = "inviteCode"

    //书城推荐弹窗
    const val mainRecommendDialogKey: String = "mainRecommendDialog"

    //广告配置
    const val adConfigKey: String = "adConfig"

    const val costChaptersKey: String = "costChapters"

    /**
     * 获取今天的日期, 格式化
     */
    fun getToday() = today



    // host 配置
    const val hostMain = "host_main"
    const val hostStatic = "host_static"
    const val hostAds = "host_ads"
    const val hostStatistic = "host_statistic"



    private var readChapterCountKey = "read_chapter_count"

    fun getReadChapterCountKey(): String {
        return readChapterCountKey
    }

    /**
     * md5 章节数据
     */
    const val bookChapterMd5Key: String = "bookChapterMd5"


    /**
     * Formatted in yyyy-MM-dd form with the default locale and time zone. It must stay declared
     * above splashShowCountKey, because object properties initialize in declaration order.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd").format(Date())

    private val splashShowCountKey = "${today}_splashShowCount_sdkid_"
    fun getSplashShowCountKey(): String {
        return splashShowCountKey
    }
}
