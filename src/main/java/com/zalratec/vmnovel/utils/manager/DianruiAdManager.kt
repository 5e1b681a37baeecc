/*
 * Handles a click on a DrAdBean: for type 1 it opens gotourl, then for any type it sends a report
 * to the URL built by DianruiAD.makeClickAdUrl. A null bean does nothing.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.zalratec.vmnovel.data.entity.DrAdBean
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.MLog

import rx.Observable
import rx.schedulers.Schedulers
import java.net.URL

object DianruiAdManager {
    fun clickAd(context: Activity, bean: DrAdBean?, type: Int) {
        try {
            bean?.apply {
                if (type == 1) {
                    // 点击跳转
                    if (gotourl!!.endsWith(".apk")) {
                        UpgradeService.startDownload(context, gotourl)
                    } else {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(gotourl)))
                    }
                }
                // 上报点击
                val apiUrl = DianruiAD.makeClickAdUrl(this, type)

                MLog.e("=========>>> apiUrl = $apiUrl")

                // The GET runs on the io scheduler; the response body is read and dropped, and the
                // empty error handler keeps network failures silent.
                Observable.just(apiUrl).subscribeOn(Schedulers.io())
                        .map { url -> URL(url).readText() }.subscribe({ }, { })
            }
        } catch (e: Exception) {
        }
    }
}
