/*
 * Reports APK download progress for ActionClickListener by writing the percent on the action
 * button, so 42 becomes "42%", and hands the finished file to ApkInstaller.
 */
package com.example.taodousdk.view.drawnative;

import com.example.taodousdk.download2.ApkDownloader;
import com.example.taodousdk.util.ApkInstaller;

import java.io.File;

class FileDownloadCallback implements ApkDownloader.DownloadCallback {
    final ActionClickListener parent;

    FileDownloadCallback(ActionClickListener actionClickListener) {
        this.parent = actionClickListener;
    }

    @Override
    public void onProgress(int progress) {
        this.parent.owner.checkButton.setText(progress + "%");
    }

    @Override
    public void onComplete(File file) {
        ApkInstaller.install(this.parent.owner.context, file);
    }
}
