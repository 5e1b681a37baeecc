/*
 * Books wraps one Book under result. Book's field names are the JSON keys Gson fills by name, and
 * MultiBooksResp reuses Book for lists.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

// The answer of a book's detail.
class Books : BaseBean() {
    var result: Book? = null

    class Book : Serializable {
        var book_id = 0
        var book_name: String? = null
        var author_name: String? = null
        var book_brief: String? = null
        var book_cover: String? = null
        /**
         * The lists start empty, so a key missing from the JSON leaves them empty rather than
         * null.
         */
        var book_tags: List<String> = ArrayList()
        var book_level: String? = null
        var is_player = 0
        var has_new = 0
        var pay_type = 0
        var book_is_action = 0
        var is_recommend = 0
        var book_read_num = 0
        var update_time = 0L
        var chapter_count = 0
        var chapter_new_name: String? = null
        var chapters: List<BookCatalogs.BookCatalog> = ArrayList()
        var index = ""
    }
}
