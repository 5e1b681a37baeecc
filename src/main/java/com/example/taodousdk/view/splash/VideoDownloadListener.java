/*
 * Installs the downloaded APK through ApkInstaller once the file is complete, reaching the context
 * through the AdClickListener that created this listener; progress updates are ignored.
 */
package com.example.taodousdk.view.splash;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.ApkInstaller;

import java.io.File;

class VideoDownloadListener implements ApkDownloader.DownloadCallback {
    final AdClickListener adClickListener;

    VideoDownloadListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(File file) {
        ApkInstaller.install(this.adClickListener.splashView.context, file);
    }
}
