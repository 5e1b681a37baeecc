/*
 * Used by downloads that the notification receiver restarts: progress is ignored, and whatever
 * file onComplete receives, including null after a failed download, is handed straight to
 * ApkInstaller.
 */
package com.example.taodousdk.download2;

import android.app.Application;

import com.example.taodousdk.util.ApkInstaller;

import java.io.File;

class InstallDownloadCallback implements ApkDownloader.DownloadCallback {

    final NotificationReceiver receiver;
    final Application application;

    InstallDownloadCallback(NotificationReceiver receiver, Application application) {
        this.receiver = receiver;
        this.application = application;
    }

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onComplete(File file) {
        //安装apk
        ApkInstaller.install(application, file);
    }
}
