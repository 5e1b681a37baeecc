/*
 * Fills view.listAdapter, then records the page as currentPage only once it has arrived, so a
 * failed load keeps the old number for the next load more. On success or failure, done stops both
 * refresh layouts and hides the loading dialog if one was asked for.
 */
package com.norvivex.xs.page.main.paihang

import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import rx.Subscriber

/**
 * Shows one page of a ranking's books: page 1 replaces the list, a later page is added to it.
 */
class BangdanPageSubscriber(private val view: PaihangView, private val page: Int, private val needLoading: Boolean) :
        Subscriber<MultiBooksResp>() {

    override fun onNext(resp: MultiBooksResp) {
        // A null result counts as an empty page.
        val books = resp.result.orEmpty()
        if (page == 1) {
            view.listAdapter.setData(books)
        } else {
            view.listAdapter.addData(books)
        }
        view.currentPage = page
    }

    override fun onCompleted() {
        done()
    }

    override fun onError(e: Throwable) {
        done()
    }

    private fun done() {
        for (layout in listOf(view.pagerAdapter.maleRefreshLayout, view.pagerAdapter.femaleRefreshLayout)) {
            layout.finishRefresh()
            layout.finishLoadMore()
        }
        if (needLoading) {
            (view.context as? BaseActivity)?.hideLoading()
        }
    }
}
