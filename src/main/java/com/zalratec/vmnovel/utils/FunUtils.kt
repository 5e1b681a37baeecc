/*
 * Provides small shared helpers: night-mode detection, count and date formatting, the read
 * percentage format, and lookup of ad ids in the prefs that AdManager fills.
 */
package com.zalratec.vmnovel.utils

import android.content.res.Configuration
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.XsApp
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

object FunUtils {

    // Follows the system's night mode.
    @JvmStatic
    fun isDarkTheme(): Boolean =
        (XsApp.getContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    // A count in 万 (10000) with one decimal: "123456" gives "12.3".
    @JvmStatic
    fun numberToString(number: String): String =
        BigDecimal(number).divide(BigDecimal(10000), 1, RoundingMode.HALF_UP).toPlainString()

    // Seconds since 1970 as a date.
    @JvmStatic
    fun timeStampToString(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd").format(Date(seconds * 1000))

    @JvmStatic
    fun getReadPercent(): DecimalFormat = DecimalFormat("0.#")

    // The id that the ad configuration (PrefKeys.adConfigKey) gives a position or "app_id" at a merchant, under "<key>-<merchant>".
    @JvmStatic
    fun getAdMerchantCodeId(key: String, merchant: String): String =
        SPUtils.getInstance(PrefKeys.adConfigKey).getString("$key-$merchant")
}
