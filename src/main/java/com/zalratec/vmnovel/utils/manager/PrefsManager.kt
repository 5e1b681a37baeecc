/*
 * Keeps the audio list cache and the listening history as Gson JSON strings. Every call reads or
 * writes the prefs directly, so nothing is held in memory between calls.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.MultiBooksResp

// What the app keeps between runs, as JSON in the default prefs.
object PrefsManager {
    private const val playerCacheKey = "playerCache"
    private const val audioHistoryKey = "audioHistory"

    // The first page of the audio books, as last loaded.
    fun getPlayerCache(): MultiBooksResp? =
        Gson().fromJson(SPUtils.getInstance().getString(playerCacheKey, null), MultiBooksResp::class.java)

    fun setPlayerCache(resp: MultiBooksResp) {
        SPUtils.getInstance().put(playerCacheKey, Gson().toJson(resp))
    }

    // The audio books listened to, the latest first.
    fun getAudioHistory(): List<Books.Book> =
        Gson().fromJson(SPUtils.getInstance().getString(audioHistoryKey, "[]"), Array<Books.Book>::class.java).toList()

    fun addAudioHistory(book: Books.Book) {
        // Adding a book moves it to the front instead of duplicating it: with history [A, B, C],
        // adding B gives [B, A, C].
        setAudioHistory(listOf(book) + getAudioHistory().filter { it.book_id != book.book_id })
    }

    fun deleteAudioHistory(book: Books.Book) {
        setAudioHistory(getAudioHistory().filter { it.book_id != book.book_id })
    }

    fun clearAudioHistory() {
        // Once the key is gone, the next getAudioHistory falls back to "[]" and returns an empty
        // list.
        SPUtils.getInstance().remove(audioHistoryKey)
    }

    private fun setAudioHistory(books: List<Books.Book>) {
        SPUtils.getInstance().put(audioHistoryKey, Gson().toJson(books))
    }
}
