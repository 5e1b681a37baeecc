/*
 * Every call goes through get, which joins the host saved in SPUtils with the path and reads the
 * JSON straight off the connection with Gson. Each Observable is lazy: nothing is fetched until it
 * is subscribed to, and every subscription fetches again.
 */
package com.zalratec.vmnovel.data.network

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.norvivex.xs.bean.Bangdans
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.InputStreamReader
import java.net.URL

// The book server's calls. Each answer is read off the main thread and delivered on it.
class BookApi private constructor() {

    companion object {
        /**
         * One shared instance; the private constructor stops others being made.
         */
        private val instance = BookApi()

        @JvmStatic
        fun getInstance(): BookApi = instance
    }

    // Audio books, page pn from 1.
    fun getPlayerBooks(pn: Int): Observable<MultiBooksResp> = get("/player/books?pn=$pn", MultiBooksResp::class.java)

    // A book with its chapters (without their text).
    fun getBookDetail(bookId: Int): Observable<Books> = get("/book/detail?book_id=$bookId", Books::class.java)

    // The chapter at index (from 0) of a book, with its encoded text.
    fun getChapter(bookId: Int, index: Int): Observable<BookCatalogs.BookCatalog> =
        get("/book/chapter?book_id=$bookId&index=$index", BookCatalogs.BookCatalog::class.java)

    // The rankings.
    fun getBangdans(): Observable<Bangdans> = get("/bangdans", Bangdans::class.java)

    // Page pn (from 1) of a ranking's books for a tab (1 male, 2 female).
    fun getBangdanBooks(id: Int, tab: Int, pn: Int): Observable<MultiBooksResp> =
        get("/bangdan/books?id=$id&tab=$tab&pn=$pn", MultiBooksResp::class.java)

    // GET path from the host set under hostKey, its JSON answer read as type.
    fun <T> get(path: String, type: Class<T>, hostKey: String = PrefKeys.hostMain): Observable<T> =
        Observable.fromCallable {
            // The path is appended as given, e.g. getBangdanBooks(3, 1, 2) requests the host
            // followed by /bangdan/books?id=3&tab=1&pn=2. use closes the stream even when parsing
            // throws. A network or parse error reaches the subscriber's onError.
            InputStreamReader(URL(SPUtils.getInstance().getString(hostKey) + path).openStream(), Charsets.UTF_8).use {
                Gson().fromJson(it, type)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
