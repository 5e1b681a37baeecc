/*
 * One shared MediaPlayer plays one chapter stream at a time; loading another chapter releases the
 * current player first.
 */
package com.zalratec.vmnovel.utils.player

import android.media.MediaPlayer
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.utils.manager.PrefsManager

// Plays audio books, one chapter at a time, streamed from the book server.
class PlayerManager private constructor() {

    companion object {
        private val instance = PlayerManager()

        @JvmStatic
        fun getInstance(): PlayerManager = instance
    }

    private var player: MediaPlayer? = null

    // Plays the chapter at index (from 0) of book and puts the book first in the listening history.
    fun loadAlbum(book: Books.Book, index: Int) {
        PrefsManager.addAudioHistory(book)
        player?.release()
        player = MediaPlayer().apply {
            // The url is the main host from the default prefs plus book_id and index, such as
            // <host>/book/audio?book_id=7&index=2 for the third chapter of book 7.
            setDataSource(SPUtils.getInstance().getString(PrefKeys.hostMain) + "/book/audio?book_id=" + book.book_id + "&index=" + index)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }
}
