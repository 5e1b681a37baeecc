/*
 * Thin facade that passes bookmark removal, lookup, existence checks and saving straight to
 * BookMarkStore; getBookMarks copies the store's result with toList so callers get their own list.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookMarkBean
import com.zalratec.vmnovel.db.bookmark.BookMarkStore

object BookMarkManager {
    fun remove(bookId:Int) {
        BookMarkStore.remove(bookId)
    }

    fun getBookMarks(bookId:Int?) :List<BookMarkBean> {
        return  BookMarkStore.getBookMarks(bookId).toList()
    }

    fun hasBookMark(bookId:Int?,desc:String?) :Boolean {
        return BookMarkStore.hasBookMark(bookId,desc)
    }

    fun saveBookMark(bookMarkBean: BookMarkBean?) {
        BookMarkStore.saveBookMark(bookMarkBean)
    }
}
