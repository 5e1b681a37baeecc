package com.zalratec.vmnovel.data.entity.support

/**
 * 书签: a place in a book's chapter, with the text shown for it.
 */
data class BookMarkBean(
    var bookId: Int = 0,
    var chapter: Int = 0,
    var position: Int = 0,
    var desc: String? = null
)
