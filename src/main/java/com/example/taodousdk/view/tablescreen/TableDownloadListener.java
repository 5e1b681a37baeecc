/*
 * Installs the APK that a table-screen click downloaded, reaching the context through the
 * TableClickListener that created this listener; progress updates are ignored.
 */
package com.example.taodousdk.view.tablescreen;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.ApkInstaller;

import java.io.File;

class TableDownloadListener implements ApkDownloader.DownloadCallback {

    final TableClickListener clickListener;
    TableDownloadListener(TableClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(File file) {
        ApkInstaller.install(this.clickListener.tableAd.context, file);
    }
}
