/*
 * startDownload sends an intent carrying the url. onHandleIntent runs on the IntentService worker
 * thread, saves the file under the name of the url's last path segment, and passes it to
 * ApkInstaller.
 */
package com.zalratec.vmnovel.ui.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.example.taodousdk.util.ApkInstaller
import com.zalratec.vmnovel.StorageConfig
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.d.b_2
import java.io.File
import java.net.URL

/**
 * Downloads an .apk into StorageConfig.apkDir, one at a time, and hands it to the installer.
 * A failed download posts UpgradeFailEvent.
 */
class UpgradeService : IntentService("UpgradeService") {

    override fun onHandleIntent(intent: Intent?) {
        // An intent without a url, including a null url given to startDownload, is dropped with
        // nothing logged.
        val url = intent?.getStringExtra(EXTRA_URL) ?: return
        try {
            // The name is everything after the last '/', so a url ending in /v2/app.apk saves
            // app.apk and overwrites any earlier file with that name.
            val apk = File(StorageConfig.apkDir, url.substringAfterLast('/'))
            apk.parentFile?.mkdirs()
            URL(url).openStream().use { input -> apk.outputStream().use { input.copyTo(it) } }
            ApkInstaller.install(this, apk)
        } catch (e: Exception) {
            MLog.e("==========>>> upgrade $url -> $e")
            b_2.d().a(UpgradeFailEvent())
        }
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun startDownload(context: Context, url: String?) {
            context.startService(Intent(context, UpgradeService::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
