/*
 * Sends the app's error messages to Logcat under one fixed tag.
 */
package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    private const val TAG = "vmnovel"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
