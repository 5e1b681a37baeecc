/*
 * Adds caller-facing results to the notification processor. Each override first lets the
 * superclass update the notification, then reports a 0 to 100 percentage based on the length
 * learned in infoReady. At the end it installs the finished APK and passes the file to the
 * DownloadCallback, or passes null for any other end cause.
 */
package com.example.taodousdk.download2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.util.ApkInstaller;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel;

final class ApkDownloadListener extends NotificationDownloadProcessor {


    /**
     * ApkDownloader passes the same AdInfo here as it passes to the superclass.
     */
    final AdInfo ad2;
    final Context context;
    final ApkDownloader.DownloadCallback callback;
    /**
     * Stays 0 until infoReady runs, which keeps progress at 0 instead of dividing by zero.
     */
    private int totalBytes;

    ApkDownloadListener(Context appContext, DownloadTask task, String url, String channelId, AdInfo adInfo, AdInfo ad2, Context context, ApkDownloader.DownloadCallback callback) {
        super(appContext, task, url, channelId, adInfo);
        this.ad2 = ad2;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        super.progress(task, currentOffset, taskSpeed);
        // For example, 512000 of 2048000 bytes gives 0.25 * 100 = 25.
        int progress = (int) (totalBytes == 0 ? 0 : ((double) currentOffset / totalBytes) * 100);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }


    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedModel model) {
        super.infoReady(task, info, fromBreakpoint, model);
        totalBytes = (int) info.getTotalLength();
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        super.taskEnd(task, cause, realCause, taskSpeed);
        if (cause == EndCause.COMPLETED){
            //安装apk
            TDSDK.getInstance().statisticsReporter = ad2;
            ApkInstaller.install(context, task.getFile());
            if (callback != null) {
                callback.onComplete(task.getFile());
            }
        }else {
            // Cancelled, busy and failed ends all report a null file.
            if (callback != null) {
                callback.onComplete(null);
            }
        }
    }

}
