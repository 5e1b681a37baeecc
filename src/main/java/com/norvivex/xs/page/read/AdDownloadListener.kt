/*
 * Each TTAppDownloadListener state sets clickView's text. It shows download when idle, a
 * percentage while active or paused, download again after a failure, install when finished, and
 * open once installed.
 */
package com.norvivex.xs.page.read

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.paibi.xs.R

/**
 * Shows the state of the advertised app's download on the action button.
 */
class AdDownloadListener(private val activity: Activity, creativeView: View, private val clickView: TextView) :
        TTAppDownloadListener {

    override fun onIdle() {
        clickView.setText(R.string.ad_download)
    }

    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
        clickView.text = activity.getString(R.string.ad_downloading, percent(totalBytes, currBytes))
    }

    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
        clickView.text = activity.getString(R.string.ad_download_paused, percent(totalBytes, currBytes))
    }

    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
        clickView.setText(R.string.ad_download_again)
    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
        clickView.setText(R.string.ad_install)
    }

    override fun onInstalled(fileName: String?, appName: String?) {
        clickView.setText(R.string.ad_open)
    }

    /**
     * A total of 0 or less gives 0 instead of dividing by zero. Integer division rounds down, e.g.
     * 512 of 2048 bytes gives 25 and 1 of 3 bytes gives 33.
     */
    private fun percent(totalBytes: Long, currBytes: Long): Long = if (totalBytes <= 0) 0 else currBytes * 100 / totalBytes
}
