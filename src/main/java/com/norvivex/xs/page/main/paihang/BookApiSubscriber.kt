/*
 * Saves the whole Bangdans as JSON under the key BangdanParseMapper reads back, then shows its
 * list. A null list is still saved but not shown, and errors are ignored.
 */
package com.norvivex.xs.page.main.paihang

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.norvivex.xs.bean.Bangdans
import rx.Subscriber

/** Keeps the rankings from the server for the next start and shows them. */
class BookApiSubscriber(private val view: PaihangView) : Subscriber<Bangdans>() {
    override fun onNext(bangdans: Bangdans) {
        SPUtils.getInstance().put(BangdanParseMapper.CACHE_KEY, Gson().toJson(bangdans))
        bangdans.list?.let { view.showRankList(it) }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }
}
