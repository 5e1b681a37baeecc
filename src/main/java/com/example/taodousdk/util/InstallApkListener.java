/*
 * Download callback that ignores progress and hands the finished file to ApkInstaller.install,
 * using the context given at construction.
 */
package com.example.taodousdk.util;

import android.content.Context;

import com.example.taodousdk.download2.ApkDownloader.DownloadCallback;

import java.io.File;

final class InstallApkListener implements DownloadCallback {


    final Context context;

    InstallApkListener(Context parent) {
        this.context = parent;
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onComplete(File file) {
        ApkInstaller.install(context, file);
    }
}
