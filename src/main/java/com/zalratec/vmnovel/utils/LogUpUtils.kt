/*
 * Both public calls build a GET query on the statistics host through report, which encodes every
 * value and logs failures instead of passing them to the caller.
 */
package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import java.net.URLEncoder

// Reports to the statistics host (PrefKeys.hostStatistic).
object LogUpUtils {
    const val LOG_BOOKRACK = "bookrack"

    // An action on a book, from the list or place tag.
    fun collectBookAction(type: LogType, tag: String, bookId: String) {
        // page is whatever XsApp gives as the current page name when the call is made.
        report("/report/collect", "type" to type.name, "tag" to tag, "book_id" to bookId, "page" to XsApp.getInstance().getPageName())
    }

    // What the user did on a page.
    fun userAction(page: String, module: String, name: String?, action: String, bookId: Int, bookName: String?) {
        report("/report/action", "page" to page, "module" to module, "name" to name, "action" to action,
            "book_id" to bookId.toString(), "book_name" to bookName)
    }

    private fun report(path: String, vararg params: Pair<String, String?>) {
        // Each value is URL-encoded and a null value is sent empty, so "name" to null becomes
        // name=; keys go out as written.
        val query = params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second ?: "", "UTF-8") }
        BookApi.getInstance().get("$path?$query", BaseBean::class.java, PrefKeys.hostStatistic)
            .subscribe({ }, { MLog.e("report $path: ${it.message}") })
    }
}
