/*
 * One shared instance reads the reader's values from the "settings" prefs, with a default for each
 * value never stored.
 */
package com.zalratec.vmnovel.utils.manager

import android.graphics.Color
import com.blankj.utilcode.util.SPUtils

// The reader's settings and progress, in the prefs file "settings".
class SettingManager private constructor() {

    companion object {
        private val instance = SettingManager()

        @JvmStatic
        fun getInstance(): SettingManager = instance
    }

    private val prefs: SPUtils
        get() = SPUtils.getInstance("settings")

    // The chapter index and the position in it where the book was left; 0 and 0 for a book not read yet.
    fun getReadProgress(bookId: Int): IntArray =
        intArrayOf(prefs.getInt("${bookId}_chapter", 0), prefs.getInt("${bookId}_pos", 0))

    // The reader's page colour and text colour.
    fun getReadBackground(): Int = prefs.getInt("read_background", Color.rgb(0xF5, 0xEB, 0xCB))

    fun getTextColor(): Int = prefs.getInt("text_color", Color.rgb(0x3A, 0x32, 0x28))
}
