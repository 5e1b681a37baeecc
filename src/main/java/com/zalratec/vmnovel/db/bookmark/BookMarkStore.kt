/*
 * Keeps bookmarks in one SQLite table, opened lazily through an SQLiteOpenHelper on the app
 * context. Saving inserts one row per call. Reading returns a book's rows ordered by rowid, that
 * is, in insertion order. Removing drops every bookmark of the book at once, and hasBookMark
 * matches a book and description pair.
 */
package com.zalratec.vmnovel.db.bookmark

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.support.BookMarkBean

/**
 * Bookmarks in a table of their own, in saving order.
 */
object BookMarkStore {
    private const val TABLE = "book_mark"

    /**
     * The helper and its database file are created on first use, so the app context must be
     * available before any call.
     */
    private val helper by lazy {
        object : SQLiteOpenHelper(XsApp.getContext(), "bookmark.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE $TABLE (book_id INTEGER, chapter INTEGER, position INTEGER, description TEXT)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
    }

    fun remove(bookId: Int) {
        helper.writableDatabase.delete(TABLE, "book_id = ?", arrayOf(bookId.toString()))
    }

    fun getBookMarks(bookId: Int?): List<BookMarkBean> {
        val list = ArrayList<BookMarkBean>()
        // A null bookId becomes the text "null" here; it matches no stored integer id, so the list
        // comes back empty.
        helper.readableDatabase.query(TABLE, null, "book_id = ?", arrayOf(bookId.toString()), null, null, "rowid").use {
            while (it.moveToNext()) {
                // Columns are read by position, which relies on the table order book_id, chapter,
                // position, description.
                list.add(BookMarkBean(it.getInt(0), it.getInt(1), it.getInt(2), it.getString(3)))
            }
        }
        return list
    }

    fun hasBookMark(bookId: Int?, desc: String?): Boolean {
        if (desc == null) return false
        return DatabaseUtils.queryNumEntries(helper.readableDatabase, TABLE, "book_id = ? AND description = ?",
                arrayOf(bookId.toString(), desc)) > 0
    }

    fun saveBookMark(bookMarkBean: BookMarkBean?) {
        // A null bean is ignored; an equal bookmark is inserted again, since no column is unique.
        val bean = bookMarkBean ?: return
        helper.writableDatabase.insert(TABLE, null, ContentValues().apply {
            put("book_id", bean.bookId)
            put("chapter", bean.chapter)
            put("position", bean.position)
            put("description", bean.desc)
        })
    }
}
