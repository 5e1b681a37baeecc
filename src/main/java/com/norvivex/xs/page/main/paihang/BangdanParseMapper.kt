/*
 * Takes any input and ignores it. It reads the JSON that BookApiSubscriber saved under CACHE_KEY
 * through SPUtils and parses it with Gson into the ranking list.
 */
package com.norvivex.xs.page.main.paihang

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.norvivex.xs.bean.Bangdans
import rx.functions.Func1

/** Reads the rankings kept from the last load, or null when none are kept. */
object BangdanParseMapper : Func1<Any?, List<Bangdans.Bangdan>?> {
    const val CACHE_KEY = "paihang_bangdans"

    override fun call(ignored: Any?): List<Bangdans.Bangdan>? =
            Gson().fromJson(SPUtils.getInstance().getString(CACHE_KEY), Bangdans::class.java)?.list
}
