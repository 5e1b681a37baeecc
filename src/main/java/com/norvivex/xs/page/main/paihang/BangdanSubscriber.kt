/*
 * Passes stored rankings to showRankList only when the list is non-null and non-empty; completion
 * and errors are ignored.
 */
package com.norvivex.xs.page.main.paihang

import com.norvivex.xs.bean.Bangdans
import rx.Subscriber

/** Shows the kept rankings, if any. */
class BangdanSubscriber(private val view: PaihangView) : Subscriber<List<Bangdans.Bangdan>?>() {
    override fun onNext(list: List<Bangdans.Bangdan>?) {
        if (!list.isNullOrEmpty()) {
            view.showRankList(list)
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }
}
