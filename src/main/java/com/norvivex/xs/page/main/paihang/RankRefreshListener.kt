/*
 * Pull down asks for page 1 and load more for currentPage + 1. BangdanPageSubscriber raises
 * currentPage only when a page arrives, so a failed page is asked for again. Both calls pass
 * false.
 */
package com.norvivex.xs.page.main.paihang

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/** Pull down reloads page 1 of the current tab, pull up loads the next page. */
open class RankRefreshListener(private val view: PaihangView) : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        view.loadRankPage(1, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        view.loadRankPage(view.currentPage + 1, false)
    }
}
