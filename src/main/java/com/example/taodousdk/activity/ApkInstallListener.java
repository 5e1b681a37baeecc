/*
 * Download callback for the detail page's button: progress is ignored, and the finished file from
 * ApkDownloader goes to ApkInstaller with the detail activity as context.
 */
package com.example.taodousdk.activity;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.ApkInstaller;

import java.io.File;

class ApkInstallListener implements ApkDownloader.DownloadCallback {
    final DetailDownloadClickListener owner;

    ApkInstallListener(DetailDownloadClickListener detailDownloadClickListener) {
        this.owner = detailDownloadClickListener;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onComplete(File file) {
        ApkInstaller.install(this.owner.activity, file);
    }
}
