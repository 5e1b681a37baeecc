/*
 * Fills a new ARGB_8888 bitmap with a single colour using eraseColor.
 */
package com.norvivex.xs.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.ScreenUtils

object BitmapUtil {
    /**
     * A bitmap of one colour, as large as the screen when fullScreen is true, else one pixel.
     */
    fun createBitmap(color: Int, fullScreen: Boolean): Bitmap {
        val bitmap = if (fullScreen) {
            // At 4 bytes a pixel this is large, e.g. 1080 by 1920 takes 8,294,400 bytes.
            Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        bitmap.eraseColor(color)
        return bitmap
    }
}
