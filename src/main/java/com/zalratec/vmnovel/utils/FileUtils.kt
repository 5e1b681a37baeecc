/*
 * Gives absolute paths of the app's own file folders: the current storage root, and the root used
 * by the older layout.
 */
package com.zalratec.vmnovel.utils

import android.content.Context

object FileUtils {

    // The app's external files folder, or its internal one when there is no external storage.
    @JvmStatic
    fun createRootPath(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    // The older version kept its data in the internal files folder.
    @JvmStatic
    fun createOldRootPath(context: Context): String = context.filesDir.absolutePath
}
