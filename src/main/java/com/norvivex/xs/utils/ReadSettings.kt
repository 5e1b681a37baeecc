/*
 * Night mode follows FunUtils.isDarkTheme alone; it has no setting of its own.
 */
package com.norvivex.xs.utils

import com.zalratec.vmnovel.utils.FunUtils

object ReadSettings {
    /** The reader is in night mode while the app's dark theme is on. */
    fun isNightMode(): Boolean = FunUtils.isDarkTheme()
}
